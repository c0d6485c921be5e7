package tv.miritia.csclient.mvp.model.entity.ccservercontrol;

/**
 * App update description read from the box (app/update/mobile/android/config.json).
 */
public class CtsUpdateInfo {

    /**
     * versionCode : 12
     * versionName : 1.2.0
     * download_url : string
     * force_update : false
     */
    private int versionCode;
    private String versionName;
    private String download_url;
    private boolean force_update;

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getDownload_url() {
        return download_url;
    }

    public boolean isForce_update() {
        return force_update;
    }
}
