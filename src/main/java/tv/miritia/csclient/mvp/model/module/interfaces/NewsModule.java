/*
 * Requests weather for a date and a city name. The listener gets a NewsWeatherResponse or a
 * failure message, and the returned Disposable can be disposed by the caller.
 */
package tv.miritia.csclient.mvp.model.module.interfaces;

import io.reactivex.disposables.Disposable;

import tv.miritia.csclient.mvp.model.entity.network.NewsWeatherResponse;

/**
 * Weather for the news screen.
 */
public interface NewsModule extends BaseModule {

    Disposable getNewsWeather(String date, String cityName, OnNewsWeatherListener listener);

    interface OnNewsWeatherListener {
        void onGetNewsWeatherSuccess(NewsWeatherResponse response);

        void onGetNewsWeatherFailed(String message);
    }
}
