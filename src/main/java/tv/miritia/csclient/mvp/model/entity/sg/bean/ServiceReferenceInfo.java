/*
 * Pairs a service idRef string with an int weight. With no annotations, both are matched by their
 * field names, and weight reads as 0 when absent.
 */
package tv.miritia.csclient.mvp.model.entity.sg.bean;

public class ServiceReferenceInfo {

    private String idRef;

    private int weight;

    public String getIdRef() {
        return idRef;
    }

    public void setIdRef(String idRef) {
        this.idRef = idRef;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }
}
