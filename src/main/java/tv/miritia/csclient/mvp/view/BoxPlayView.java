/*
 * Declares what an implementing screen must handle for box playback: a play response, show and
 * update variants for volume and player-play responses, and five failure callbacks, one each for
 * play, volume, stop, switch source and seek, each given a String result.
 */
package tv.miritia.csclient.mvp.view;

import tv.miritia.csclient.mvp.model.entity.ccservercontrol.CsServerBoxPlayResponse;
import tv.miritia.csclient.mvp.model.entity.ccservercontrol.CsServerBoxVolumeResponse;
import tv.miritia.csclient.mvp.model.entity.ccservercontrol.CsServerPlayerPlayServerResponse;

public interface BoxPlayView  extends BaseView{
    void showBoxPlay(CsServerBoxPlayResponse csServerBoxPlayResponse);

    void showBoxVolume(CsServerBoxVolumeResponse csServerBoxVolumeResponse);

    void showPlayerPlay(CsServerPlayerPlayServerResponse csServerPlayerPlayServerResponse);

    void updateBoxVolume(CsServerBoxVolumeResponse csServerBoxVolumeResponse);

    void updatePlayerPlay(CsServerPlayerPlayServerResponse csServerPlayerPlayServerResponse);

    void showPlayFailure(String playBoxResult);

    void showVolumeFailure(String setBoxVolumeResult);

    void showStopFailure(String stopBoxResult);

    void showSwitchFailure(String switchSourceResult);

    void showSeekFailure(String seekBoxResult);
}
