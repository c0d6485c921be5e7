/*
 * Requests news and weather for a location and hands the response or error message to the weather
 * view. The coordinates go to the module as strings, longitude first, with this presenter as the
 * listener. Both callbacks skip the view once it is null.
 */
package tv.miritia.csclient.mvp.presenter;

import tv.miritia.csclient.mvp.model.entity.network.NewsWeatherResponse;
import tv.miritia.csclient.mvp.model.module.NewsWeatherModuleImpl;
import tv.miritia.csclient.mvp.model.module.interfaces.NewsModule;
import tv.miritia.csclient.mvp.view.WeatherView;

public class NewsWeatherPresenter extends BasePresenter<WeatherView, NewsWeatherModuleImpl> implements NewsModule.OnNewsWeatherListener {

    public NewsWeatherPresenter(WeatherView view, NewsWeatherModuleImpl model) {
        super(view, model);
    }

    public void getNewsWeather(String longitude, String latitude) {
        disposable = model.getNewsWeather(longitude, latitude, this);
    }

    @Override
    public void onGetNewsWeatherSuccess(NewsWeatherResponse response) {
        if (view != null) {
            view.showNewsWeather(response);
        }
    }

    @Override
    public void onGetNewsWeatherFailed(String message) {
        if (view != null) {
            view.showWeatherError(message);
        }
    }

}
