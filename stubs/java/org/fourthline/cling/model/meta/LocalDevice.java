// Stand-in for org.fourthline.cling.model.meta.LocalDevice (Cling UPnP 2.x, not on Maven Central).
package org.fourthline.cling.model.meta;

import org.fourthline.cling.model.types.DeviceType;

/**
 * A device this app would itself offer on the network.
 */
public class LocalDevice extends Device {

    public LocalDevice(DeviceType type, DeviceDetails details) {
        super(type, details);
    }
}
