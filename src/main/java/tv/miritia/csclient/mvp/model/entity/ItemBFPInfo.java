/*
 * Mutable record of one file's transfer state: a percentage, status codes, received, downloaded
 * and total byte counts, a download flag, a URI, a file type and id, a play URL, a network type,
 * and display strings for size and state. Nothing here computes one field from another, so
 * percentage, downloadSize and allSize can disagree unless the caller keeps them consistent.
 * Numeric fields default to 0 and strings to null.
 */
package tv.miritia.csclient.mvp.model.entity;

public class ItemBFPInfo {
    /**
     * An int with no range check, so values outside 0 to 100 are stored unchanged.
     */
    private int percentage;
    /*下载状态*/
    private int bcStatus;
    /*接受文件大小*/
    private long bcRecvSize;
    /*已下载*/
    private long downloadSize;
    /*文件大小*/
    private long allSize;
    /*是否下载*/
    private int download;
    /*httpurl*/
    private String uri;
    /*文件类型*/
    private int fileType;
    /**
     * Same long type as EventEntity.globalFileId.
     */
    private long globalFileId;
    /*视频播放地址*/
    private String playUrl;
    /**
     * Held as a String, unlike the int codes above, so any text is accepted.
     */
    private String netType;
    /*文件大小*/
    private String size;
    /*下载状态*/
    private String downloadState;
    public long getGlobalFileId() {
        return globalFileId;
    }

    public void setGlobalFileId(long globalFileId) {
        this.globalFileId = globalFileId;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public int getPercentage() {
        return percentage;
    }

    public void setPercentage(int percentage) {
        this.percentage = percentage;
    }

    /**
     * An int rather than a boolean, so it can hold more than two states; it is 0 until set.
     */
    public int getDownload() {
        return download;
    }

    public void setDownload(int download) {
        this.download = download;
    }

    public long getBcRecvSize() {
        return bcRecvSize;
    }

    public void setBcRecvSize(long bcRecvSize) {
        this.bcRecvSize = bcRecvSize;
    }

    public long getDownloadSize() {
        return downloadSize;
    }

    public void setDownloadSize(long downloadSize) {
        this.downloadSize = downloadSize;
    }

    /**
     * allSize is the numeric byte count and size is a separate String, so setting one does not
     * update the other.
     */
    public long getAllSize() {
        return allSize;
    }

    public void setAllSize(long allSize) {
        this.allSize = allSize;
    }

    public int getBcStatus() {
        return bcStatus;
    }

    public void setBcStatus(int bcStatus) {
        this.bcStatus = bcStatus;
    }

    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public String getDownloadState() {
        return downloadState;
    }

    public void setDownloadState(String downloadState) {
        this.downloadState = downloadState;
    }

    public String getNetType() {
        return netType;
    }

    public void setNetType(String netType) {
        this.netType = netType;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }
}
