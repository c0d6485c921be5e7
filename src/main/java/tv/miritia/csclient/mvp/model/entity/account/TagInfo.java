/*
 * One scene tag: a numeric id, a display name and a selection flag.
 */
package tv.miritia.csclient.mvp.model.entity.account;

/**
 * 场景标签
 */
public class TagInfo {

    private int tagId;
    private String name;
    /**
     * Starts false, so a newly built tag is unselected until setSelected(true).
     */
    private boolean selected;

    public int getTagId() {
        return tagId;
    }

    public void setTagId(int tagId) {
        this.tagId = tagId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
