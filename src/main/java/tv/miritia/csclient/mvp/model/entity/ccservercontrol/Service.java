/*
 * Per-service counters filled by Gson, where each @SerializedName gives the JSON key for its
 * field. A Java field can therefore be renamed without changing the wire format, while a JSON key
 * spelled differently from the annotation is not matched. A key missing from the JSON leaves its
 * int at 0. toString prints all five counters in declaration order for logging.
 */
package tv.miritia.csclient.mvp.model.entity.ccservercontrol;

import com.google.gson.annotations.SerializedName;

public class Service {
    @SerializedName("serviceID")
    private int serviceID;

    /**
     * The annotation value must match the JSON key character for character, so changing its
     * spelling here stops this field from being filled.
     */
    @SerializedName("httpReccv")
    private int httpReccv;

    @SerializedName("bcRecv")
    private int bcRecv;

    @SerializedName("lost")
    private int lost;

    @SerializedName("httpInvlidRecv")
    private int httpInvlidRecv;

    public int getServiceID() {
        return serviceID;
    }

    public void setServiceID(int serviceID) {
        this.serviceID = serviceID;
    }

    public int getHttpReccv() {
        return httpReccv;
    }

    public void setHttpReccv(int httpReccv) {
        this.httpReccv = httpReccv;
    }

    public int getBcRecv() {
        return bcRecv;
    }

    public void setBcRecv(int bcRecv) {
        this.bcRecv = bcRecv;
    }

    public int getLost() {
        return lost;
    }

    public void setLost(int lost) {
        this.lost = lost;
    }

    public int getHttpInvlidRecv() {
        return httpInvlidRecv;
    }

    public void setHttpInvlidRecv(int httpInvlidRecv) {
        this.httpInvlidRecv = httpInvlidRecv;
    }

    @Override
    public String toString() {
        return "Service{" +
                "serviceID=" + serviceID +
                ", httpReccv=" + httpReccv +
                ", bcRecv=" + bcRecv +
                ", lost=" + lost +
                ", httpInvlidRecv=" + httpInvlidRecv +
                '}';
    }
}
