/*
 * Receives a CsServerNetworkStatus, or an error string in its place.
 */
package tv.miritia.csclient.mvp.view;

import tv.miritia.csclient.mvp.model.entity.network.CsServerNetworkStatus;

public interface NetworkStatusView  extends BaseView{
    void showNetworkStatus(CsServerNetworkStatus csServerNetworkStatus);
    void showNetworkError(String queryLocalDeviceId);
}
