// Stand-in for com.baidu.location.BDAbstractLocationListener (Baidu location SDK, not on Maven Central).
package com.baidu.location;

/**
 * Receives the locations a {@link LocationClient} delivers.
 */
public abstract class BDAbstractLocationListener {

    public abstract void onReceiveLocation(BDLocation location);
}
