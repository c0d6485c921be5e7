/*
 * Gson target for a music item's descriptive JSON: the primary language and artist, plus an
 * Alternatives list giving the same pair for other languages.
 */
package tv.miritia.csclient.mvp.model.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 音乐信息，解析自内容描述（type 2）中的 JSON
 */
public class Music {

    /**
     * lang : string
     * artist : string
     * Alternatives : [{lang, artist}]
     */
    @SerializedName("lang")
    private String lang;
    @SerializedName("artist")
    private String artist;
    /**
     * The capitalized JSON key maps here; when the JSON has no Alternatives array, this list stays
     * null, not empty.
     */
    @SerializedName("Alternatives")
    private List<Alternatives> alternatives;

    public String getLang() {
        return lang;
    }

    public String getArtist() {
        return artist;
    }

    public List<Alternatives> getAlternatives() {
        return alternatives;
    }

    public static class Alternatives {
        @SerializedName("lang")
        private String lang;
        @SerializedName("artist")
        private String artist;

        public String getLang() {
            return lang;
        }

        public String getArtist() {
            return artist;
        }
    }
}
