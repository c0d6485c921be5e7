/*
 * Holds one service entry read by Gson: a numeric service id and sequence number, channel numbers,
 * a category, a short name, flags, a list of internet URLs and a broadcast signaling object. Most
 * fields are matched by their own names. Primitive fields read as 0 or false when absent, while
 * the list and the signaling object read as null.
 */
package tv.miritia.csclient.mvp.model.entity.sg.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ServiceSltInfo {
    private int serviceId;
    private int sltSvcSeqNum;
    /**
     * The JSON key protected maps to protectedX because protected is a Java keyword and cannot be
     * a field name.
     */
    @SerializedName("protected")
    private boolean protectedX;

    /**
     * Major and minor channel numbers are stored as two separate ints with no combined form, and
     * an absent value reads as 0.
     */
    private int majorChannelNo;
    private int minorChannelNo;
    private int serviceCategory;
    private String shortServiceName;
    private boolean hidden;
    private boolean broadbandAccessRequired;

    /**
     * SvcInetUrl is a list, so a service can carry several URLs. It stays null rather than empty
     * when the key is missing.
     */
    @SerializedName("SvcInetUrl")
    private List<SvcInetUrl> svcInetUrlList;

    /**
     * BroadcastSvcSignaling is a single object and is null when absent.
     */
    @SerializedName("BroadcastSvcSignaling")
    private BroadcastSvcSignalingInfo broadcastSvcSignalingInfo;


    public BroadcastSvcSignalingInfo getBroadcastSvcSignalingInfo() {
        return broadcastSvcSignalingInfo;
    }

    public void setBroadcastSvcSignalingInfo(BroadcastSvcSignalingInfo broadcastSvcSignalingInfo) {
        this.broadcastSvcSignalingInfo = broadcastSvcSignalingInfo;
    }

    public int getServiceId() {
        return serviceId;
    }

    public void setServiceId(int serviceId) {
        this.serviceId = serviceId;
    }

    public int getSltSvcSeqNum() {
        return sltSvcSeqNum;
    }

    public void setSltSvcSeqNum(int sltSvcSeqNum) {
        this.sltSvcSeqNum = sltSvcSeqNum;
    }

    /**
     * The accessor keeps the X suffix of the renamed field, while the JSON key stays protected.
     */
    public boolean isProtectedX() {
        return protectedX;
    }

    public void setProtectedX(boolean protectedX) {
        this.protectedX = protectedX;
    }

    public int getMajorChannelNo() {
        return majorChannelNo;
    }

    public void setMajorChannelNo(int majorChannelNo) {
        this.majorChannelNo = majorChannelNo;
    }

    public int getMinorChannelNo() {
        return minorChannelNo;
    }

    public void setMinorChannelNo(int minorChannelNo) {
        this.minorChannelNo = minorChannelNo;
    }

    public int getServiceCategory() {
        return serviceCategory;
    }

    public void setServiceCategory(int serviceCategory) {
        this.serviceCategory = serviceCategory;
    }

    public String getShortServiceName() {
        return shortServiceName;
    }

    public void setShortServiceName(String shortServiceName) {
        this.shortServiceName = shortServiceName;
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public boolean isBroadbandAccessRequired() {
        return broadbandAccessRequired;
    }

    public void setBroadbandAccessRequired(boolean broadbandAccessRequired) {
        this.broadbandAccessRequired = broadbandAccessRequired;
    }

    public List<SvcInetUrl> getSvcInetUrlList() {
        return svcInetUrlList;
    }

    public void setSvcInetUrlList(List<SvcInetUrl> svcInetUrlList) {
        this.svcInetUrlList = svcInetUrlList;
    }
}
