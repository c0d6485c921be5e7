/*
 * Fetches weather data for a date and city name through the debug API client, and hands the reply
 * or the error text to the listener. The subscription is kept in a field that onSubscribe fills
 * and the method returns.
 */
package tv.miritia.csclient.mvp.model.module;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import tv.miritia.csclient.mvp.model.entity.network.NewsWeatherResponse;
import tv.miritia.csclient.mvp.model.module.interfaces.NewsModule;
import tv.miritia.csclient.network.client.ApiClient;

public class NewsWeatherModuleImpl extends BaseModuleImpl implements NewsModule {

    /**
     * Replaced on each call, so it tracks only the latest request.
     */
    Disposable newsWeatherDisposable;

    @Override
    public Disposable getNewsWeather(String date, String cityName, final OnNewsWeatherListener listener) {

        ApiClient.getDebug().getWeather(date, cityName, new Observer<NewsWeatherResponse>() {
            @Override
            public void onSubscribe(Disposable d) {
                newsWeatherDisposable = d;
            }

            @Override
            public void onNext(NewsWeatherResponse value) {
                if(listener != null){
                    // The reply is passed on unchecked, so the listener must handle an empty or
                    // failed body itself.
                    listener.onGetNewsWeatherSuccess(value);
                }
            }

            @Override
            public void onError(Throwable e) {
                if(listener != null){
                    // The error is sent as its toString, which holds the class name plus the
                    // message.
                    listener.onGetNewsWeatherFailed(e.toString());
                }
            }

            @Override
            public void onComplete() {

            }
        });
        return newsWeatherDisposable;
    }
}
