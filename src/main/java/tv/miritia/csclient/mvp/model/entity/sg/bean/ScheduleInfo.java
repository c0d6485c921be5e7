package tv.miritia.csclient.mvp.model.entity.sg.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Schedule of one service: the contents it shows, each with its presentation windows.
 */
public class ScheduleInfo {

    /**
     * ServiceReference : {}
     * ContentReference : [{}]
     */
    @SerializedName("ServiceReference")
    private ServiceReferenceInfo serviceReference;
    @SerializedName("ContentReference")
    private List<ContentReference> contentReference;

    public ServiceReferenceInfo getServiceReference() {
        return serviceReference;
    }

    public List<ContentReference> getContentReference() {
        return contentReference;
    }
}
