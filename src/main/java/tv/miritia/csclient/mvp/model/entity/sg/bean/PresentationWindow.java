package tv.miritia.csclient.mvp.model.entity.sg.bean;

/**
 * When a scheduled content is shown: start time and duration in seconds.
 */
public class PresentationWindow {

    private long startTime;
    private int duration;

    public long getStartTime() {
        return startTime;
    }

    public int getDuration() {
        return duration;
    }
}
