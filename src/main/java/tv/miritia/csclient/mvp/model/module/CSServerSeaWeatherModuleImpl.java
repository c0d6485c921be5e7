/*
 * Fetches sea meteorology data as a MapKit from the fixed path app/seameteorology/data.json on the
 * current host and reports it through the listener. A non-null value goes to the success callback;
 * a null value or any error goes to the failed callback with null, and the error message is logged
 * first. The Disposable from onSubscribe is stored in the class's single field and returned.
 */
package tv.miritia.csclient.mvp.model.module;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import tv.miritia.csclient.account.HostManager;
import tv.miritia.csclient.mvp.model.entity.ccservercontrol.MapKit;
import tv.miritia.csclient.mvp.model.entity.sg.bean.PageList;
import tv.miritia.csclient.mvp.model.module.interfaces.CSServerSeaWeatherModule;
import tv.miritia.csclient.network.client.ApiClient;
import tv.miritia.csclient.utils.LogUtils;

public class CSServerSeaWeatherModuleImpl implements CSServerSeaWeatherModule {

    /**
     * Handle of the most recent getSeaWeatherData request; it is returned to the caller and
     * overwritten by the next call.
     */
    private Disposable checkUpdateAppByCdsDisposable;

    @Override
    public Disposable getSeaWeatherData(final GetSeaMeteorologyDataListener listener) {

        String url = HostManager.httpScheme + HostManager.getInstance().getCurrentHost() + HostManager.pathSeparator;

        // The path is relative to the base URL built above, so the JSON file is read from the
        // current host.
        ApiClient.createDebug(url).getMapKit("app/seameteorology/data.json", new Observer<MapKit>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                checkUpdateAppByCdsDisposable = disposable;
            }

            @Override
            public void onNext(MapKit value) {
                LogUtils.logDebug("onNext: value=" + value);

                if (listener != null) {
                    if (value != null)
                        listener.getSeaMeteorologyDataSuccess(value);
                    else
                        listener.getSeaMeteorologyDataFailed(null);
                }
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.logDebug("onError: value=" + e.getMessage());

                // Errors carry no detail to the listener; the message only reaches the debug log
                // on the line above.
                if (listener != null)
                    listener.getSeaMeteorologyDataFailed(null);

            }

            @Override
            public void onComplete() {

            }
        });

        return checkUpdateAppByCdsDisposable;
    }

    @Override
    public void processPageData(PageList pageList) {
    }
}
