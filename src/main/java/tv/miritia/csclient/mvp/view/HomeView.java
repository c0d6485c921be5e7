/*
 * Declares everything a home screen implementation is given: network status in show and update
 * variants, the live program, VOD contents as a list, CsServerResponse outcomes for response,
 * update and sync, String error, message, warning and notice texts, an empty state, and
 * hideLoading2.
 */
package tv.miritia.csclient.mvp.view;

import java.util.List;

import tv.miritia.csclient.mvp.model.entity.ccservercontrol.CsServerResponse;
import tv.miritia.csclient.mvp.model.entity.network.CSServerVodResponse;
import tv.miritia.csclient.mvp.model.entity.network.CsServerNetworkStatus;
import tv.miritia.csclient.mvp.model.entity.network.LiveProgramResponse;

public interface HomeView extends BaseView {
    void showHomeError(String message);
    void showHomeNetworkStatus(CsServerNetworkStatus csServerNetworkStatus);
    void showLiveProgram(LiveProgramResponse liveProgramResponse);
    void showHomeResponse(CsServerResponse csResponse);
    void updateHomeNetworkStatus(CsServerNetworkStatus csServerNetworkStatus);
    /**
     * Receives the VodContent list itself, not the wrapping CSServerVodResponse.
     */
    void showVodContents(List<CSServerVodResponse.VodContent> csServerResponse);
    void showHomeUpdate(CsServerResponse csResponse);
    void showHomeMessage(String networkError);

    void showHomeSync(CsServerResponse csResponse);

    void showHomeWarning(String reply);

    void showHomeNotice(String queryLocalDeviceId);

    void hideLoading2();

    void showHomeEmpty();
}
