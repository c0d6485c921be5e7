// Stand-in for org.fourthline.cling.model.meta.DeviceDetails (Cling UPnP 2.x, not on Maven Central).
package org.fourthline.cling.model.meta;

import java.net.URL;

/**
 * Descriptive details of a device; here only the base URL its services are reached under.
 */
public class DeviceDetails {

    private final URL baseURL;

    public DeviceDetails(URL baseURL) {
        this.baseURL = baseURL;
    }

    public URL getBaseURL() {
        return baseURL;
    }
}
