// Stand-in for org.fourthline.cling.controlpoint.ControlPoint (Cling UPnP 2.x, not on Maven Central).
package org.fourthline.cling.controlpoint;

import org.fourthline.cling.registry.Registry;

/**
 * Searches the network for devices. This stand-in sends nothing over the network, so a search
 * finds nothing new: the devices are those added to the {@link Registry} directly.
 */
public class ControlPoint {

    /**
     * Starts a search for all devices; with no network behind it, none answers.
     */
    public void search() {
    }
}
