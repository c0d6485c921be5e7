/*
 * Gson target for one item, extending d_2, that carries text, speech names, alternatives, icons,
 * directory links, layout sizes and two nested layout beans. Boxed number fields come back through
 * getters that replace null with -1, while contentTypeExt and viewScroll are returned boxed and
 * may be null. Paired setters taking int or Integer, and long or Long for duration, let callers
 * either store a value or clear it back to the -1 default. Fields without SerializedName are read
 * from JSON keys equal to their names.
 */
package tv.miritia.csclient.mvp.model.entity.sg.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import tv.miritia.csclient.callback.d_2;

public class ItemList extends d_2 {


    /**
     * id is a String here, unlike the Integer id in ElementList, and it has no -1 fallback; a
     * missing key leaves it null.
     */
    private String id;
    private String name;
    private String description;
    /**
     * duration is a Long, so an absent key stays null and getDuration reports -1, while a real
     * duration of 0 is still returned as 0.
     */
    private Long duration;
    private Integer type;
    private String idRef;
    private Integer contentTypeExt;
    private Integer contentType;
    private Integer loopMode;
    private Integer hideBriefing;
    private Integer listType;
    /**
     * canPlay is a primitive boolean, so a missing key reads as false rather than as an unset
     * state.
     */
    private boolean canPlay;
    private String lang;
    /**
     * The upper-case keys DesignFilter, SpeechName, Alternatives, Icon and DirectoryEntry each map
     * to a list that stays null, not empty, when the key is absent.
     */
    @SerializedName("DesignFilter")
    private List<String> designFilter;
    @SerializedName("SpeechName")
    private List<String> speechName;
    @SerializedName("Alternatives")
    private List<AlternativesBean> alternatives;
    @SerializedName("Icon")
    private List<IconBean> icon;
    @SerializedName("DirectoryEntry")
    private List<String> directoryEntry;//item跳转的同级别的目录
    /**
     * viewScroll has no -1 fallback; assigning getViewScroll to an int unboxes it and throws
     * NullPointerException when the key was missing.
     */
    private Integer viewScroll;
    /**
     * Primitive floats default to 0.0 when absent, so a zero width or height cannot be told apart
     * from a missing one.
     */
    private float viewWidth;
    private float viewHeight;
    @SerializedName("PositionInfo")
    private PositionInfoBean positionInfo;
    @SerializedName("DirectoryInfo")
    private List<DirectoryInfoBean> directoryInfo;//tab菜单坐标信息

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<String> getSpeechName() {
        return speechName;
    }

