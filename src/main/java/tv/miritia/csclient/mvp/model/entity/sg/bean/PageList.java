/*
 * Holds one page as Gson reads it from the JSON keys id, invisible, DesignFilter and ElementList,
 * plus an overPageId field that has no @SerializedName. clone() copies the page and gives the copy
 * its own list of cloned elements, but the designFilter list stays shared between the original and
 * the copy.
 */
package tv.miritia.csclient.mvp.model.entity.sg.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PageList implements Serializable, Cloneable{
    @SerializedName("id")
    private String id;
    @SerializedName("invisible")
    private Integer invisible;
    @SerializedName("DesignFilter")
    private List<String> designFilter;
    @SerializedName("ElementList")
    private List<ElementList> elementList;

    private String overPageId;
    /**
     * For a page with three elements, the copy gets a new list holding each element's own clone().
     * A null or empty list is left as the same reference in both objects.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        PageList pageList= (PageList) super.clone();
        List<ElementList> newList=new ArrayList<>();
        List<ElementList> list=pageList.getElementList();
        if(list!=null&&list.size()>0){
            for (ElementList elementList: list) {
                    newList.add((ElementList) elementList.clone());
            }
            pageList.setElementList(newList);
        }
        return pageList;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * A null invisible, as when the key is missing from the JSON, reads as -1 rather than 0.
     */
    public int getInvisible() {
        return invisible == null?-1:invisible;
    }

    public void setInvisible(int invisible) {
        this.invisible = invisible;
    }

    public List<String> getDesignFilter() {
        return designFilter;
    }

    public void setDesignFilter(List<String> designFilter) {
        this.designFilter = designFilter;
    }

    public List<ElementList> getElementList() {
        return elementList;
    }

    public void setElementList(List<ElementList> elementList) {
        this.elementList = elementList;
    }

    /**
     * Unlike the int overload, this one accepts null, which makes getInvisible return -1 again.
     */
    public void setInvisible(Integer invisible) {
        this.invisible = invisible;
    }

    public String getOverPageId() {
        return overPageId;
    }

    public void setOverPageId(String overPageId) {
        this.overPageId = overPageId;
    }
}
