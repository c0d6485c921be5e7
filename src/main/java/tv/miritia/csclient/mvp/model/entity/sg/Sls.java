/*
 * Gson target for one entry of SgInfo.slsList, mapping the JSON keys UserServiceDescription and
 * VPL onto two nested objects; either field stays null when its key is absent.
 */
package tv.miritia.csclient.mvp.model.entity.sg;

import com.google.gson.annotations.SerializedName;

import tv.miritia.csclient.mvp.model.entity.sg.bean.UserServiceDescriptionInfo;
import tv.miritia.csclient.mvp.model.entity.sg.bean.VPLInfo;

public class Sls {

    /**
     * UserServiceDescription : {}
     * VPL : {}
     */
    @SerializedName("UserServiceDescription")
    private UserServiceDescriptionInfo userServiceDescriptionInfo;
    /**
     * The key is matched in its upper-case form, so renaming the field is harmless but changing
     * the annotation value breaks parsing.
     */
    @SerializedName("VPL")
    private VPLInfo vplInfo;

    public UserServiceDescriptionInfo getUserServiceDescriptionInfo() {
        return userServiceDescriptionInfo;
    }

    public void setUserServiceDescriptionInfo(UserServiceDescriptionInfo userServiceDescriptionInfo) {
        this.userServiceDescriptionInfo = userServiceDescriptionInfo;
    }

    public VPLInfo getVplInfo() {
        return vplInfo;
    }

    public void setVplInfo(VPLInfo vplInfo) {
        this.vplInfo = vplInfo;
    }
}
