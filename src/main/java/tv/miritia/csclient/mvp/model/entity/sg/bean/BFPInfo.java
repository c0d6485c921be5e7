package tv.miritia.csclient.mvp.model.entity.sg.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Broadcast file (download to the box) entry of the VPL, keyed by content ref.
 */
public class BFPInfo {

    private String sgContentIdRef;
    private long globalFileId;
    private int weight;
    @SerializedName("PlayUrl")
    private List<String> playUrl;
    @SerializedName("DownloadUrl")
    private List<String> downloadUrl;

    public String getSgContentIdRef() {
        return sgContentIdRef;
    }

    public long getGlobalFileId() {
        return globalFileId;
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
