// Stand-in for org.fourthline.cling.model.meta.Device (Cling UPnP 2.x, not on Maven Central).
package org.fourthline.cling.model.meta;

import org.fourthline.cling.model.types.DeviceType;

/**
 * A UPnP device known to the registry: its type and details. A stand-in device is complete
 * when it is made, so it is always fully hydrated.
 */
public abstract class Device {

    private final DeviceType type;
    private final DeviceDetails details;

    protected Device(DeviceType type, DeviceDetails details) {
        this.type = type;
        this.details = details;
    }

    public DeviceType getType() {
        return type;
    }

    public DeviceDetails getDetails() {
        return details;
    }

    public boolean isFullyHydrated() {
        return true;
    }

    /**
     * The device type and base URL, for logs.
     */
    public String getDisplayString() {
        return type.getType() + " " + (details == null ? "" : details.getBaseURL());
    }
}
