/*
 * Plain holder for one preview entry: a usage string, icon lists for the preview icon and the
 * preview content, and a list of descriptions. It has no @SerializedName annotations, so Gson with
 * its default naming matches the JSON keys usage, previewIcon, description and previewContent
 * exactly. PrivateExtContent keeps a list of these.
 */
package tv.miritia.csclient.mvp.model.entity.sg.bean;

import java.util.List;

public class Preview {
    private String usage;

    /**
     * previewIcon and previewContent share the IconInfo type, so only the field they sit in tells
     * them apart.
     */
    private List<IconInfo> previewIcon;

    private List<DescriptionInfo> description;

    private List<IconInfo> previewContent;

    public String getUsage() {
        return usage;
    }

    public void setUsage(String usage) {
        this.usage = usage;
    }

    public List<IconInfo> getPreviewIcon() {
        return previewIcon;
    }

    public void setPreviewIcon(List<IconInfo> previewIcon) {
        this.previewIcon = previewIcon;
    }

    public List<DescriptionInfo> getDescription() {
        return description;
    }

    public void setDescription(List<DescriptionInfo> description) {
        this.description = description;
    }

    public List<IconInfo> getPreviewContent() {
        return previewContent;
    }

    public void setPreviewContent(List<IconInfo> previewContent) {
        this.previewContent = previewContent;
    }
}
