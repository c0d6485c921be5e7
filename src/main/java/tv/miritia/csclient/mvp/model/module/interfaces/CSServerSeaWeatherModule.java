/*
 * Contract for fetching sea weather data: the call returns a Disposable the caller can dispose,
 * and the listener gets either a MapKit or a failure message.
 */
package tv.miritia.csclient.mvp.model.module.interfaces;

import io.reactivex.disposables.Disposable;

import tv.miritia.csclient.mvp.model.entity.ccservercontrol.MapKit;

/**
 * Sea weather data file from the current host.
 */
public interface CSServerSeaWeatherModule extends BaseModule {

    Disposable getSeaWeatherData(GetSeaMeteorologyDataListener listener);

    interface GetSeaMeteorologyDataListener {
        void getSeaMeteorologyDataSuccess(MapKit response);

        void getSeaMeteorologyDataFailed(String message);
    }
}
