/*
 * Groups four lists that Gson reads from the short keys CT, UC, VOD and BFP into CTInfo, UCInfo,
 * VODInfo and BFPInfo entries. Each list is null when its key is absent. toString() prints all
 * four lists, showing null for missing ones and each entry through its own toString.
 */
package tv.miritia.csclient.mvp.model.entity.sg.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VPLInfo {

    /**
     * The field names differ from the keys, so a field can be renamed freely, but changing a key
     * string breaks the mapping.
     */
    @SerializedName("CT")
    private List<CTInfo> cts;

    @SerializedName("UC")
    private List<UCInfo> ucInfos;

    @SerializedName("VOD")
    private List<VODInfo> vodInfos;

    @SerializedName("BFP")
    private List<BFPInfo> bfpInfos;

    public List<CTInfo> getCts() {
        return cts;
    }

    public void setCts(List<CTInfo> cts) {
        this.cts = cts;
    }

    public List<UCInfo> getUcInfos() {
        return ucInfos;
    }

    public void setUcInfos(List<UCInfo> ucInfos) {
        this.ucInfos = ucInfos;
    }

    public List<VODInfo> getVodInfos() {
        return vodInfos;
    }

    public void setVodInfos(List<VODInfo> vodInfos) {
        this.vodInfos = vodInfos;
    }

    public List<BFPInfo> getBfpInfos() {
        return bfpInfos;
    }

    public void setBfpInfos(List<BFPInfo> bfpInfos) {
        this.bfpInfos = bfpInfos;
    }

    @Override
    public String toString() {
        return "VPLInfo{" +
                "cts=" + cts +
                ", ucInfos=" + ucInfos +
                ", vodInfos=" + vodInfos +
                ", bfpInfos=" + bfpInfos +
                '}';
    }
}