    public void setSpeechName(List<String> speechName) {
        this.speechName = speechName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Unboxes to long, returning -1 for a null duration; for example, a JSON value of 45 returns
     * 45, while a missing key returns -1.
     */
    public long getDuration() {
        return duration == null ? -1 : duration;
    }

    /**
     * There are two setDuration overloads: this long one always stores a value, while the Long
     * overload below also accepts null to reset the field.
     */
    public void setDuration(long duration) {
        this.duration = duration;
    }

    public List<IconBean> getIcon() {
        return icon;
    }

    public void setIcon(List<IconBean> icon) {
        this.icon = icon;
    }

    public String getIdRef() {
        return idRef;
    }

    public void setIdRef(String idRef) {
        this.idRef = idRef;
    }

    /**
     * Follows the same null-to-minus-one rule as the other boxed getters, so a JSON type of 3
     * reads as 3 and a missing type reads as -1.
     */
    public int getType() {
        return type == null ? -1 : type;
    }

    /**
     * With both setType(int) and setType(Integer) present, a literal such as 5 picks this one,
     * while null can only reach the Integer overload.
     */
    public void setType(int type) {
        this.type = type;
    }

    public List<String> getDesignFilter() {
        return designFilter;
    }

    public void setDesignFilter(List<String> designFilter) {
        this.designFilter = designFilter;
    }

    public List<String> getDirectoryEntry() {
        return directoryEntry;
    }

    public void setDirectoryEntry(List<String> directoryEntry) {
        this.directoryEntry = directoryEntry;
    }

    public int getContentType() {
        return contentType == null ? -1 : contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public int getLoopMode() {
        return loopMode == null ? -1 : loopMode;
    }

    public void setLoopMode(int loopMode) {
        this.loopMode = loopMode;
    }

    public int getHideBriefing() {
        return hideBriefing == null ? -1 : hideBriefing;
    }

    public void setHideBriefing(int hideBriefing) {
        this.hideBriefing = hideBriefing;
    }

    public int getListType() {
        return listType == null ? -1 : listType;
    }

    public void setListType(int listType) {
        this.listType = listType;
    }

    public boolean isCanPlay() {
        return canPlay;
    }

    public void setCanPlay(boolean canPlay) {
        this.canPlay = canPlay;
    }

    public void setDuration(Long duration) {
        this.duration = duration;
    }

    public List<AlternativesBean> getAlternatives() {
        return alternatives;
    }

    public void setAlternatives(List<AlternativesBean> alternatives) {
        this.alternatives = alternatives;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    /**
     * Accepts null so a caller can clear type; getType then returns -1 again.
     */
    public void setType(Integer type) {
        this.type = type;
    }

    /**
     * The boxed counterparts for contentType, loopMode, hideBriefing and listType follow the same
     * pattern: null clears the field and its getter falls back to -1.
     */
    public void setContentType(Integer contentType) {
        this.contentType = contentType;
    }

    public void setLoopMode(Integer loopMode) {
        this.loopMode = loopMode;
    }

    public void setHideBriefing(Integer hideBriefing) {
        this.hideBriefing = hideBriefing;
    }

    public void setListType(Integer listType) {
        this.listType = listType;
    }

    /**
     * Returned boxed with no fallback, so it is null whenever the key was absent.
     */
    public Integer getContentTypeExt() {
        return contentTypeExt;
    }

    public void setContentTypeExt(Integer contentTypeExt) {
        this.contentTypeExt = contentTypeExt;
    }

    public Integer getViewScroll() {
        return viewScroll;
    }

    public void setViewScroll(Integer viewScroll) {
        this.viewScroll = viewScroll;
    }

    public float getViewWidth() {
        return viewWidth;
    }

    public void setViewWidth(float viewWidth) {
        this.viewWidth = viewWidth;
    }

    public float getViewHeight() {
        return viewHeight;
    }

    public void setViewHeight(float viewHeight) {
        this.viewHeight = viewHeight;
    }

    public PositionInfoBean getPositionInfo() {
        return positionInfo;
    }

    public void setPositionInfo(PositionInfoBean positionInfo) {
        this.positionInfo = positionInfo;
    }

    public List<DirectoryInfoBean> getDirectoryInfo() {
        return directoryInfo;
    }

    public void setDirectoryInfo(List<DirectoryInfoBean> directoryInfo) {
        this.directoryInfo = directoryInfo;
    }

    /**
     * Layout offsets and sizes for the name and description text, plus an x and y offset for the
     * icon. The icon has no width or height here, and every missing value is 0.0.
     */
    public static class PositionInfoBean {
        private float nameOffX;
        private float nameOffY;
        private float nameWidth;
        private float nameHeight;
        private float descriptionOffX;
        private float descriptionOffY;
        private float descriptionWidth;
        private float descriptionHeight;
        private float iconOffX;
        private float iconOffY;

        public float getNameOffX() {
            return nameOffX;
        }

        public void setNameOffX(float nameOffX) {
            this.nameOffX = nameOffX;
        }

        public float getNameOffY() {
            return nameOffY;
        }

        public void setNameOffY(float nameOffY) {
            this.nameOffY = nameOffY;
        }

        public float getNameWidth() {
            return nameWidth;
        }

        public void setNameWidth(float nameWidth) {
            this.nameWidth = nameWidth;
        }

        public float getNameHeight() {
            return nameHeight;
        }

        public void setNameHeight(float nameHeight) {
            this.nameHeight = nameHeight;
        }

        public float getDescriptionOffX() {
            return descriptionOffX;
        }

        public void setDescriptionOffX(float descriptionOffX) {
            this.descriptionOffX = descriptionOffX;
        }

        public float getDescriptionOffY() {
            return descriptionOffY;
        }

        public void setDescriptionOffY(float descriptionOffY) {
            this.descriptionOffY = descriptionOffY;
        }

        public float getDescriptionWidth() {
            return descriptionWidth;
        }

        public void setDescriptionWidth(float descriptionWidth) {
            this.descriptionWidth = descriptionWidth;
        }

        public float getDescriptionHeight() {
            return descriptionHeight;
        }

        public void setDescriptionHeight(float descriptionHeight) {
            this.descriptionHeight = descriptionHeight;
        }

        public float getIconOffX() {
            return iconOffX;
        }

        public void setIconOffX(float iconOffX) {
            this.iconOffX = iconOffX;
        }

        public float getIconOffY() {
            return iconOffY;
        }

        public void setIconOffY(float iconOffY) {
            this.iconOffY = iconOffY;
        }
    }

    /**
     * One tab-menu position from the DirectoryInfo array, stored as relative x and y floats that
     * default to 0.0 when absent.
     */
    public static class DirectoryInfoBean {
        private float posX;//x的相对坐标
        private float posY;//y的相对坐标

        public float getPosX() {
            return posX;
        }

        public void setPosX(float posX) {
            this.posX = posX;
        }

        public float getPosY() {
            return posY;
        }

        public void setPosY(float posY) {
            this.posY = posY;
        }
    }

    /**
     * Icon entry of the Icon array. Its SerializedName values equal the field names, so they only
     * pin the JSON keys mimeType and uri against future field renames. This is not the IconInfo
     * that ComparatorIcon checks for, so that comparator treats two IconBean objects as equal.
     */
    public static class IconBean {
        @SerializedName("mimeType")
        private String mimeType;//多媒体类型
        @SerializedName("uri")
        private String uri;//资源文件路径

        public String getUri() {
            return uri;
        }

        public void setUri(String uri) {
            this.uri = uri;
        }

        public String getMimeType() {
            return mimeType;
        }

        public void setMimeType(String mimeType) {
            this.mimeType = mimeType;
        }
    }

    /**
     * One alternative set of name, description and speech names tagged with its own lang string,
     * mirroring the same four fields on ItemList itself.
     */
    public static class AlternativesBean {

        @SerializedName("name")
        private String name;
        @SerializedName("SpeechName")
        private List<String> speechName;
        @SerializedName("description")
        private String description;
        @SerializedName("lang")
        private String lang;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<String> getSpeechName() {
            return speechName;
        }

        public void setSpeechName(List<String> speechName) {
            this.speechName = speechName;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getLang() {
            return lang;
        }

        public void setLang(String lang) {
            this.lang = lang;
        }
    }
}
