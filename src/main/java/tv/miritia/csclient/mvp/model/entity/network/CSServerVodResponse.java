/*
 * Holds a reply that carries a numeric status, a reason text and a list of VodContent entries.
 * Each entry describes one on-demand item: its file id, play address, file and disk types, size,
 * download progress, insert time, a bcStatus value and a tag. The outer toString prints the list
 * through List's own toString, which calls each entry's toString, so one call renders the whole
 * reply. Fields start at zero or null until set, and contents stays null rather than empty if it
 * is never filled.
 */
package tv.miritia.csclient.mvp.model.entity.network;

import java.util.List;

/**
 * @description 点播内容
 */
public class CSServerVodResponse {

    /**
     * 请求操作结果
     */
    private int status;

    /**
     * 原因
     */
    private String reason;

    /**
     * 点播列表
     */
    private List<VodContent> contents;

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

    /**
     * Returns the stored list reference itself, so changes a caller makes to it show up in this
     * object; it may be null.
     */
    public List<VodContent> getContents() {
        return contents;
    }

    public void setContents(List<VodContent> contents) {
        this.contents = contents;
    }

    @Override
    public String toString() {
        return "CSServerVodResponse{" +
                "status=" + status +
                ", reason='" + reason + '\'' +
                ", contents=" + contents +
                '}';
    }

    /**
     * One on-demand entry. size and progress are int, so values above Integer.MAX_VALUE cannot be
     * held, unlike the long globalFileId and insertTime.
     */
    public static class VodContent {

        /**
         * 全局文件id
         */
        private long globalFileId;

        /**
         * 播放地址
         */
        private String playUrl;

        /**
         * 全局内容id
         */
        private String globalContentId;

        /**
         * 文件类型
         */
        private int fileType;

        /**
         * 存储类型
         */
        private int diskType;

        /**
         * 点播大小
         */
        private int size;

        /**
         * 下载进度
         */
        private int progress;

        /**
         * 插入时间
         */
        private long insertTime;

        /**
         * Kept as a bare int; no range is checked when it is set.
         */
        private int bcStatus;

        /**
         * Unlike every other field, the tag is left out of toString, so it never appears in text
         * built from that output.
         */
        private String tag;

        public long getGlobalFileId() {
            return globalFileId;
        }

        public void setGlobalFileId(long globalFileId) {
            this.globalFileId = globalFileId;
        }

        public String getPlayUrl() {
            return playUrl;
        }

        public void setPlayUrl(String playUrl) {
            this.playUrl = playUrl;
        }

        public String getGlobalContentId() {
            return globalContentId;
        }

        public void setGlobalContentId(String globalContentId) {
            this.globalContentId = globalContentId;
        }

        public int getFileType() {
            return fileType;
        }

        public void setFileType(int fileType) {
            this.fileType = fileType;
        }

        public int getDiskType() {
            return diskType;
        }

        public void setDiskType(int diskType) {
            this.diskType = diskType;
        }

        public int getSize() {
            return size;
        }

        public void setSize(int size) {
            this.size = size;
        }

        public int getProgress() {
            return progress;
        }

        public void setProgress(int progress) {
            this.progress = progress;
        }

        public long getInsertTime() {
            return insertTime;
        }

        public void setInsertTime(long insertTime) {
            this.insertTime = insertTime;
        }

        public int getBcStatus() {
            return bcStatus;
        }

        public void setBcStatus(int bcStatus) {
            this.bcStatus = bcStatus;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        /**
         * Builds one line with each field except tag, quoting the two string fields; a null
         * playUrl prints as null inside the quotes.
         */
        @Override
        public String toString() {
            return "VodContent{" +
                    "globalFileId=" + globalFileId +
                    ", playUrl='" + playUrl + '\'' +
                    ", globalContentId='" + globalContentId + '\'' +
                    ", fileType=" + fileType +
                    ", diskType=" + diskType +
                    ", size=" + size +
                    ", progress=" + progress +
                    ", insertTime=" + insertTime +
                    ", bcStatus=" + bcStatus +
                    '}';
        }
    }
}
