/*
 * Mutable settings bag of sixteen fields whose getters and setters store and return values
 * unchanged. Nothing is validated and no defaults are set, so ints read 0, strings read null and
 * savingTraffic reads false until set.
 */
package tv.miritia.csclient.mvp.model.entity.ccservercontrol;

public class SystemArgument {

    private int status;
    /**
     * cacheNumber and maxFileNumber are counts with no lower bound enforced; zero or negative
     * values are stored as given.
     */
    private int cacheNumber;
    private int frequency;
    /**
     * httpdPort is a plain int with no range check, so a value outside 0 to 65535 is kept as
     * given.
     */
    private int httpdPort;
    private int logLevel;
    private String logPath;
    private String logServer;
    private int maxFileNumber;
    /**
     * rsOn is an int, not a boolean, and any value is stored; callers decide which codes it may
     * hold.
     */
    private int rsOn;
    /**
     * savePath and vodSavePath are independent strings; neither setter checks that a path exists
     * or that the two differ.
     */
    private String savePath;
    private boolean savingTraffic;
    private String serverUrl;
    /**
     * sliceTime is stored with no unit stated and no check against zero.
     */
    private int sliceTime;
    private String vodSavePath;
    /**
     * wifikey and wifissid are kept as plain strings and returned unchanged. toString is not
     * overridden, so printing the object gives Object's class-and-hash form rather than these
     * values.
     */
    private String wifikey;
    private String wifissid;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getCacheNumber() {
        return cacheNumber;
    }

    public void setCacheNumber(int cacheNumber) {
        this.cacheNumber = cacheNumber;
    }

    public int getFrequency() {
        return frequency;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    public int getHttpdPort() {
        return httpdPort;
    }

    public void setHttpdPort(int httpdPort) {
        this.httpdPort = httpdPort;
    }

    public int getLogLevel() {
        return logLevel;
    }

    public void setLogLevel(int logLevel) {
        this.logLevel = logLevel;
    }

    public String getLogPath() {
        return logPath;
    }

    public void setLogPath(String logPath) {
        this.logPath = logPath;
    }

    public String getLogServer() {
        return logServer;
    }

    public void setLogServer(String logServer) {
        this.logServer = logServer;
    }

    public int getMaxFileNumber() {
        return maxFileNumber;
    }

    public void setMaxFileNumber(int maxFileNumber) {
        this.maxFileNumber = maxFileNumber;
    }

    public int getRsOn() {
        return rsOn;
    }

    public void setRsOn(int rsOn) {
        this.rsOn = rsOn;
    }

    public String getSavePath() {
        return savePath;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    public boolean isSavingTraffic() {
        return savingTraffic;
    }

    public void setSavingTraffic(boolean savingTraffic) {
        this.savingTraffic = savingTraffic;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public int getSliceTime() {
        return sliceTime;
    }

    public void setSliceTime(int sliceTime) {
        this.sliceTime = sliceTime;
    }

    public String getVodSavePath() {
        return vodSavePath;
    }

    public void setVodSavePath(String vodSavePath) {
        this.vodSavePath = vodSavePath;
    }

    public String getWifikey() {
        return wifikey;
    }

    public void setWifikey(String wifikey) {
        this.wifikey = wifikey;
    }

    public String getWifissid() {
        return wifissid;
    }

    public void setWifissid(String wifissid) {
        this.wifissid = wifissid;
    }
}
