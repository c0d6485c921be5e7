// Stand-in for org.fourthline.cling.model.types.DeviceType (Cling UPnP 2.x, not on Maven Central).
package org.fourthline.cling.model.types;

/**
 * The type of a UPnP device, e.g. "CSServer".
 */
public class DeviceType {

    private final String type;

    public DeviceType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    @Override
    public String toString() {
        return type;
    }
}
