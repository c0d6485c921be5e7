/*
 * Describes one service as read by Gson: id and version, a validity window, a global service ID, a
 * weight and an emergency flag. It also holds lists of service types, names, descriptions, audio
 * and text languages and genres, plus a PrivateExtService extension. The scalar fields have no
 * @SerializedName and are matched by their field names, while the lists and the extension use
 * capitalised keys. Primitive fields fall back to 0 or false when their key is absent, so a
 * missing version and a version of 0 look the same.
 */
package tv.miritia.csclient.mvp.model.entity.sg.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ServiceInfo{

    private String id;
    private int version;
    /**
     * validFrom and validTo are held as raw long values with no conversion or ordering check here,
     * so any reading of them as times is left to callers.
     */
    private long validFrom;
    private long validTo;
    private String globalServiceID;
    /**
     * weight is a plain int with no range limit; ServiceReferenceInfo carries a weight of its own
     * next to an idRef.
     */
    private int weight;
    private boolean emergency;
    /**
     * ServiceType is a list of integer codes, so one service can carry several types.
     */
    @SerializedName("ServiceType")
    private List<Integer> serviceTypeList;

    /**
     * The getters return these lists themselves, not copies, so changes a caller makes to them
     * show in this object.
     */
    @SerializedName("Name")
    private List<NameInfo> nameList;

    @SerializedName("Description")
    private List<DescriptionInfo> descriptionList;

    @SerializedName("AudioLanguage")
    private List<String> audioLanguageList;

    @SerializedName("TextLanguage")
    private List<String> textLanguageList;

    @SerializedName("Genre")
    private List<GenreInfo> genreList;

    /**
     * PrivateExt is a single object, not a list, and stays null when its key is absent.
     */
    @SerializedName("PrivateExt")
    private PrivateExtService privateExt;


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public long getValidFrom() {
        return validFrom;
    }

    public void setValidFrom(long validFrom) {
        this.validFrom = validFrom;
    }

    public long getValidTo() {
        return validTo;
    }

    public void setValidTo(long validTo) {
        this.validTo = validTo;
    }

    public String getGlobalServiceID() {
        return globalServiceID;
    }

    public void setGlobalServiceID(String globalServiceID) {
        this.globalServiceID = globalServiceID;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public boolean isEmergency() {
        return emergency;
    }

    public void setEmergency(boolean emergency) {
        this.emergency = emergency;
    }

    public List<Integer> getServiceTypeList() {
        return serviceTypeList;
    }

    public void setServiceTypeList(List<Integer> serviceTypeList) {
        this.serviceTypeList = serviceTypeList;
    }

    public List<NameInfo> getNameList() {
        return nameList;
    }

    public void setNameList(List<NameInfo> nameList) {
        this.nameList = nameList;
    }

    public List<DescriptionInfo> getDescriptionList() {
        return descriptionList;
    }

    public void setDescriptionList(List<DescriptionInfo> descriptionList) {
        this.descriptionList = descriptionList;
    }

    public List<String> getAudioLanguageList() {
        return audioLanguageList;
    }

    public void setAudioLanguageList(List<String> audioLanguageList) {
        this.audioLanguageList = audioLanguageList;
    }

    public List<String> getTextLanguageList() {
        return textLanguageList;
    }

    public void setTextLanguageList(List<String> textLanguageList) {
        this.textLanguageList = textLanguageList;
    }

    public List<GenreInfo> getGenreList() {
        return genreList;
    }

    public void setGenreList(List<GenreInfo> genreList) {
        this.genreList = genreList;
    }

    public PrivateExtService getPrivateExt() {
        return privateExt;
    }

    public void setPrivateExt(PrivateExtService privateExt) {
        this.privateExt = privateExt;
    }
}
