/*
 * One content of the service guide: identity, version, validity and length, plus per-language
 * names and descriptions, languages, genres, terms of use, service references and a private
 * extension. Only getters exist, so values come from deserialisation, and a list whose key is
 * missing stays null.
 */
package tv.miritia.csclient.mvp.model.entity.sg.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * One SG content. Scalars bind by field name, lists and PrivateExt by capitalised keys, as in
 * ServiceInfo. Serializable because BaseEntity holds it.
 */
public class ContentInfo implements Serializable {

    private String id;
    private int version;
    private long validFrom;
    private long validTo;
    /**
     * Spelled with capital ID, unlike ProgramsBean.globalContentId, and since scalars bind by
     * field name the input key must match this spelling exactly.
     */
    private String globalContentID;
    private int length;

    /**
     * Links the content to its services; ScheduleInfo holds a single ServiceReferenceInfo of the
     * same type.
     */
    @SerializedName("ServiceReference")
    private List<ServiceReferenceInfo> serviceReferenceInfoList;

    /**
     * Holds several entries, so a display name has to be picked by lang.
     */
    @SerializedName("Name")
    private List<NameInfo> nameInfoList;

    /**
     * Check each entry's type before showing its text, since some types carry JSON.
     */
    @SerializedName("Description")
    private List<DescriptionInfo> descriptionInfoList;

    @SerializedName("AudioLanguage")
    private List<String> audioLanguageList;

    @SerializedName("TextLanguage")
    private List<String> textLanguageList;

    @SerializedName("Genre")
    private List<GenreInfo> genreInfoList;

    @SerializedName("TermsOfUse")
    private List<TermsOfUse> termsOfUseList;

    @SerializedName("PrivateExt")
    private PrivateExtContent privateExt;

    public String getId() {
        return id;
    }

    public int getVersion() {
        return version;
    }

    public long getValidFrom() {
        return validFrom;
    }

    public long getValidTo() {
        return validTo;
    }

    public String getGlobalContentID() {
        return globalContentID;
    }

    public int getLength() {
        return length;
    }

    public List<ServiceReferenceInfo> getServiceReferenceInfoList() {
        return serviceReferenceInfoList;
    }

    public List<NameInfo> getNameInfoList() {
        return nameInfoList;
    }

    public List<DescriptionInfo> getDescriptionInfoList() {
        return descriptionInfoList;
    }

    public List<String> getAudioLanguageList() {
        return audioLanguageList;
    }

    public List<String> getTextLanguageList() {
        return textLanguageList;
    }

    public List<GenreInfo> getGenreInfoList() {
        return genreInfoList;
    }

    public List<TermsOfUse> getTermsOfUseList() {
        return termsOfUseList;
    }

    public PrivateExtContent getPrivateExt() {
        return privateExt;
    }
}
