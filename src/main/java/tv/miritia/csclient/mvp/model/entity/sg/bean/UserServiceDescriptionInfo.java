/*
 * Holds a user service description read by Gson: an sgServiceIdRef string, a numeric service id, a
 * status flag, a list of names under the key Name and a list of language strings under
 * ServiceLanguage. toString() prints every field and relies on the lists' own toString, so
 * NameInfo entries show however that class formats them.
 */
package tv.miritia.csclient.mvp.model.entity.sg.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserServiceDescriptionInfo {

    /**
     * sgServiceIdRef is a String while serviceId is an int, so the two ids are kept in different
     * forms.
     */
    private String sgServiceIdRef;
    private int serviceId;
    /**
     * serviceStatus is a boolean, so an absent key reads as false.
     */
    private boolean serviceStatus;

    @SerializedName("Name")
    private List<NameInfo> nameInfoList;

    @SerializedName("ServiceLanguage")
    private List<String> serviceLanguage;

    public String getSgServiceIdRef() {
        return sgServiceIdRef;
    }

    public void setSgServiceIdRef(String sgServiceIdRef) {
        this.sgServiceIdRef = sgServiceIdRef;
    }

    public int getServiceId() {
        return serviceId;
    }

    public void setServiceId(int serviceId) {
        this.serviceId = serviceId;
    }

    public boolean isServiceStatus() {
        return serviceStatus;
    }

    public void setServiceStatus(boolean serviceStatus) {
        this.serviceStatus = serviceStatus;
    }

    public List<NameInfo> getNameInfoList() {
        return nameInfoList;
    }

    public void setNameInfoList(List<NameInfo> nameInfoList) {
        this.nameInfoList = nameInfoList;
    }

    public List<String> getServiceLanguage() {
        return serviceLanguage;
    }

    public void setServiceLanguage(List<String> serviceLanguage) {
        this.serviceLanguage = serviceLanguage;
    }

    @Override
    public String toString() {
        return "UserServiceDescriptionInfo{" +
                "sgServiceIdRef='" + sgServiceIdRef + '\'' +
                ", serviceId=" + serviceId +
                ", serviceStatus=" + serviceStatus +
                ", nameInfoList=" + nameInfoList +
                ", serviceLanguage=" + serviceLanguage +
                '}';
    }
}
