/*
 * Contract for talking to the box: query its network status, manage the vod list saved on it, and
 * drive its player. Each method starts one request, returns its Disposable so the caller can
 * cancel it, and answers through the listener passed in.
 */
package tv.miritia.csclient.mvp.model.module.interfaces;

import io.reactivex.disposables.Disposable;

import java.util.List;

import tv.miritia.csclient.mvp.model.entity.ccservercontrol.CsServerBoxPlayResponse;
import tv.miritia.csclient.mvp.model.entity.ccservercontrol.CsServerBoxVolumeResponse;
import tv.miritia.csclient.mvp.model.entity.ccservercontrol.CsServerPlayerPlayServerResponse;
import tv.miritia.csclient.mvp.model.entity.ccservercontrol.CsServerResponse;
import tv.miritia.csclient.mvp.model.entity.network.CSServerVodPost;
import tv.miritia.csclient.mvp.model.entity.network.CSServerVodResponse;
import tv.miritia.csclient.mvp.model.entity.network.CsServerNetworkStatus;
import tv.miritia.csclient.mvp.model.entity.network.LiveProgramResponse;

/**
 * Network status, saved vod contents, live programs and the box player. The live program requests
 * are called on CSServerModuleImpl itself; only their listeners live here.
 */
public interface CSServerModule extends BaseModule {

    Disposable queryNetworkData(CSServerNetworkListener listener);

    /**
     * Add and delete take the same CSServerVodPost body and both report a CsServerNetworkStatus on
     * success.
     */
    Disposable addCSServerVod(CSServerVodPost cSServerVodPost, CSServerAddVodListener listener);

    Disposable deleteCSServerVod(CSServerVodPost cSServerVodPost, CSServerDeleteVodListener listener);

    /**
     * Unlike delete, remove reports both outcomes with the box's CsServerResponse instead of a
     * message.
     */
    Disposable removeCSServerVod(CSServerVodPost cSServerVodPost, CSServerRemoveVodListener listener);

    /**
     * Success delivers the list of VodContent entries rather than the whole CSServerVodResponse.
     */
    Disposable queryCSServerVod(CSServerQueryVodListener listener);

    /**
     * The box is asked to play playUrl; the outcome reaches the onBoxStartPlay pair of the
     * listener.
     */
    Disposable requestBoxPlay(String playUrl, CSServerPlayerListener listener);

    /**
     * Takes no argument and reports through the onBoxStopPlay pair of the same listener type.
     */
    Disposable requestBoxPlayStop(CSServerPlayerListener listener);

    /**
     * Reports a CsServerBoxPlayResponse through the onBoxPlayerStatus pair.
     */
    Disposable queryBoxPlayStatus(CSServerPlayerListener listener);

    /**
     * Volume calls take no amount; each reports a CsServerBoxVolumeResponse through its own
     * callback pair.
     */
    Disposable requestIncreaseBoxVolume(CSServerPlayerListener listener);

    Disposable requestDecreaseBoxVolume(CSServerPlayerListener listener);

    interface CSServerNetworkListener {
        void onQueryNetworkSuccess(CsServerNetworkStatus status);

        void onQueryNetworkFailed(String message);
    }

    interface CSServerAddVodListener {
        void onAddVodSuccess(CsServerNetworkStatus response);

        void onAddVodFailed(String message);
    }

    interface CSServerDeleteVodListener {
        void onDeleteVodSuccess(CsServerNetworkStatus response);

        void onDeleteVodFailed(String message);
    }

    interface CSServerRemoveVodListener {
        void onRemoveVodSuccess(CsServerResponse response);

        void onRemoveVodFailed(CsServerResponse response);
    }

    interface CSServerQueryVodListener {
        void onQueryVodSuccess(List<CSServerVodResponse.VodContent> contents);

        void onQueryVodFailed(String message);
    }

    /**
     * Shared by all five player calls, so an implementer must provide all ten callbacks even if it
     * issues only one call; each call reports through its own success and failure pair.
     */
    interface CSServerPlayerListener {
        void onBoxStartPlaySuccess(CsServerPlayerPlayServerResponse response);

        void onBoxStartPlayFailed(String message);

        void onBoxStopPlaySuccess(CsServerPlayerPlayServerResponse response);

        void onBoxStopPlayFailed(String message);

        void onBoxPlayerStatusSuccess(CsServerBoxPlayResponse response);

        void onBoxPlayerStatusFailed(String message);

        void onBoxIncreaseVolumeSuccess(CsServerBoxVolumeResponse response);

        void onBoxIncreaseVolumeFailed(String message);

        void onBoxDecreaseVolumeSuccess(CsServerBoxVolumeResponse response);

        void onBoxDecreaseVolumeFailed(String message);
    }

    /**
     * Download reports failure as a message, whereas the delete listener below gets a
     * CsServerResponse.
     */
    interface CSServerDownloadLiveProgramListener {
        void onDownloadLiveProgramSuccess(CsServerResponse response);

        void onDownloadLiveProgramFailed(String message);
    }

    interface CSServerDeleteLiveProgramListener {
        void onDeleteLiveProgramSuccess(CsServerResponse response);

        void onDeleteLiveProgramFailed(CsServerResponse response);
    }

    /**
     * Success delivers the whole LiveProgramResponse, with its programs list.
     */
    interface CSServerQueryLiveProgramListener {
        void onQueryLiveProgramSuccess(LiveProgramResponse response);

        void onQueryLiveProgramFailed(String message);
    }
}
