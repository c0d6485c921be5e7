/*
 * Wraps LocationManager for one-off last-known lookups and for continuous updates passed to a
 * single static callback. requestLocation stores the callback and registers the one shared
 * LocationForwarder. The forwarder relays each fix to whatever callback is stored at that moment,
 * so a second request replaces the first caller's callback. stopLocation clears the callback and
 * unregisters the forwarder. getLastLocation tries the best enabled provider that matches the
 * criteria and falls back to the network provider's cached fix. Paths that touch the manager first
 * check for fine or coarse permission and quietly return or skip when neither is granted.
 */
package tv.miritia.csclient.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;

import tv.miritia.csclient.R;
import tv.miritia.csclient.application.MiritiaApplication;

/**
 * Location 定位
 **/
public class LocationUtils {
    /**
     * This is the one callback shared by all callers. While it is null, incoming fixes are
     * dropped.
     */
    private static LocationCallback callback;
    /**
     * The same instance is registered and later removed, so removeUpdates can find it.
     */
    private static LocationForwarder listener = new LocationForwarder();

    /**
     * LocationListener转发器
     */
    private static class LocationForwarder implements LocationListener{

        @Override
        public void onLocationChanged(Location location) {
            if(callback != null){
                // Reads the static field on each fix, so a callback replaced or cleared between
                // fixes takes effect at once.
                callback.onLocationReceived(location);
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }

        @Override
        public void onProviderEnabled(String provider) {

        }

        @Override
        public void onProviderDisabled(String provider) {

        }
    }

    /**
     * 定位回调
     */
    public interface LocationCallback{
        /**
         * 收到定位数据信息
         */
        void onLocationReceived(Location location);
    }


    /**
     * 请求定位
     */
    public static void requestLocation(Context context, String provider, LocationCallback callback){
        // Defaults to updates at most every 5000 ms, with no minimum distance.
        requestLocation(context, provider, 5000, 0, callback);
    }

    /**
     * 请求定位
     * @param context 上下文
     * @param provider 定位提供者
     * @param minTime 最小时间
     * @param minDistance 最小距离差
     */
    public static void requestLocation(Context context, String provider, long minTime, float minDistance, LocationCallback callback){
        // A null callback leaves the previously stored one in place rather than clearing it.
        if(callback != null){
            LocationUtils.callback = callback;
        }

        if(listener == null){
            listener = new LocationForwarder();
        }

        LocationManager manager = getLocationManager(context);
        if(ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED){
            // Without either permission no updates are requested, but a newly given callback has
            // already been stored.
            return;
        }
        manager.requestLocationUpdates(provider, minTime, minDistance, listener);
    }

    public static void stopLocation(Context context){
        // The callback is cleared before the permission check, so fixes stop being delivered even
        // when removeUpdates is skipped.
        callback = null;
        if(listener != null) {
            LocationManager manager = getLocationManager(context);
            if(ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED){
                return;
            }
            manager.removeUpdates(listener);
        }
    }

    private static LocationManager getLocationManager(Context context){
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager;
    }

    /**
     * 获取最后一次定位数据
     */
    public static Location getLastLocation(Context context, Criteria criteria){
        Location location = null;
        // A null criteria becomes an empty Criteria with no requirements. createDefaultCriteria
        // offers a tuned one.
        criteria = criteria == null ? new Criteria() : criteria;
        LocationManager manager = getLocationManager(context);
        // Passing true limits the choice to enabled providers, and the result can be null when
        // none match.
        String bestProvider = manager.getBestProvider(criteria, true);

        // With no usable provider name, this goes straight to the network provider's cached fix.
        if(TextUtils.isEmpty(bestProvider) ||
                !manager.getAllProviders().contains(bestProvider)){
            location = getNetworkLocation(context);
        }else{
            if(ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED){
                return location;
            }
            // This is a cached fix that may be stale, or null if the provider has none yet. Null
            // falls through to the network fallback.
            location = manager.getLastKnownLocation(bestProvider);
            if(location == null){
                location = getNetworkLocation(context);
            }
        }

        return location;
    }

    public static Criteria createDefaultCriteria(){
        Criteria criteria = new Criteria();
        //设置定位精准度
        criteria.setAccuracy(Criteria.ACCURACY_FINE);
        criteria.setAltitudeRequired(false);
        criteria.setBearingRequired(false);
        criteria.setCostAllowed(true);
        criteria.setPowerRequirement(Criteria.POWER_LOW);
        return criteria;
    }

    public static Location getNetworkLocation(Context context){
        LocationManager manager = getLocationManager(context);
        if(ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED){
            return null;
        }

        boolean enableNetwork = manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        Location location = null;
        // A disabled network provider leaves location null and only logs the app's message string.
        if(enableNetwork){
            location = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }else{
            Log.e("LocationUtils", MiritiaApplication.appContext.getString(R.string.text_toast_net_local));
        }
        return location;
    }

}
