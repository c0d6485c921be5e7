/*
 * Gson target for a movie's descriptive JSON: the primary language and starring line, plus an
 * Alternatives list giving the same pair for other languages.
 */
package tv.miritia.csclient.mvp.model.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 电影信息，解析自内容描述（type 1）中的 JSON
 */
public class Movie {

    /**
     * lang : string
     * starring : string
     * Alternatives : [{lang, starring}]
     */
    @SerializedName("lang")
    private String lang;
    @SerializedName("starring")
    private String starring;
    /**
     * The JSON key is capitalized, so renaming the field is harmless, but changing this annotation
     * stops the list being read.
     */
    @SerializedName("Alternatives")
    private List<Alternatives> alternatives;

    public String getLang() {
        return lang;
    }

    public String getStarring() {
        return starring;
    }

    public List<Alternatives> getAlternatives() {
        return alternatives;
    }

    public static class Alternatives {
        @SerializedName("lang")
        private String lang;
        @SerializedName("starring")
        private String starring;

        public String getLang() {
            return lang;
        }

        public String getStarring() {
            return starring;
        }
    }
}
