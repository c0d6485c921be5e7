/*
 * Holds a network status reply: two flags, bcEnable and netEnable, plus a status code and reason
 * text. Gson's SerializedName binds each field to its JSON key. isSuccess reduces the status code
 * to a boolean.
 */
package tv.miritia.csclient.mvp.model.entity.network;

import com.google.gson.annotations.SerializedName;

public class CsServerNetworkStatus {

    /**
     * bcEnable : true
     * netEnable : true
     * status : 0
     * reason : ""
     */
    @SerializedName("reason")
    private String reason;
    @SerializedName("status")
    private int status;
    @SerializedName("bcEnable")
    private boolean bcEnable;
    @SerializedName("netEnable")
    private boolean netEnable;


    public boolean isBcEnable() {
        return bcEnable;
    }

    public void setBcEnable(boolean bcEnable) {
        this.bcEnable = bcEnable;
    }

    public boolean isNetEnable() {
        return netEnable;
    }

    public void setNetEnable(boolean netEnable) {
        this.netEnable = netEnable;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Prints reason without quotes, so a null reason and the text null look the same.
     */
    @Override
    public String toString() {
        return "CsServerNetworkStatus{" +
                "reason=" + reason +
                ", status=" + status +
                ", bcEnable=" + bcEnable +
                ", netEnable=" + netEnable +
                '}';
    }

    /**
     * True only when status is exactly 0. Any other value, such as 1 or -1, counts as failure
     * whatever the two flags hold.
     */
    public boolean isSuccess()
    {
        return (this.status == 0) ? true : false;
    }
}
