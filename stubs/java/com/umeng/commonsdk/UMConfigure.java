// Stand-in for the Umeng common SDK (analytics set-up); the served jars fail bytecode verification on
// the JVM that runs Robolectric, and the real SDK reports to the vendor's servers, which can't be had.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    private static boolean initialized;
    private static int deviceType;
    private static String pushSecret;

    /**
     * Remembers the set-up; MobclickAgent records sessions only after it.
     */
    public static void init(Context context, int deviceType, String pushSecret) {
        UMConfigure.deviceType = deviceType;
        UMConfigure.pushSecret = pushSecret;
        initialized = true;
    }

    public static boolean isInit() {
        return initialized;
    }
}
