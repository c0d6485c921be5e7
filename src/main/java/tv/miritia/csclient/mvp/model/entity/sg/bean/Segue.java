/*
 * Holds one navigation link read by Gson: an item string, an action code, and references to a
 * target page, an overlay page and an element. The Integer fields let a missing JSON key stay
 * null, and the int getters turn null into -1, so callers can tell an absent action or element
 * reference from 0.
 */
package tv.miritia.csclient.mvp.model.entity.sg.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Segue implements Serializable, Cloneable {

    @SerializedName("item")
    private String item;
    @SerializedName("action")
    private Integer action;
    @SerializedName("pageIdRef")
    private String pageIdRef;
    @SerializedName("overPageIdRef")
    private String overPageIdRef;
    @SerializedName("elementIdRef")
    private Integer elementIdRef;

    /**
     * super.clone() copies the fields as they are. All of them are String or Integer, which are
     * immutable, so sharing them leaves the copy unaffected by later changes to the original.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        Object obj= super.clone();
        return obj;
    }
    public String getItem() {
        return item;
    }

    public void setItem(String item) {
        this.item = item;
    }

    public int getAction() {
        return action == null?-1:action;
    }

    /**
     * This setter takes an int, so it cannot restore the null state; setElementIdRef takes Integer
     * and can.
     */
    public void setAction(int action) {
        this.action = action;
    }

    public String getPageIdRef() {
        return pageIdRef;
    }

    public void setPageIdRef(String pageIdRef) {
        this.pageIdRef = pageIdRef;
    }

    public String getOverPageIdRef() {
        return overPageIdRef;
    }

    public void setOverPageIdRef(String overPageIdRef) {
        this.overPageIdRef = overPageIdRef;
    }

    public int getElementIdRef() {
        return elementIdRef==null?-1:elementIdRef;
    }

    public void setElementIdRef(Integer elementIdRef) {
        this.elementIdRef = elementIdRef;
    }

}
