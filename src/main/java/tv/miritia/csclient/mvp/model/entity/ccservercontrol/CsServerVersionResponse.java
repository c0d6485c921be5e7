package tv.miritia.csclient.mvp.model.entity.ccservercontrol;

import com.google.gson.annotations.SerializedName;

/**
 * whoami reply: the server name ("CSServer") and its state ("UP", "BOOTING" ...).
 */
public class CsServerVersionResponse {

    /**
     * name : CSServer
     * status : UP
     */
    @SerializedName("name")
    private String name;
    @SerializedName("status")
    private String statusX;

    public String getName() {
        return name;
    }

    public String getStatusX() {
        return statusX;
    }
}
