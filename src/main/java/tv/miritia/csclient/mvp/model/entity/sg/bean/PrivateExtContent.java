/*
 * Groups extra content data that Gson reads from the capitalised keys ContentIcon, Preview and
 * DescriptionExt into icon, preview and description lists. Each list stays null when its key is
 * absent, so callers must check before iterating.
 */
package tv.miritia.csclient.mvp.model.entity.sg.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PrivateExtContent {

    @SerializedName("ContentIcon")
    private List<IconInfo> contentIcon;

    /**
     * Each Preview is itself a bean with its own icon and description lists, so the data nests two
     * levels deep.
     */
    @SerializedName("Preview")
    private List<Preview> preview;

    @SerializedName("DescriptionExt")
    private List<DescriptionInfo> descriptionExt;


    public List<IconInfo> getContentIcon() {
        return contentIcon;
    }

    public void setContentIcon(List<IconInfo> contentIcon) {
        this.contentIcon = contentIcon;
    }

    public List<Preview> getPreview() {
        return preview;
    }

    public void setPreview(List<Preview> preview) {
        this.preview = preview;
    }

    public List<DescriptionInfo> getDescriptionExt() {
        return descriptionExt;
    }

    public void setDescriptionExt(List<DescriptionInfo> descriptionExt) {
        this.descriptionExt = descriptionExt;
    }
}
