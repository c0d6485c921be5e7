/*
 * One program of a scene as public fields: program and event numbers, names, timing, icon and
 * stream URLs, and service and content URIs.
 */
package tv.miritia.csclient.mvp.model.entity.network;

/**
 * 场景中的一个节目
 */
public class SceneEventResponse {

    public int programNumber;
    public int eventId;
    public String name;
    public String programName;
    public String description;
    public int duration;
    public String startTime;
    public String iconUrl;
    public String streamUrl;
    public int playDuration;
    public String serviceUri;
    public String contentUri;
}
