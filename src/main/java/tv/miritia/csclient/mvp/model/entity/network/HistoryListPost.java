/*
 * Body for uploading one play record, built through setters only: with no getters, its private
 * fields are reached only by reflection when it is serialised. Its fields are those of
 * HistoryResponse.DataBean minus id and create_time, which appear only in the server's reply.
 */
package tv.miritia.csclient.mvp.model.entity.network;

/**
 * 上传的一条播放记录
 */
public class HistoryListPost {

    /**
     * Same name and type as DataBean.id_ref, so values copy across unchanged.
     */
    private String id_ref;
    private int content_type;
    private int spt_content_type;
    private int play_duration;
    private String uri;
    private String title;
    private String desc;
    private String icon_uri;
    private int last_update;

    public void setId_ref(String id_ref) {
        this.id_ref = id_ref;
    }

    public void setContent_type(int content_type) {
        this.content_type = content_type;
    }

    public void setSpt_content_type(int spt_content_type) {
        this.spt_content_type = spt_content_type;
    }

    public void setPlay_duration(int play_duration) {
        this.play_duration = play_duration;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setIcon_uri(String icon_uri) {
        this.icon_uri = icon_uri;
    }

    public void setLast_update(int last_update) {
        this.last_update = last_update;
    }
}
