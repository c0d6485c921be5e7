// Stand-in for com.baidu.location.LocationClient (Baidu location SDK, not on Maven Central).
package com.baidu.location;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Location client with no location service behind it. Each start (and restart, and
 * requestLocation while started) delivers one location to the registered listeners on the main
 * looper, with loc type 161 (network location). The coordinates are, first found:
 * <ol>
 * <li>the developer-settings coordinates: keys "app_dev_longitude" and "app_dev_latitude" of the
 * app's SharedPreferences file "share_data", when both hold a number;</li>
 * <li>the System properties "stub.location.longitude" and "stub.location.latitude", when both
 * hold a number;</li>
 * <li>a fixed default: longitude 121.4737, latitude 31.2304.</li>
 * </ol>
 */
public class LocationClient {

    private static final String PREFERENCES_FILE = "share_data";
    private static final double DEFAULT_LONGITUDE = 121.4737;
    private static final double DEFAULT_LATITUDE = 31.2304;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new CopyOnWriteArrayList<>();
    private LocationClientOption option;
    private boolean started;

    private final Runnable deliver = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            BDLocation location = readLocation();
            for (BDAbstractLocationListener listener : listeners) {
                listener.onReceiveLocation(location);
            }
        }
    };

    public LocationClient(Context context) {
        this.context = context;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        handler.post(deliver);
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(deliver);
    }

    public boolean isStarted() {
        return started;
    }

    /**
     * Stops and starts again, which delivers a fresh location.
     */
    public void restart() {
        stop();
        start();
    }

    /**
     * Asks for one more location while started.
     *
     * @return 0 when a location will be delivered, 1 when the client is not started
     */
    public int requestLocation() {
        if (!started) {
            return 1;
        }
        handler.post(deliver);
        return 0;
    }

    private BDLocation readLocation() {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE);
        double[] coordinates = parse(preferences.getString("app_dev_longitude", null),
                preferences.getString("app_dev_latitude", null));
        if (coordinates == null) {
            coordinates = parse(System.getProperty("stub.location.longitude"),
                    System.getProperty("stub.location.latitude"));
        }
        if (coordinates == null) {
            coordinates = new double[]{DEFAULT_LONGITUDE, DEFAULT_LATITUDE};
        }
        BDLocation location = new BDLocation();
        location.setLocType(BDLocation.TypeNetWorkLocation);
        location.setLongitude(coordinates[0]);
        location.setLatitude(coordinates[1]);
        return location;
    }

    /**
     * {longitude, latitude}, or null unless both are numbers.
     */
    private static double[] parse(String longitude, String latitude) {
        if (TextUtils.isEmpty(longitude) || TextUtils.isEmpty(latitude)) {
            return null;
        }
        try {
            return new double[]{Double.parseDouble(longitude.trim()), Double.parseDouble(latitude.trim())};
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
