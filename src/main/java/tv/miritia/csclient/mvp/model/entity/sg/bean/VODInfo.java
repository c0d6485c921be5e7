/*
 * Holds the guide content id, a weight and lists of play and download URLs; BFPInfo adds a file id
 * on top.
 */
package tv.miritia.csclient.mvp.model.entity.sg.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * On-demand entry of the VPL, keyed by content ref.
 */
public class VODInfo {

    private String sgContentIdRef;
    private int weight;
    @SerializedName("PlayUrl")
    private List<String> playUrl;
    @SerializedName("DownloadUrl")
    private List<String> downloadUrl;

    public String getSgContentIdRef() {
        return sgContentIdRef;
    }

    public int getWeight() {
        return weight;
    }

    public List<String> getPlayUrl() {
        return playUrl;
    }

    public List<String> getDownloadUrl() {
        return downloadUrl;
    }
}
