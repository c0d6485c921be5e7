/*
 * Serializable, cloneable entity whose nullable Integer fields are exposed through int getters
 * that turn a missing value into -1, so callers can tell an absent value from 0. clone gives each
 * copy its own Segue list, while other references, such as the selected list, stay shared with the
 * source.
 */
package tv.miritia.csclient.mvp.model.entity.sg.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 地图中需要到跳转的实体
 */
public class ElementList implements Serializable, Cloneable {


    /**
     * Boxed types let the field stay null when its JSON key is missing; the getters below map that
     * null to -1, so a stored 7 reads as 7 and an absent id reads as -1.
     */
    private Integer id;
    private Integer invisible;
    private Integer autoPlay;
    private Integer manage;
    @SerializedName("Selected")
    private List<String> selected;
    private Integer contentType;
    private Integer designType;
    private Integer placement;
    private String itemIdRef;
    private Integer overType;

    @SerializedName("Segue")
    private List<Segue> segue;

    @Override
    public Object clone() throws CloneNotSupportedException {

        // super.clone copies every field reference as is, so without the loop below the copy and
        // the original would hold the same Segue list.
        ElementList elementList = (ElementList) super.clone();
        List<Segue> segues = new ArrayList<>();
        // A null or empty segue list is left as the shared reference; only a non-empty list is
        // replaced, with each element taken from its own clone call.
        if (elementList.getSegue() != null && elementList.getSegue().size() > 0) {
            for (Segue segue : elementList.getSegue()) {
                segues.add((Segue) segue.clone());
            }
            elementList.setSegue(segues);
        }
        return elementList;
    }

    public int getId() {
        return id == null ? -1 : id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getInvisible() {
        return invisible == null ? -1 : invisible;
    }

    public void setInvisible(int invisible) {
        this.invisible = invisible;
    }

    public int getAutoPlay() {
        return autoPlay == null ? -1 : autoPlay;
    }

    public void setAutoPlay(int autoPlay) {
        this.autoPlay = autoPlay;
    }

    public int getManage() {
        return manage == null ? -1 : manage;
    }

    public void setManage(int manage) {
        this.manage = manage;
    }

    public List<String> getSelected() {
        return selected;
    }

    public void setSelected(List<String> selected) {
        this.selected = selected;
    }

    public int getContentType() {
        return contentType == null ? -1 : contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public int getDesignType() {
        return designType == null ? -1 : designType;
    }

    public void setDesignType(int designType) {
        this.designType = designType;
    }

    public int getPlacement() {
        return placement == null ? -1 : placement;
    }

    public void setPlacement(int placement) {
        this.placement = placement;
    }

    public String getItemIdRef() {
        return itemIdRef;
    }

    public void setItemIdRef(String itemIdRef) {
        this.itemIdRef = itemIdRef;
    }

    public int getOverType() {
        return overType == null ? -1 : overType;
    }

    /**
     * Unlike the other setters this one accepts Integer, so passing null restores the -1 that
     * getOverType reports for an unset value.
     */
    public void setOverType(Integer overType) {
        this.overType = overType;
    }

    public List<Segue> getSegue() {
        return segue;
    }

    public void setSegue(List<Segue> segue) {
        this.segue = segue;
    }


}
