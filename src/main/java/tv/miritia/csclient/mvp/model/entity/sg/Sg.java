package tv.miritia.csclient.mvp.model.entity.sg;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import tv.miritia.csclient.mvp.model.entity.sg.bean.ContentInfo;
import tv.miritia.csclient.mvp.model.entity.sg.bean.ScheduleInfo;
import tv.miritia.csclient.mvp.model.entity.sg.bean.ServiceInfo;

/**
 * Service guide: services, contents and schedules. A key absent from the input leaves its list
 * null.
 */
public class Sg {

    /**
     * Service : [{}]
     * Content : [{}]
     * Schedule : [{}]
     */
    @SerializedName("Service")
    private List<ServiceInfo> serviceInfoList;
    @SerializedName("Content")
    private List<ContentInfo> content;
    @SerializedName("Schedule")
    private List<ScheduleInfo> schedule;

    public List<ServiceInfo> getServiceInfoList() {
        return serviceInfoList;
    }

    public List<ContentInfo> getContent() {
        return content;
    }

    public List<ScheduleInfo> getSchedule() {
        return schedule;
    }
}
