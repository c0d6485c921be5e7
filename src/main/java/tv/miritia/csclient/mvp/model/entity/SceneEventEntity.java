/*
 * Extends SceneEntity with the broadcast identity of one program in a scene (its program number,
 * event id, service and content URIs), plus a description, a start time and a play URL.
 */
package tv.miritia.csclient.mvp.model.entity;

/**
 * 场景中的一个节目；名称、时长、播放时长和图标沿用 SceneEntity
 */
public class SceneEventEntity extends SceneEntity {

    /**
     * Only programName, playUrl and serviceUri have getters in this class; programNumber, eventId,
     * desc, startTime and contentUri are written through setters only.
     */
    private int programNumber;
    private int eventId;
    private String programName;
    private String desc;
    /**
     * startTime is kept as the text it was given; nothing here parses it.
     */
    private String startTime;
    private String playUrl;
    private String serviceUri;
    private String contentUri;

    public void setProgramNumber(int programNumber) {
        this.programNumber = programNumber;
    }

    public void setEventId(int eventId) {
        this.eventId = eventId;
    }

    public String getProgramName() {
        return programName;
    }

    public void setProgramName(String programName) {
        this.programName = programName;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public String getServiceUri() {
        return serviceUri;
    }

    public void setServiceUri(String serviceUri) {
        this.serviceUri = serviceUri;
    }

    public void setContentUri(String contentUri) {
        this.contentUri = contentUri;
    }
}
