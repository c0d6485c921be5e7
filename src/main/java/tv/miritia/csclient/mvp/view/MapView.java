/*
 * Receives a MapKit result or an error string.
 */
package tv.miritia.csclient.mvp.view;

import tv.miritia.csclient.mvp.model.entity.ccservercontrol.MapKit;

public interface MapView extends BaseView {
    void showMap(MapKit mapKit);

    void showMapError(String queryLocalDeviceId);
}
