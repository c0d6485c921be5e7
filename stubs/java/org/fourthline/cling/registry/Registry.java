// Stand-in for org.fourthline.cling.registry.Registry (Cling UPnP 2.x, not on Maven Central).
package org.fourthline.cling.registry;

import org.fourthline.cling.model.meta.Device;
import org.fourthline.cling.model.meta.RemoteDevice;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The devices known so far, and the listeners told about them. Nothing is discovered on its own
 * here: a device is known once something calls {@link #addDevice(RemoteDevice)}. Listeners are
 * told on the calling thread.
 */
public class Registry {

    private final List<RegistryListener> listeners = new CopyOnWriteArrayList<>();
    private final List<RemoteDevice> remoteDevices = new CopyOnWriteArrayList<>();

    public void addListener(RegistryListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(RegistryListener listener) {
        listeners.remove(listener);
    }

    public Collection<Device> getDevices() {
        return new ArrayList<Device>(remoteDevices);
    }

    /**
     * Makes the device known and tells every listener through remoteDeviceAdded. A device that is
     * already known is left as it is.
     */
    public void addDevice(RemoteDevice device) {
        if (remoteDevices.contains(device)) {
            return;
        }
        remoteDevices.add(device);
        for (RegistryListener listener : listeners) {
            listener.remoteDeviceAdded(this, device);
        }
    }

    /**
     * Forgets every remote device, telling every listener through remoteDeviceRemoved.
     */
    public void removeAllRemoteDevices() {
        for (RemoteDevice device : remoteDevices) {
            remoteDevices.remove(device);
            for (RegistryListener listener : listeners) {
                listener.remoteDeviceRemoved(this, device);
            }
        }
    }
}
