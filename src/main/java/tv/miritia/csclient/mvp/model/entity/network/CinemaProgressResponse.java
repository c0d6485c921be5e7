/*
 * Progress reply that extends CsServerResponse with two totals, allLen and usedLen, and a per-item
 * list that Gson fills from the JSON key progresses. Each VodPercentagesBean pairs a global file
 * id with play details (address, type, start time) and three size counters: broadcast received,
 * downloaded and total. It also holds a uri, an int percentage, and download and broadcast status
 * codes. The fields are plain stored values, and nothing here derives percentage from the size
 * counters.
 */
package tv.miritia.csclient.mvp.model.entity.network;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import tv.miritia.csclient.mvp.model.entity.ccservercontrol.CsServerResponse;

/**
 * @description 点播进度
 */
public class CinemaProgressResponse extends CsServerResponse {

    /**
     * Total length; it is set only through setAllLen, with no check against usedLen.
     */
    private long allLen;

    /**
     * Used length; nothing here keeps it at or below allLen, so a caller computing a ratio must
     * guard against allLen being zero.
     */
    private long usedLen;

    /**
     * Gson maps the JSON key progresses to this field, so renaming the Java field leaves the wire
     * name unchanged, but editing this annotation changes it.
     */
    @SerializedName("progresses")
    private List<VodPercentagesBean> vodPercentages;


    public List<VodPercentagesBean> getVodPercentages() {
        return vodPercentages;
    }

    public void setVodPercentages(List<VodPercentagesBean> vodPercentages) {
        this.vodPercentages = vodPercentages;
    }

    public long getUsedLen() {
        return usedLen;
    }

    public void setUsedLen(long usedLen) {
        this.usedLen = usedLen;
    }

    public long getAllLen() {
        return allLen;
    }

    public void setAllLen(long allLen) {
        this.allLen = allLen;
    }

    /**
     * Prints only vodPercentages, with a comma right after the opening brace. allLen, usedLen and
     * inherited fields are left out.
     */
    @Override
    public String toString() {
        return "CinemaProgressResponse{" +
                ", vodPercentages=" + vodPercentages +
                '}';
    }

    /**
     * One progress entry per file. The size counters are long while percentage is int, and neither
     * is computed from the other here.
     */
    public static class VodPercentagesBean {
        /**
         * 全局文件id
         */
        private long globalFileId;



        /**
         * url address of the VOD.
         */
        private String playUrl;

        /**
         * type of VOD.
         */
        private int fileType;


        /**
         * the start time to play VOD.
         */
        private String startTime;

        /**
         * broadcast progress.
         */
        private long bcRecvSize;

        /**
         * size of downloaded.
         */
        private long downloadSize;

        /**
         * all size.
         */
        private long allSize;

        /**
         * 通过广播下载的节目uri
         */
        private String uri;

        /**
         * 下载进度
         */
        private int percentage;

        /**
         * 下载状态
         */
        private int download;

        /**
         * 广播状态
         */
        private int bcStatus;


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


        /**
         * Returns the stored value as given: allSize 200 and downloadSize 50 yield 25 only if the
         * sender set 25.
         */
        public int getPercentage() {
            return percentage;
        }

        public void setPercentage(int percentage) {
            this.percentage = percentage;
        }

        public int getDownload() {
            return download;
        }

        public void setDownload(int download) {
            this.download = download;
        }

        public int getBcStatus() {
            return bcStatus;
        }

        public void setBcStatus(int bcStatus) {
            this.bcStatus = bcStatus;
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

        public long getAllSize() {
            return allSize;
        }

        public void setAllSize(long allSize) {
            this.allSize = allSize;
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

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        /**
         * Lists every field of the entry, quoting uri, playUrl and startTime.
         */
        @Override
        public String toString() {
            return "VodPercentagesBean{" +
                    "globalFileId=" + globalFileId +
                    ", uri='" + uri + '\'' +
                    ", percentage=" + percentage +
                    ", download=" + download +
                    ", bcRecvSize=" + bcRecvSize +
                    ", downloadSize=" + downloadSize +
                    ", allSize=" + allSize +
                    ", bcStatus=" + bcStatus +
                    ", fileType=" + fileType +
                    ", playUrl='" + playUrl + '\'' +
                    ", startTime='" + startTime + '\'' +
                    '}';
        }
    }
}
