/*
 * Gson mirror of the sea meteorology JSON: each MeteorologyInfo entry is a map point with an id,
 * an image URI, per-language names and per-language info blocks, and each info block holds a title
 * and key/value rows.
 */
package tv.miritia.csclient.mvp.model.entity.ccservercontrol;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Sea meteorology data (app/seameteorology/data.json): one entry per map point.
 */
public class MapKit {

    /**
     * MeteorologyInfo : [{}]
     */
    @SerializedName("MeteorologyInfo")
    private List<MeteorologyInfoBean> meteorologyInfo;

    /**
     * Null, not empty, when the JSON has no MeteorologyInfo array, so callers must check before
     * iterating.
     */
    public List<MeteorologyInfoBean> getMeteorologyInfo() {
        return meteorologyInfo;
    }

    public static class MeteorologyInfoBean {
        /**
         * id : point item id
         * imageUri : string
         * Name : [{}]
         * Info : [{}]
         */
        @SerializedName("id")
        private String id;
        @SerializedName("imageUri")
        private String imageUri;
        /**
         * Name and Info are capitalized in the JSON; the annotations map them to lower-case
         * fields.
         */
        @SerializedName("Name")
        private List<NameBean> name;
        @SerializedName("Info")
        private List<InfoBean> info;

        public String getId() {
            return id;
        }

        public String getImageUri() {
            return imageUri;
        }

        public List<NameBean> getName() {
            return name;
        }

        public List<InfoBean> getInfo() {
            return info;
        }

        /**
         * One label in one language: the text paired with its lang code.
         */
        public static class NameBean {
            @SerializedName("lang")
            private String lang;
            @SerializedName("text")
            private String text;

            public String getLang() {
                return lang;
            }

            public String getText() {
                return text;
            }
        }

        public static class InfoBean {
            /**
             * lang : string
             * title : string
             * Row : [{rowkey, rowval}]
             */
            @SerializedName("lang")
            private String lang;
            @SerializedName("title")
            private String title;
            /**
             * Rows use the same RowBean type that WeatherListInfo holds, so a block's rows can be
             * passed to a weather group as they are.
             */
            @SerializedName("Row")
            private List<RowBean> row;

            public String getLang() {
                return lang;
            }

            public String getTitle() {
                return title;
            }

            public List<RowBean> getRow() {
                return row;
            }
        }
    }
}
