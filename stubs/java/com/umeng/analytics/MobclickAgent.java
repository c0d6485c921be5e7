// Stand-in for Umeng analytics' MobclickAgent: page sessions are counted locally instead of being
// reported to the vendor's servers, which can't be had.
package com.umeng.analytics;

import android.content.Context;

import com.umeng.commonsdk.UMConfigure;

public class MobclickAgent {

    public enum EScenarioType {
        E_UM_NORMAL, E_UM_GAME
    }

    private static EScenarioType scenarioType;
    private static int resumed;
    private static int paused;

    public static void setScenarioType(Context context, EScenarioType type) {
        scenarioType = type;
    }

    /** A page session starts; counted only once UMConfigure.init has run. */
    public static void onResume(Context context) {
        if (UMConfigure.isInit()) {
            resumed++;
        }
    }

    /** A page session ends; counted only once UMConfigure.init has run. */
    public static void onPause(Context context) {
        if (UMConfigure.isInit()) {
            paused++;
        }
    }
}
