/*
 * Receives a NewsWeatherResponse or an error message string.
 */
package tv.miritia.csclient.mvp.view;

import tv.miritia.csclient.mvp.model.entity.network.NewsWeatherResponse;

public interface WeatherView extends BaseView {
    void showNewsWeather(NewsWeatherResponse newsWeatherResponse);
    void showWeatherError(String message);
}
