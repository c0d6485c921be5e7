package tv.miritia.csclient.mvp.model.entity.sg.bean;

/**
 * Result of an upload: status 0 on success, otherwise the HTTP status or -1, with a reason.
 */
public class ResponseMsg {

    private int status;
    private String reason;

    public ResponseMsg(int status, String reason) {
        this.status = status;
        this.reason = reason;
    }

    public int getStatus() {
        return status;
    }

    public String getReason() {
        return reason;
    }
}
