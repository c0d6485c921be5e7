package tv.miritia.csclient.mvp.model.entity.sg.bean;

/**
 * Broadcast file (download to the box) entry of the VPL, keyed by content ref: an on-demand entry
 * with the box's file id.
 */
public class BFPInfo extends VODInfo {

    private long globalFileId;

    public long getGlobalFileId() {
        return globalFileId;
    }
}
