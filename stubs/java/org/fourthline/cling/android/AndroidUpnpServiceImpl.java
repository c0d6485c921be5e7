// Stand-in for org.fourthline.cling.android.AndroidUpnpServiceImpl (Cling UPnP 2.x, not on Maven Central).
package org.fourthline.cling.android;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import org.fourthline.cling.controlpoint.ControlPoint;
import org.fourthline.cling.registry.Registry;

/**
 * The UPnP service an activity binds to. The binder it returns is an {@link AndroidUpnpService}
 * over one registry and one control point, made when the service is created. Nothing is
 * discovered on the network: a device (such as a stand-in box) is made known with
 * getRegistry().addDevice(new RemoteDevice("CSServer", baseUrl)).
 */
public class AndroidUpnpServiceImpl extends Service {

    protected Registry registry;
    protected ControlPoint controlPoint;
    protected Binder binder = new Binder();

    @Override
    public void onCreate() {
        super.onCreate();
        registry = new Registry();
        controlPoint = new ControlPoint();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        registry.removeAllRemoteDevices();
        super.onDestroy();
    }

    protected class Binder extends android.os.Binder implements AndroidUpnpService {

        @Override
        public Registry getRegistry() {
            return registry;
        }

        @Override
        public ControlPoint getControlPoint() {
            return controlPoint;
        }
    }
}
