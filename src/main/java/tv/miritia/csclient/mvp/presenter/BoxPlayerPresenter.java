/*
 * Relays box playback commands from a view to the CS server module and hands each outcome back to
 * the view. playBox and stopBox pass the presenter itself as the CSServerPlayerListener, so the
 * module's play, stop, status and volume callbacks all land in this object. Every callback first
 * checks that the view is still set before forwarding the response or message. Neither request
 * method stores a returned handle in disposable.
 */
package tv.miritia.csclient.mvp.presenter;

import tv.miritia.csclient.mvp.model.entity.ccservercontrol.CsServerBoxPlayResponse;
import tv.miritia.csclient.mvp.model.entity.ccservercontrol.CsServerBoxVolumeResponse;
import tv.miritia.csclient.mvp.model.entity.ccservercontrol.CsServerPlayerPlayServerResponse;
import tv.miritia.csclient.mvp.model.module.CSServerModuleImpl;
import tv.miritia.csclient.mvp.model.module.interfaces.CSServerModule;
import tv.miritia.csclient.mvp.view.BoxPlayView;

public class BoxPlayerPresenter extends BasePresenter<BoxPlayView, CSServerModuleImpl>
        implements CSServerModule.CSServerPlayerListener {

    public BoxPlayerPresenter(BoxPlayView view, CSServerModuleImpl model) {
        super(view, model);
    }

    /**
     * The url is passed to the module unchanged, with this presenter as the listener; the outcome
     * comes back through the start-play callbacks below.
     */
    public void playBox(String url) {
        model.requestBoxPlay(url, this);
    }

    public void stopBox() {
        model.requestBoxPlayStop(this);
    }

    @Override
    public void onBoxStartPlaySuccess(CsServerPlayerPlayServerResponse response) {
        // When view is null the response is dropped and nothing else happens.
        if (view != null) {
            view.showPlayerPlay(response);
        }
    }

    @Override
    public void onBoxStartPlayFailed(String message) {
        if (view != null) {
            view.showPlayFailure(message);
        }
    }

    @Override
    public void onBoxStopPlaySuccess(CsServerPlayerPlayServerResponse response) {
        if (view != null) {
            view.updatePlayerPlay(response);
        }
    }

    @Override
    public void onBoxStopPlayFailed(String message) {
        if (view != null) {
            view.showVolumeFailure(message);
        }
    }

    /**
     * Status and volume results are forwarded the same way: each success with its typed response
     * and each failure with its message.
     */
    @Override
    public void onBoxPlayerStatusSuccess(CsServerBoxPlayResponse response) {
        if (view != null) {
            view.showBoxPlay(response);
        }
    }

    @Override
    public void onBoxPlayerStatusFailed(String message) {
        if (view != null) {
            view.showStopFailure(message);
        }
    }

    @Override
    public void onBoxIncreaseVolumeSuccess(CsServerBoxVolumeResponse response) {
        if (view != null) {
            view.showBoxVolume(response);
        }
    }

    @Override
    public void onBoxIncreaseVolumeFailed(String message) {
        if (view != null) {
            view.showSwitchFailure(message);
        }
    }

    @Override
    public void onBoxDecreaseVolumeSuccess(CsServerBoxVolumeResponse response) {
        if (view != null) {
            view.updateBoxVolume(response);
        }
    }

    @Override
    public void onBoxDecreaseVolumeFailed(String message) {
        if (view != null) {
            view.showSeekFailure(message);
        }
    }
}
