/*
 * Converts dp to whole pixels using the screen density from the context's display metrics; dpToPx
 * and dipToPx just forward to dp2px.
 */
package tv.miritia.csclient.utils;

import android.content.Context;

/**
 * 尺寸换算工具类
 **/
public class DensityUtils {
    /**
     * dp 转 px, rounded to the nearest pixel.
     */
    public static int dp2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds positive values, so 3 dp at density 1.5 gives 4.5 +
        // 0.5 = 5.
        return (int) (dp * density + 0.5f);
    }

    public static int dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dipToPx(Context context, float dp) {
        return dp2px(context, dp);
    }
}
