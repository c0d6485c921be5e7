/*
 * Serializable data bean for one content item: service and content identifiers, icon, name and
 * description lists, play URLs, scene data, type and version numbers, and a parallel set of
 * spt-prefixed single-value fields. Each getter returns the field as stored, and each setter
 * replaces it without validation, copying or null checks, so lists handed in stay shared with the
 * caller. Most fields are protected so subclasses can read them directly; playUrls, idRef, itemId,
 * sptContentType, canPlay and contentInfo are private and reachable only through accessors. Java
 * serialization of an instance also needs the list element types, SceneInfo and ContentInfo to be
 * serializable.
 */
package tv.miritia.csclient.mvp.model.entity;

import java.io.Serializable;
import java.util.List;

import tv.miritia.csclient.callback.d_2;
import tv.miritia.csclient.mvp.model.entity.account.SceneInfo;
import tv.miritia.csclient.mvp.model.entity.sg.bean.ContentInfo;
import tv.miritia.csclient.mvp.model.entity.sg.bean.DescriptionInfo;
import tv.miritia.csclient.mvp.model.entity.sg.bean.IconInfo;
import tv.miritia.csclient.mvp.model.entity.sg.bean.NameInfo;

public class BaseEntity extends d_2 implements Serializable {
    /**
     * Plain int ids that stay 0 until set, since no constructor assigns them.
     */
    protected int ctsId;
    protected int issId;
    /**
     * The three info lists stay null until set, so callers must handle null as well as empty
     * lists.
     */
    protected List<IconInfo> iconInfos;
    protected List<NameInfo> nameInfos;
    protected List<DescriptionInfo> descriptionInfos;
    /**
     * Private, unlike the fields around it, so subclasses must go through getPlayUrls and
     * setPlayUrls.
     */
    private List<String> playUrls;
    /*service Id*/
    protected String serviceSgId;
    /*content ID*/
    protected String contentId;
    /**
     * Null until setSceneInfo is called.
     */
    protected SceneInfo sceneInfo;

    /**
     * Numeric codes are stored as given; no range is enforced here, so any int is accepted,
     * including negatives.
     */
    protected int contentType;
    protected int versionNumber;
    protected int serviceCategory;
    protected int mediaType;
    protected int ver;
    /**
     * Both flags default to false. isSelected is protected, so subclasses can change it without
     * going through setSelected.
     */
    protected boolean isOnlySptContent;

    protected boolean isSelected;
    private String idRef;
    private String itemId;
    private  int sptContentType;
    /**
     * The spt fields form a second set of single-value data (icon, name, description, play URL,
     * icon URI, duration) beside the list-based infos above; nothing in this class keeps the two
     * sets in step.
     */
    protected String sptIcon;
    protected String sptName;
    protected String sptDesc;
    protected String sptPlayUrl;
    protected String sptIconUri;
    protected int sptDuration;
    /**
     * Defaults to false, is set only by setCanPlay, and is not printed by toString.
     */
    private boolean canPlay;
    /**
     * Private, so a subclass that declares its own contentInfo field and overrides the accessors,
     * as EventEntity does, keeps its value apart from this one.
     */
    private ContentInfo contentInfo;

    public ContentInfo getContentInfo() {
        return contentInfo;
    }

    public void setContentInfo(ContentInfo contentInfo) {
        this.contentInfo = contentInfo;
    }

    public boolean isCanPlay() {
        return canPlay;
    }

    public void setCanPlay(boolean canPlay) {
        this.canPlay = canPlay;
    }

    public int getCtsId() {
        return ctsId;
    }

    public void setCtsId(int ctsId) {
        this.ctsId = ctsId;
    }

    public int getIssId() {
        return issId;
    }

    public void setIssId(int issId) {
        this.issId = issId;
    }

    public List<IconInfo> getIconInfos() {
        return iconInfos;
    }

    public void setIconInfos(List<IconInfo> iconInfos) {
        this.iconInfos = iconInfos;
    }

    public List<NameInfo> getNameInfos() {
        return nameInfos;
    }

    public void setNameInfos(List<NameInfo> nameInfos) {
        this.nameInfos = nameInfos;
    }

