/*
 * Plain holder for a global file id, a global content id and a tag, each read and written through
 * its own getter and setter with no checks, so unset fields stay 0 or null.
 */
package tv.miritia.csclient.mvp.model.entity.network;

public class CSServerVodPost {

    /**
     * 全局文件ID
     */
    private long globalFileId;

    /**
     * 全局内容ID
     */
    private String globalContentId;

    /**
     * 标签
     */
    private String tag;

    public long getGlobalFileId() {
        return globalFileId;
    }

    public void setGlobalFileId(long globalFileId) {
        this.globalFileId = globalFileId;
    }

    public String getGlobalContentId() {
        return globalContentId;
    }

    public void setGlobalContentId(String globalContentId) {
        this.globalContentId = globalContentId;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
