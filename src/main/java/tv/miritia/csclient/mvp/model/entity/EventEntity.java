/*
 * Extends BaseEntity with per-event data: download URLs, a priority weight, a file id,
 * presentation windows, a validity range, a content id, service references, audio and subtitle
 * languages, a length, genres, terms of use, a private extension and a Movie. As in the parent,
 * every accessor stores or returns the reference unchanged, without validation. This class
 * replaces the parent's content-info accessors with its own field, so getContentInfo and
 * setContentInfo on an EventEntity never touch the field declared in BaseEntity. Its toString
 * prints only the fields declared here and leaves out contentInfo.
 */
package tv.miritia.csclient.mvp.model.entity;

import java.util.List;

import tv.miritia.csclient.mvp.model.entity.sg.bean.ContentInfo;
import tv.miritia.csclient.mvp.model.entity.sg.bean.GenreInfo;
import tv.miritia.csclient.mvp.model.entity.sg.bean.PresentationWindow;
import tv.miritia.csclient.mvp.model.entity.sg.bean.PrivateExtContent;
import tv.miritia.csclient.mvp.model.entity.sg.bean.ServiceReferenceInfo;
import tv.miritia.csclient.mvp.model.entity.sg.bean.TermsOfUse;

public class EventEntity extends BaseEntity{
    //下載地址
    private List<String> downloadUrl;
    /*资源优先级*/
    private int weight;
    /*文件ID*/
    private long globalFileId;
    private List<PresentationWindow> presentationWindows;
    /**有效時間*/
    private long validFrom;
    /**
     * With validFrom above, this forms a plain long range with no unit or ordering check, so a
     * validTo before validFrom is accepted.
     */
    private long validTo;
    /*节目ID*/
    private String globalContentID;
    private List<ServiceReferenceInfo> serviceReference;
    /*音频语言*/
    private List<String> audioLanguageList;
    /*字幕语言*/
    private List<String> textLanguageList;

    /*长度*/
    private int length;
    private List<GenreInfo> genre;
    private List<TermsOfUse> termsOfUse;
    private PrivateExtContent privateExt;

    /*基本信息*/
    private ContentInfo contentInfo;

    /*视频内容*/
    private Movie movie;

    /**
     * Held as a list, so one event can carry several download URLs; it stays null until set.
     */
    public List<String> getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(List<String> downLoadUrl) {
        this.downloadUrl = downLoadUrl;
    }

    /**
     * Stored as given; this class applies no ordering based on it.
     */
    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    /**
     * Same long type as ItemBFPInfo.globalFileId.
     */
    public long getGlobalFileId() {
        return globalFileId;
    }

    public void setGlobalFileId(long globalFileId) {
        this.globalFileId = globalFileId;
    }

    public List<PresentationWindow> getPresentationWindows() {
        return presentationWindows;
    }

    public void setPresentationWindows(List<PresentationWindow> presentationWindows) {
        this.presentationWindows = presentationWindows;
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

    /**
     * Set through setGlobalContentID, whose parameter is named globalID. It is separate from the
     * inherited contentId, which this class does not touch.
     */
    public String getGlobalContentID() {
        return globalContentID;
    }

    public void setGlobalContentID(String globalID) {
        this.globalContentID = globalID;
    }

    public List<ServiceReferenceInfo> getServiceReference() {
        return serviceReference;
    }

    public void setServiceReference(List<ServiceReferenceInfo> serviceReference) {
        this.serviceReference = serviceReference;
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

    /**
     * An int whose unit this class does not fix; it is 0 until set.
     */
    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public List<GenreInfo> getGenre() {
        return genre;
    }

    public void setGenre(List<GenreInfo> genre) {
        this.genre = genre;
    }

    public List<TermsOfUse> getTermsOfUse() {
        return termsOfUse;
    }

    public void setTermsOfUse(List<TermsOfUse> termsOfUse) {
        this.termsOfUse = termsOfUse;
    }

    public PrivateExtContent getPrivateExt() {
        return privateExt;
    }

    public void setPrivateExt(PrivateExtContent privateExt) {
        this.privateExt = privateExt;
    }

    /**
     * The override reads this class's own contentInfo field. A caller holding the object as a
     * BaseEntity still reaches this field through dynamic dispatch.
     */
    @Override
    public ContentInfo getContentInfo() {
        return contentInfo;
    }

    @Override
    public void setContentInfo(ContentInfo contentInfo) {
        this.contentInfo = contentInfo;
    }

    public Movie getMovie() {
        return movie;
    }

    public void setMovie(Movie movie) {
        this.movie = movie;
    }

    /**
     * Prints the fields in declaration order. Only globalContentID is quoted; everything else uses
     * its own toString, and inherited fields such as ctsId are not included because
     * super.toString() is not called.
     */
    @Override
    public String toString() {
        return "EventEntity{" +
                "downloadUrl=" + downloadUrl +
                ", weight=" + weight +
                ", globalFileId=" + globalFileId +
                ", presentationWindows=" + presentationWindows +
                ", validFrom=" + validFrom +
                ", validTo=" + validTo +
                ", globalContentID='" + globalContentID + '\'' +
                ", serviceReference=" + serviceReference +
                ", audioLanguageList=" + audioLanguageList +
                ", textLanguageList=" + textLanguageList +
                ", length=" + length +
                ", genre=" + genre +
                ", termsOfUse=" + termsOfUse +
                ", privateExt=" + privateExt +
                ", movie=" + movie +
                '}';
    }
}
