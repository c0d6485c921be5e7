// Stand-in for org.fourthline.cling.model.meta.RemoteDevice (Cling UPnP 2.x, not on Maven Central).
package org.fourthline.cling.model.meta;

import org.fourthline.cling.model.types.DeviceType;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * A device on the network, reached under its base URL.
 */
public class RemoteDevice extends Device {

    /**
     * @param deviceType the device type, e.g. "CSServer"
     * @param baseURL    where the device's services are reached, e.g. "http://127.0.0.1:8080"
     */
    public RemoteDevice(String deviceType, String baseURL) {
        super(new DeviceType(deviceType), new DeviceDetails(toURL(baseURL)));
    }

    private static URL toURL(String baseURL) {
        try {
            return new URL(baseURL);
        } catch (MalformedURLException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
