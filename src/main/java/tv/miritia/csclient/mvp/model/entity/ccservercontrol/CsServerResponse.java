package tv.miritia.csclient.mvp.model.entity.ccservercontrol;

/**
 * Common reply of the box (CS server): status 0 means success, reason tells why not.
 */
public class CsServerResponse {

    private int status;
    private String reason;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    @Override
    public String toString() {
        return "CsServerResponse{" +
                "status=" + status +
                ", reason='" + reason + '\'' +
                '}';
    }
}
