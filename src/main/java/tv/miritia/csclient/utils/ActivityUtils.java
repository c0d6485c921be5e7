package tv.miritia.csclient.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;

import tv.miritia.csclient.mvp.ui.activity.MainActivity;

/**
 * 界面窗口工具类
 **/
public class ActivityUtils {

    /**
     * Every screen draws its own title bar, so the window gets none. Must run before
     * setContentView.
     */
    public static void init(Activity activity) {
        if (activity instanceof AppCompatActivity) {
            ((AppCompatActivity) activity).supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        } else {
            activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
    }

    /**
     * For a screen shown over the previous one like a dialog: no title bar, a see-through window
     * and no opening transition. Must run before setContentView.
     */
    public static void setup(Activity activity) {
        init(activity);
        activity.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        activity.overridePendingTransition(0, 0);
    }

    /**
     * Back to the home list. Inside MainActivity the home tab is shown; from any other screen
     * MainActivity is brought back to the front.
     */
    public static void openHome(Activity activity) {
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).showMainList();
            return;
        }
        Intent intent = new Intent(activity, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }
}
