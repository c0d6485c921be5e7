/*
 * Callbacks for server control results: playback with its adapter, ItemList and ElementList, an
 * empty state, cinema progress, an error string, and CsServerResponse outcomes for server, player,
 * volume, switch and stop.
 */
package tv.miritia.csclient.mvp.view;

import com.chad.library.adapter.base.BaseQuickAdapter;

import tv.miritia.csclient.mvp.model.entity.ccservercontrol.CsServerResponse;
import tv.miritia.csclient.mvp.model.entity.network.CinemaProgressResponse;
import tv.miritia.csclient.mvp.model.entity.sg.bean.ElementList;
import tv.miritia.csclient.mvp.model.entity.sg.bean.ItemList;

public interface ServerControlView extends BaseView{
    /**
     * Takes a raw BaseQuickAdapter, so the adapter's element type is not checked at compile time.
     */
    void showPlayback(BaseQuickAdapter content, ItemList itemList, ElementList elementList);

    void showServerResponse(CsServerResponse csResponse);

    /*无数据*/
    void showEmptyState();

    void showCinemaProgress(CinemaProgressResponse cinemaProgressResponse);

    void showError(String queryCinemaProgress);

    void  showPlayerResponse(CsServerResponse csResponse);

    void showVolumeResponse(CsServerResponse csResponse);

    void showSwitchResponse(CsServerResponse csResponse);

    void showStopResponse(CsServerResponse csResponse);
}
