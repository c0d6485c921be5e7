/*
 * Gson target for SgInfo.slt. It maps two JSON arrays, SLTInetUrl and Service, to lists and the
 * single SvcInetUrl object to one field. Any absent key leaves its field null, and SgInfo.isValid
 * checks only that this object itself exists, not its contents.
 */
package tv.miritia.csclient.mvp.model.entity.sg;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import tv.miritia.csclient.mvp.model.entity.sg.bean.SLTInetUrl;
import tv.miritia.csclient.mvp.model.entity.sg.bean.ServiceSltInfo;
import tv.miritia.csclient.mvp.model.entity.sg.bean.SvcInetUrl;

public class Slt {

    /**
     * SLTInetUrl : [{}]
     * Service : [{}]
     * SvcInetUrl : {}
     */

    @SerializedName("SLTInetUrl")
    private List<SLTInetUrl> sLTInetUrlList;
    @SerializedName("Service")
    private List<ServiceSltInfo> serviceList;
    @SerializedName("SvcInetUrl")
    private SvcInetUrl svcInetUrl;

    /**
     * The getter and setter keep the lower-case s of the field name, so callers must use
     * getsLTInetUrlList rather than a capitalised form.
     */
    public List<SLTInetUrl> getsLTInetUrlList() {
        return sLTInetUrlList;
    }

    public void setsLTInetUrlList(List<SLTInetUrl> sLTInetUrlList) {
        this.sLTInetUrlList = sLTInetUrlList;
    }

    public List<ServiceSltInfo> getServiceList() {
        return serviceList;
    }

    public void setServiceList(List<ServiceSltInfo> serviceList) {
        this.serviceList = serviceList;
    }

    public SvcInetUrl getSvcInetUrl() {
        return svcInetUrl;
    }

    public void setSvcInetUrl(SvcInetUrl svcInetUrl) {
        this.svcInetUrl = svcInetUrl;
    }

}
