/*
 * Scene record extending BaseEntity with a name, an id, a type code, two durations, an icon URL
 * and a just-created flag. It also has two type constants, 200 and 201, that callers can compare
 * with sceneType. The setters store values without checks, so sceneType may hold any int, not only
 * these two constants. Unlike ProgramEntity, toString does not append BaseEntity's output.
 */
package tv.miritia.csclient.mvp.model.entity;

/**
 * 场景实体类
 */
public class SceneEntity extends BaseEntity {

    private String name;
    private int sceneId;
    private int sceneType;
    /**
     * duration and playDuration are independent ints with no stated unit; nothing keeps
     * playDuration within duration.
     */
    private int duration;
    /**
     * Reads false until setSceneJustCreate(true) is called.
     */
    private boolean isSceneJustCreate; //标识是否该场景刚创建
    private int playDuration; //场景播放的时长
    private String sceneIconUrl;
    /**
     * 自定义场景
     */
    public static final int SCENE_TYPE_CUSTOM = 200;
    /**
     * 推荐场景
     */
    public static final int SCENE_TYPE_RECOMMEND = 201;


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public boolean isSceneJustCreate() {
        return isSceneJustCreate;
    }

    public void setSceneJustCreate(boolean sceneJustCreate) {
        isSceneJustCreate = sceneJustCreate;
    }

    public int getPlayDuration() {
        return playDuration;
    }

    public void setPlayDuration(int playDuration) {
        this.playDuration = playDuration;
    }

    public int getSceneId() {
        return sceneId;
    }

    public void setSceneId(int sceneId) {
        this.sceneId = sceneId;
    }

    public int getSceneType() {
        return sceneType;
    }

    public void setSceneType(int sceneType) {
        this.sceneType = sceneType;
    }

    public String getSceneIconUrl() {
        return sceneIconUrl;
    }

    public void setSceneIconUrl(String sceneIconUrl) {
        this.sceneIconUrl = sceneIconUrl;
    }

    @Override
    public String toString() {
        // name is quoted but sceneIconUrl is not, so a null name prints as 'null' and a null URL
        // as null.
        return "SceneEntity{" +
                "name='" + name + '\'' +
                ", sceneId=" + sceneId +
                ", sceneType=" + sceneType +
                ", duration=" + duration +
                ", isSceneJustCreate=" + isSceneJustCreate +
                ", playDuration=" + playDuration +
                ", sceneIconUrl=" + sceneIconUrl +
                '}';
    }

    /**
     * Returns the same value as the public constant, so SCENE_TYPE_CUSTOM and getSceneTypeCustom()
     * can be used interchangeably.
     */
    public static int getSceneTypeCustom() {
        return SCENE_TYPE_CUSTOM;
    }

    public static int getSceneTypeRecommend() {
        return SCENE_TYPE_RECOMMEND;
    }
}
