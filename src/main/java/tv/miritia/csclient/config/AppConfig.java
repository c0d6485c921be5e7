package tv.miritia.csclient.config;

import java.io.File;

import tv.miritia.csclient.R;
import tv.miritia.csclient.application.MiritiaApplication;

public class AppConfig {
    /**
     * 推荐
     */
    public static String actionCategoryRecommend = "action_category_recommend";
    /**
     * 广播
     */
    public static String actionCategoryBroadcast = "action_category_broadcast";
    /**
     * 电视
     */
    public static String actionCategoryTv = "action_category_tv";
    /**
     * These fields are not final, so any class can change them at runtime.
     */
    public static int pageSize = 100;
    public static int retryLimit = 10;
    public static String accountHostname = "account_hostname";
    public static String accountPort = "account_port";
    public static String esgWwwHostname = "esg_www_hostname";
    public static String esgWwwPort = "esg_www_port";
    /**
     * Address of the box's access point (host and port), read once by HostManager and HostConfig.
     */
    public static String esgApHostname = "esg_ap_hostname";
    public static String esgApPort = "esg_ap_port";
    /**
     * Base url of the log server, read once by LogNative.
     */
    public static String logServerUrl = "log_server_url";
    /**
     * 1000 ms is one second.
     */
    public static long timeoutMillis = 1000L;
    public static String modeSwitch = "mode_switch";
    public static int defaultMode = 1;
    public static int currentState = 0;
    public static int pendingCount = 0;
    public static int initialVersion = 1;
    /**
     * Values of the "app_show_mode" preference. An unset preference reads as 0, the same as
     * pendingCount, wherever it is read.
     */
    public static int CHINA_MODE = 0;
    public static int INTERNATIONAL_MODE = 1;
    public static int SHOW_MODE_LAND = 0;
    public static int SHOW_MODE_OCEAN = 1;
    public static int APP_DEFAULT_TYPE = 0;
    public static int APP_HOME_TYPE = 1;
    public static int pageMarginDp = 15;
    /**
     * Order matters: index 2 is the live/today label, so a day offset from -2 to 2 maps to index
     * offset + 2 (yesterday, -1, gives 1).
     */
    public static final int[] dateLabelIds = {
        R.string.daily_name_day_before_yesterday, 	/* 前天 */
        R.string.daily_name_yesterday, 				/* 昨天 */
        R.string.play_col_name_live,
        R.string.daily_name_tomorrow,               /* 明天 */
        R.string.daily_name_day_after_tomorrow };   /* 后天 */
    /**
     * 标识最后一次播放的节目的路径
     */
    public static final String lastPlayProgramDir = MiritiaApplication.appContext.getFilesDir().getAbsolutePath()
            + File.separator + "last_play_program_dir";
}
