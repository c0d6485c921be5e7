/*
 * Plain holder for one playable entry, with text, icon and stream URLs, scene details, a type code
 * and two numbers. It can be built empty and filled through setters, or filled in one call through
 * the eleven-argument constructor. The MUSIC_TYPE constants span 1000 to 1004, yet nothing here
 * checks type against them, and the no-argument constructor leaves it 0, which equals none of
 * them. toString prints every field.
 */
package tv.miritia.csclient.mvp.model.entity.sg.bean;

public class MusicInfo {

    /**
     * MUSIC_TYPE_ERROR is 1000 and the others count up by one, so a range check from
     * MUSIC_TYPE_LIVE to MUSIC_TYPE_CATEGORY picks exactly the four non-error kinds.
     */
    public static final int MUSIC_TYPE_ERROR = 1000;
    public static final int MUSIC_TYPE_LIVE = 1001;
    public static final int MUSIC_TYPE_SCENE = 1002;
    public static final int MUSIC_TYPE_CINEMA = 1003;
    public static final int MUSIC_TYPE_CATEGORY = 1004;

    private String iconUrl;
    private String name;
    private String desc;
    private String streamUrl;
    private String sceneName;
    private int sceneId;
    private int sceneDuration;
    private boolean isSceneCustom;
    private int type;
    private int programNumber;
    private int eventId;

    public MusicInfo() {
    }

    /**
     * Arguments are taken positionally in field order, and several neighbours share a type (five
     * Strings, then int, int, boolean, then three ints). Swapping two of them, such as
     * programNumber and eventId, therefore compiles without any error.
     */
    public MusicInfo(String iconUrl, String name, String desc, String streamUrl, String sceneName, int sceneId, int sceneDuration, boolean isSceneCustom, int type, int programNumber, int eventId) {
        this.iconUrl = iconUrl;
        this.name = name;
        this.desc = desc;
        this.streamUrl = streamUrl;
        this.sceneName = sceneName;
        this.sceneId = sceneId;
        this.sceneDuration = sceneDuration;
        this.isSceneCustom = isSceneCustom;
        this.type = type;
        this.programNumber = programNumber;
        this.eventId = eventId;
    }

    public int getSceneId() {
        return sceneId;
    }

    public void setSceneId(int sceneId) {
        this.sceneId = sceneId;
    }

    public int getSceneDuration() {
        return sceneDuration;
    }

    public void setSceneDuration(int sceneDuration) {
        this.sceneDuration = sceneDuration;
    }

    public boolean isSceneCustom() {
        return isSceneCustom;
    }

    /**
     * The field keeps the is prefix while the accessors are isSceneCustom and setSceneCustom, so
     * bean tools see a property named sceneCustom.
     */
    public void setSceneCustom(boolean sceneCustom) {
        isSceneCustom = sceneCustom;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getStreamUrl() {
        return streamUrl;
    }

    public void setStreamUrl(String streamUrl) {
        this.streamUrl = streamUrl;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getEventId() {
        return eventId;
    }

    public void setEventId(int eventId) {
        this.eventId = eventId;
    }

    public int getProgramNumber() {
        return programNumber;
    }

    public void setProgramNumber(int programNumber) {
        this.programNumber = programNumber;
    }

    public String getSceneName() {
        return sceneName;
    }

    public void setSceneName(String sceneName) {
        this.sceneName = sceneName;
    }

    /**
     * Strings are wrapped in single quotes, and a null field still prints inside them, for example
     * name='null'.
     */
    @Override
    public String toString() {
        return "MusicInfo{" +
                "iconUrl='" + iconUrl + '\'' +
                ", name='" + name + '\'' +
                ", desc='" + desc + '\'' +
                ", streamUrl='" + streamUrl + '\'' +
                ", sceneName='" + sceneName + '\'' +
                ", sceneId=" + sceneId +
                ", sceneDuration=" + sceneDuration +
                ", isSceneCustom=" + isSceneCustom +
                ", type=" + type +
                ", programNumber=" + programNumber +
                ", eventId=" + eventId +
                '}';
    }
}
