/*
 * Requests sea meteorology data and passes the resulting MapKit or error message to the map view.
 * requestSeaWeatherData keeps the module's handle in disposable and registers this presenter as
 * the listener. Both callbacks ignore results once the view is null.
 */
package tv.miritia.csclient.mvp.presenter;

import tv.miritia.csclient.mvp.model.entity.ccservercontrol.MapKit;
import tv.miritia.csclient.mvp.model.module.interfaces.CSServerSeaWeatherModule;
import tv.miritia.csclient.mvp.view.MapView;

public class SeaWeatherPresenter extends BasePresenter<MapView, CSServerSeaWeatherModule> implements CSServerSeaWeatherModule.GetSeaMeteorologyDataListener {

    public SeaWeatherPresenter(MapView view, CSServerSeaWeatherModule model) {
        super(view, model);
    }

    @Override
    public void getSeaMeteorologyDataSuccess(MapKit response) {
        if (view != null) {
            view.showMap(response);
        }
    }

    @Override
    public void getSeaMeteorologyDataFailed(String message) {
        if (view != null) {
            view.showMapError(message);
        }
    }

    public void requestSeaWeatherData() {
        disposable = model.getSeaWeatherData(this);
    }

}
