/*
 * Groups four parsed parts into one holder whose readiness is judged by isValid. That check looks
 * only at slsList and slt, so sg and spt may still be null when it returns true.
 */
package tv.miritia.csclient.mvp.model.entity.sg;

import java.util.List;

public class SgInfo {

    private Sg sg;

    private List<Sls> slsList;

    private Slt slt;

    private Spt spt;


    public Sg getSg() {
        return sg;
    }

    public void setSg(Sg sg) {
        this.sg = sg;
    }

    public List<Sls> getSlsList() {
        return slsList;
    }

    public void setSlsList(List<Sls> slsList) {
        this.slsList = slsList;
    }

    public Slt getSlt() {
        return slt;
    }

    public void setSlt(Slt slt) {
        this.slt = slt;
    }

    public Spt getSpt() {
        return spt;
    }

    public void setSpt(Spt spt) {
        this.spt = spt;
    }

    /**
     * An empty but non-null slsList still passes, and isHaveUpdate returns exactly this result.
     */
    public boolean isValid() {
        return slsList != null && slt != null;
    }

    public boolean isHaveUpdate(){
        return isValid();
    }
}
