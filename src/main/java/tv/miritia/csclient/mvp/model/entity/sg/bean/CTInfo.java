/*
 * Gson target describing one entry with two ids, two URL lists, a start and end time, a service
 * reference and a weight. Only CtUrl and PlayUrl carry upper-case JSON keys through
 * SerializedName; every other field is read from a key equal to its own name, for example
 * startTime. Primitive fields missing from the JSON stay 0, while the two lists and sgServiceIdRef
 * stay null.
 */
package tv.miritia.csclient.mvp.model.entity.sg.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CTInfo {


    /**
     * startTime : CtsInfo开始时间
     * endTime : CtsInfo结束时间
     */

    private int ctsId;
    private int issId;
    private int bw;
    private int inflateMode;
    /**
     * A missing CtUrl array leaves this null rather than empty, and PlayUrl behaves the same, so
     * both need a null check before iterating.
     */
    @SerializedName("CtUrl")
    private List<String> ctUrl;
    @SerializedName("PlayUrl")
    private List<String> playUrl;
    /**
     * Long rather than int, so a value such as 3000000000 is kept without overflow; endTime
     * follows the same rule.
     */
    private long startTime;
    private long endTime;
    private String sgServiceIdRef;
    private int weight;

    public int getCtsId() {
        return ctsId;
    }

    public void setCtsId(int ctsId) {
        this.ctsId = ctsId;
    }

    public int getIssId() {
        return issId;
    }

    public void setIssId(int issId) {
        this.issId = issId;
    }

    public int getBw() {
        return bw;
    }

    public void setBw(int bw) {
        this.bw = bw;
    }

    public int getInflateMode() {
        return inflateMode;
    }

    public void setInflateMode(int inflateMode) {
        this.inflateMode = inflateMode;
    }

    public List<String> getCtUrl() {
        return ctUrl;
    }

    public void setCtUrl(List<String> ctUrl) {
        this.ctUrl = ctUrl;
    }

    public List<String> getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(List<String> playUrl) {
        this.playUrl = playUrl;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getSgServiceIdRef() {
        return sgServiceIdRef;
    }

    public void setSgServiceIdRef(String sgServiceIdRef) {
        this.sgServiceIdRef = sgServiceIdRef;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }
}
