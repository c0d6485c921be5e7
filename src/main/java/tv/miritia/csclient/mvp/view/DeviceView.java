/*
 * Receives device results: two CsServerResponse callbacks, one for the response and one for
 * status, a device id string, and a message string.
 */
package tv.miritia.csclient.mvp.view;

import tv.miritia.csclient.mvp.model.entity.ccservercontrol.CsServerResponse;

public interface DeviceView extends BaseView{
    void showDeviceResponse(CsServerResponse csResponse);
    void showDeviceId(String deviceId);

    void showDeviceStatus(CsServerResponse csResponse);

    void showDeviceMessage(String queryLocalDeviceId);
}
