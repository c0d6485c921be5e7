/*
 * Reply carrying the server's play records as DataBean items, each with the uploaded
 * HistoryListPost fields plus the server-side id and create_time. No setters or constructors
 * exist, so every value comes from reflection-based deserialisation.
 */
package tv.miritia.csclient.mvp.model.entity.network;

import java.util.List;

/**
 * 服务器上的播放记录
 */
public class HistoryResponse {

    /**
     * Stays null when nothing filled it, so check it before iterating.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Static so the parser can create items without an outer HistoryResponse instance.
     */
    public static class DataBean {
        /**
         * id : 1
         * id_ref : string
         * content_type : 1003
         * spt_content_type : 2
         * play_duration : 0
         * uri : string
         * title : string
         * desc : string
         * icon_uri : string
         * create_time : 0
         * last_update : 0
         */
        private int id;
        private String id_ref;
        private int content_type;
        private int spt_content_type;
        private int play_duration;
        private String uri;
        private String title;
        private String desc;
        private String icon_uri;
        /**
         * Times are held as int, so their values must fit in 32 bits.
         */
        private int create_time;
        private int last_update;

        /**
         * The server-side id, which PlayHistory keeps as uniqueId.
         */
        public int getId() {
            return id;
        }

        public String getId_ref() {
            return id_ref;
        }

        public int getContent_type() {
            return content_type;
        }

        public int getSpt_content_type() {
            return spt_content_type;
        }

        public int getPlay_duration() {
            return play_duration;
        }

        public String getUri() {
            return uri;
        }

        public String getTitle() {
            return title;
        }

        public String getDesc() {
            return desc;
        }

        public String getIcon_uri() {
            return icon_uri;
        }

        public int getCreate_time() {
            return create_time;
        }

        public int getLast_update() {
            return last_update;
        }
    }
}
