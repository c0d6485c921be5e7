/*
 * Plain holder of five int values: the same ctsId and issId pair that CTInfo carries, plus an SLS
 * protocol number whose version is split into separate major and minor parts.
 */
package tv.miritia.csclient.mvp.model.entity.sg.bean;

/**
 * 广播服务信令信息
 */
public class BroadcastSvcSignalingInfo {

    /**
     * Nothing marks these fields for renaming or gives them defaults, so every unset value reads
     * back as 0, which cannot be told apart from a real zero.
     */
    private int ctsId;
    private int issId;
    private int slsProtocol;
    private int slsMajorProtocolVersion;
    private int slsMinorProtocolVersion;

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

    public int getSlsProtocol() {
        return slsProtocol;
    }

    public void setSlsProtocol(int slsProtocol) {
        this.slsProtocol = slsProtocol;
    }

    public int getSlsMajorProtocolVersion() {
        return slsMajorProtocolVersion;
    }

    public void setSlsMajorProtocolVersion(int slsMajorProtocolVersion) {
        this.slsMajorProtocolVersion = slsMajorProtocolVersion;
    }

    public int getSlsMinorProtocolVersion() {
        return slsMinorProtocolVersion;
    }

    public void setSlsMinorProtocolVersion(int slsMinorProtocolVersion) {
        this.slsMinorProtocolVersion = slsMinorProtocolVersion;
    }
}
