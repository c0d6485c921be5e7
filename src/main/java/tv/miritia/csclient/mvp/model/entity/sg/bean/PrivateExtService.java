package tv.miritia.csclient.mvp.model.entity.sg.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Private extension of an SG service: its icons.
 */
public class PrivateExtService {

    @SerializedName("ServiceIcon")
    private List<IconInfo> serviceIconList;

    public List<IconInfo> getServiceIconList() {
        return serviceIconList;
    }
}
