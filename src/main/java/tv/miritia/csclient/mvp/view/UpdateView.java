/*
 * Update callbacks: a CtsUpdateInfo to show, an UpdateAppResponse result, and two String channels,
 * one for failure and one for error.
 */
package tv.miritia.csclient.mvp.view;

import tv.miritia.csclient.mvp.model.entity.ccservercontrol.CtsUpdateInfo;
import tv.miritia.csclient.mvp.model.entity.network.UpdateAppResponse;

public interface UpdateView extends BaseView {
    void showUpdateInfo(CtsUpdateInfo cStUpdateInfo);

    void showUpdateResult(UpdateAppResponse updateAppResponse);

    void showUpdateFailure(String updateSoftwareResult);

    void showUpdateError(String queryLocalDeviceId);
}
