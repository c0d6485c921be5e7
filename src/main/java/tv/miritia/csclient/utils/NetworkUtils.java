/*
 * Answers questions about the device's connection by reading the active network from the
 * connectivity service, and reads the Wi-Fi gateway from the Wi-Fi service's DHCP data. Each check
 * returns false when the service is missing or no network is active. isNetworkConnected and
 * isNetworkAvailable forward to isConnected, and isLogServerEnabled forwards to isWifiConnected.
 * isWifi and isMobileNetwork test only the network type, while the Connected variants also require
 * the network to be connected.
 */
package tv.miritia.csclient.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

/**
 * 网络状态工具类
 **/
public class NetworkUtils {

    /**
     * Returns null both when the connectivity service is unavailable and when no network is
     * active, so callers need only one null check.
     */
    private static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return null;
        }
        return cm.getActiveNetworkInfo();
    }

    /**
     * 是否有可用的网络连接
     */
    public static boolean isConnected(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected();
    }

    public static boolean isNetworkConnected(Context context) {
        return isConnected(context);
    }

    public static boolean isNetworkAvailable(Context context) {
        return isConnected(context);
    }

    /**
     * 当前网络是否为 Wi-Fi
     */
    public static boolean isWifi(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        // Unlike isWifiConnected, this skips isConnected, so an active Wi-Fi network that is not
        // yet connected still returns true.
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * 当前网络是否为移动数据
     */
    public static boolean isMobileNetwork(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    public static boolean isMobileConnected(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /**
     * The gateway the Wi-Fi DHCP server handed out, as a dotted string such as "192.168.1.1".
     * Without Wi-Fi DHCP information (gateway 0) null is returned.
     */
    public static String getGatewayAddress(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null) {
            return null;
        }
        DhcpInfo dhcpInfo = wifiManager.getDhcpInfo();
        if (dhcpInfo == null || dhcpInfo.gateway == 0) {
            return null;
        }
        // DhcpInfo keeps the address with its first byte lowest.
        int gateway = dhcpInfo.gateway;
        // Each shift and mask takes the next byte from the low end, so a gateway of 0x0101A8C0
        // gives 192.168.1.1. The mask after >> 24 also drops the sign bits that the arithmetic
        // shift copies in.
        return (gateway & 0xff) + "." + ((gateway >> 8) & 0xff) + "."
                + ((gateway >> 16) & 0xff) + "." + ((gateway >> 24) & 0xff);
    }

    /**
     * Rolled log files are uploaded only over Wi-Fi, so the log server is used only then.
     */
    public static boolean isLogServerEnabled(Context context) {
        return isWifiConnected(context);
    }
}
