/*
 * Holds an app update description: version text, download address, a sha256 value, a long
 * timestamp and a forced-update flag, with field names that match underscore keys.
 */
package tv.miritia.csclient.mvp.model.entity.network;

public class UpdateAppResponse {

    /**
     * version : string
     * download_url : string
     * sha256 : string
     * timestamp : long
     */

    private String version;

    private String download_url;

    private String sha256;

    private long timestamp;

    /**
     * Read and written through getIsForceUpdate and setIsForceUpdate, whose names differ from the
     * field. It stays false when unset, and toString does not print it.
     */
    private boolean force_update;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getDownload_url() {
        return download_url;
    }

    public void setDownload_url(String download_url) {
        this.download_url = download_url;
    }

    /**
     * Returned exactly as stored; nothing here compares it with downloaded data.
     */
    public String getSha256() {
        return sha256;
    }

    public void setSha256(String sha256) {
        this.sha256 = sha256;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public boolean getIsForceUpdate() {
        return force_update;
    }

    public void setIsForceUpdate(boolean force_update) {
        this.force_update = force_update;
    }

    @Override
    public String toString() {
        return "UpdateAppResponse{" +
                "version='" + version + '\'' +
                ", download_url='" + download_url + '\'' +
                ", sha256='" + sha256 + '\'' +
                ", timestamp=" + timestamp +
                '}';
    }
}