    public List<DescriptionInfo> getDescriptionInfos() {
        return descriptionInfos;
    }

    public void setDescriptionInfos(List<DescriptionInfo> descriptionInfos) {
        this.descriptionInfos = descriptionInfos;
    }

    public List<String> getPlayUrls() {
        return playUrls;
    }

    public void setPlayUrls(List<String> playUrls) {
        this.playUrls = playUrls;
    }

    public String getServiceSgId() {
        return serviceSgId;
    }

    public void setServiceSgId(String serviceSgId) {
        this.serviceSgId = serviceSgId;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public SceneInfo getSceneInfo() {
        return sceneInfo;
    }

    public void setSceneInfo(SceneInfo sceneInfo) {
        this.sceneInfo = sceneInfo;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public int getVersionNumber() {
        return versionNumber;
    }

    public void setVersionNumber(int versionNumber) {
        this.versionNumber = versionNumber;
    }

    public int getServiceCategory() {
        return serviceCategory;
    }

    public void setServiceCategory(int serviceCategory) {
        this.serviceCategory = serviceCategory;
    }

    public int getMediaType() {
        return mediaType;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public int getVer() {
        return ver;
    }

    public void setVer(int ver) {
        this.ver = ver;
    }

    public boolean isOnlySptContent() {
        return isOnlySptContent;
    }

    public void setOnlySptContent(boolean onlySptContent) {
        isOnlySptContent = onlySptContent;
    }

    @Override
    public boolean isSelected() {
        return isSelected;
    }

    @Override
    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getIdRef() {
        return idRef;
    }

    public void setIdRef(String idRef) {
        this.idRef = idRef;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public int getSptContentType() {
        return sptContentType;
    }

    public void setSptContentType(int sptContentType) {
        this.sptContentType = sptContentType;
    }

    public String getSptIcon() {
        return sptIcon;
    }

    public void setSptIcon(String sptIcon) {
        this.sptIcon = sptIcon;
    }

    public String getSptName() {
        return sptName;
    }

    public void setSptName(String sptName) {
        this.sptName = sptName;
    }

    public String getSptDesc() {
        return sptDesc;
    }

    public void setSptDesc(String sptDesc) {
        this.sptDesc = sptDesc;
    }

    public String getSptPlayUrl() {
        return sptPlayUrl;
    }

    public void setSptPlayUrl(String sptPlayUrl) {
        this.sptPlayUrl = sptPlayUrl;
    }

    public String getSptIconUri() {
        return sptIconUri;
    }

    public void setSptIconUri(String sptIconUri) {
        this.sptIconUri = sptIconUri;
    }

    public int getSptDuration() {
        return sptDuration;
    }

    public void setSptDuration(int sptDuration) {
        this.sptDuration = sptDuration;
    }

    /**
     * Builds a debug string: String fields are wrapped in single quotes and a null prints as the
     * text null, lists use their own toString, and canPlay and contentInfo are left out.
     */
    @Override
    public String toString() {
        return "BaseEntity{" +
                "ctsId=" + ctsId +
                ", issId=" + issId +
                ", iconInfos=" + iconInfos +
                ", nameInfos=" + nameInfos +
                ", descriptionInfos=" + descriptionInfos +
                ", playUrls=" + playUrls +
                ", serviceSgId='" + serviceSgId + '\'' +
                ", contentId='" + contentId + '\'' +
                ", sceneInfo=" + sceneInfo +
                ", contentType=" + contentType +
                ", versionNumber=" + versionNumber +
                ", serviceCategory=" + serviceCategory +
                ", mediaType=" + mediaType +
                ", ver=" + ver +
                ", isOnlySptContent=" + isOnlySptContent +
                ", isSelected=" + isSelected +
                ", idRef='" + idRef + '\'' +
                ", itemId='" + itemId + '\'' +
                ", sptContentType=" + sptContentType +
                ", sptIcon='" + sptIcon + '\'' +
                ", sptName='" + sptName + '\'' +
                ", sptDesc='" + sptDesc + '\'' +
                ", sptPlayUrl='" + sptPlayUrl + '\'' +
                ", sptIconUri='" + sptIconUri + '\'' +
                ", sptDuration=" + sptDuration +
                '}';
    }
}
