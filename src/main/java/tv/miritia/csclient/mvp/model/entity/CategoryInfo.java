/*
 * Holds one category: its name, a ProgramEntity for the category page, and the PlayListInfo
 * entries under it. Fields start null, setters store references as given, and toString prints all
 * three using each nested object's own toString.
 */
package tv.miritia.csclient.mvp.model.entity;

import java.util.List;

public class CategoryInfo {
    /*栏目名称*/
    private String tagName;
    /*栏目推进信息*/
    private ProgramEntity pageProgram;
    /*栏目节目列表*/
    private List<PlayListInfo> tagList;

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public ProgramEntity getPageProgram() {
        return pageProgram;
    }

    public void setPageProgram(ProgramEntity pageProgram) {
        this.pageProgram = pageProgram;
    }

    /**
     * Returns the stored list itself, so later changes made through it show up here.
     */
    public List<PlayListInfo> getTagList() {
        return tagList;
    }

    public void setTagList(List<PlayListInfo> tagList) {
        this.tagList = tagList;
    }

    @Override
    public String toString() {
        return "CategoryInfo{" +
                "tagName='" + tagName + '\'' +
                ", pageProgram=" + pageProgram +
                ", tagList=" + tagList +
                '}';
    }
}
