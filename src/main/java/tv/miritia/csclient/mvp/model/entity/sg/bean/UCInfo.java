package tv.miritia.csclient.mvp.model.entity.sg.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Unicast live entry of the VPL, keyed by service ref.
 */
public class UCInfo {

    private String sgServiceIdRef;
    @SerializedName("PlayUrl")
    private List<String> playUrl;

    public String getSgServiceIdRef() {
        return sgServiceIdRef;
    }

    public List<String> getPlayUrl() {
        return playUrl;
    }
}
