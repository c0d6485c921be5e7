// Stand-in for org.fourthline.cling.android.AndroidUpnpService (Cling UPnP 2.x, not on Maven Central).
package org.fourthline.cling.android;

import org.fourthline.cling.controlpoint.ControlPoint;
import org.fourthline.cling.registry.Registry;

/**
 * What a client of the bound {@link AndroidUpnpServiceImpl} gets: its registry and control point.
 */
public interface AndroidUpnpService {

    Registry getRegistry();

    ControlPoint getControlPoint();
}
