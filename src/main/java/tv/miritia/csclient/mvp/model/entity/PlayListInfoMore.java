/*
 * Mutable holder that groups a scene, a content identifier, a channel identifier, a ContentInfo, a
 * PlayListInfo, two integer type codes and a play flag. It has no logic, so each getter returns
 * exactly what its setter last stored, or null, false or 0 before any set. The fields sceneInfo,
 * contentId and serviceSgId are protected, so subclasses and classes in the same package can read
 * them without the accessors.
 */
package tv.miritia.csclient.mvp.model.entity;

import tv.miritia.csclient.mvp.model.entity.account.SceneInfo;
import tv.miritia.csclient.mvp.model.entity.sg.bean.ContentInfo;

public class PlayListInfoMore {
    protected SceneInfo  sceneInfo;   //包含场景信息
    protected String contentId;  //内容唯一标识
    protected String serviceSgId;  //频道统一标识
    private ContentInfo contentInfo;
    private boolean canPlay; //是否可播标志
    /**
     * contentType and SptContentType are separate codes, and no setter checks their range or keeps
     * the two in step.
     */
    private int contentType;
    private int SptContentType;

    public PlayListInfo getPlayListInfo() {
        return playListInfo;
    }

    public void setPlayListInfo(PlayListInfo playListInfo) {
        this.playListInfo = playListInfo;
    }

    /**
     * Declared below its accessors; the placement has no effect because no field in this class has
     * an initializer.
     */
    private PlayListInfo playListInfo;

    public int getSptContentType() {
        return SptContentType;
    }

    public void setSptContentType(int sptContentType) {
        SptContentType = sptContentType;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public boolean isCanPlay() {
        return canPlay;
    }

    public void setCanPlay(boolean canPlay) {
        this.canPlay = canPlay;
    }

    public ContentInfo getContentInfo() {
        return contentInfo;
    }

    public void setContentInfo(ContentInfo contentInfo) {
        this.contentInfo = contentInfo;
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
}
