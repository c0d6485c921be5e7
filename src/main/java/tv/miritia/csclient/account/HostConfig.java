/*
 * Holds static connection constants and builds host:port strings from them. The AP and saved
 * values are read from preferences once, when the class is first initialised, so
 * MiritiaApplication.appContext must already be set by then.
 */
package tv.miritia.csclient.account;

import tv.miritia.csclient.config.AppConfig;
import tv.miritia.csclient.application.MiritiaApplication;
import tv.miritia.csclient.utils.PreferenceUtils;

public class HostConfig {

    public static String defaultHost = "esg-server.example";
    public static String defaultPort = "80";

    public static String pathSeparator = "/";
    public static String httpScheme = "http://";
    public static String hostPortSeparator = ":";

    /**
     * Falls back to the given default when no preference is stored, and later preference changes
     * are not seen by this copy.
     */
    private static String apHost = (String) PreferenceUtils.getPreference(MiritiaApplication.appContext, AppConfig.esgApHostname, "192.168.43.1");
    private static String apPort = (String) PreferenceUtils.getPreference(MiritiaApplication.appContext, AppConfig.esgApPort, "8899");
    private static String devHost = "dev-server.example";
    private static String devPort = "11080";

    /**
     * An empty string means no saved host. HostManager.setSavedHost updates HostManager's own
     * field, not this one.
     */
    public static String savedHost = (String) PreferenceUtils.getPreference(MiritiaApplication.appContext, AppConfig.esgWwwHostname, "");
    public static String savedPort = (String) PreferenceUtils.getPreference(MiritiaApplication.appContext, AppConfig.esgWwwPort, "");

    /**
     * Built once from the fields above, so it must stay declared after them. For example, host h
     * and port 8899 give h:8899.
     */
    private static String apAddress = apHost + hostPortSeparator + apPort;
    public static String devAddress = devHost + hostPortSeparator + devPort;
    public static String defaultAddress = defaultHost + hostPortSeparator + defaultPort;

}
