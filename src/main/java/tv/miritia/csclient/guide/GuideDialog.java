/*
 * Shows full-screen guide overlays. Each one is inflated from its own layout into a Dialog sized
 * to the screen and closed by a tap anywhere on it. One lazily created instance holds the
 * listener, and the activity sits in a static field. setActivity must therefore be called before
 * any show method, and each show method returns the instance for chaining. The main, video and
 * volume guides tell the listener when they are dismissed; the weather map and audio guides do
 * not.
 */
package tv.miritia.csclient.guide;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import tv.miritia.csclient.R;
import tv.miritia.csclient.utils.ScreenUtils;

public class GuideDialog {

    /**
     * Shared by every guide shown through the instance; when it is null, dismissals are not
     * reported.
     */
    private GuideListener listener = null;

    private static GuideDialog instance;

    /**
     * Static, and replaced by each setActivity call; it supplies the context for every dialog and
     * inflated view built here.
     */
    private static Activity activity;

    /**
     * Synchronized, so two threads calling at once cannot create two instances; later calls return
     * the same object.
     */
    private static synchronized GuideDialog ensureInstance() {
        if (instance == null) {
            instance = new GuideDialog();
        }
        return instance;
    }

    public static GuideDialog getInstance() {
        return ensureInstance();
    }

    /**
     * Applies to every later show call, not just the next one, e.g.
     * getInstance().setActivity(a).showMainGuide().
     */
    public GuideDialog setActivity(Activity activity) {
        GuideDialog.activity = activity;
        return this;
    }

    public GuideDialog showWeatherMapGuide() {
        final Dialog dialog = new Dialog(activity, R.style.dialog_guide);
        final View dialogView = View.inflate(activity, R.layout.view_guide_weather_map, null);
        dialog.addContentView(dialogView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        dialog.show();
        // The size is written after show(), overriding the window size from the style, so the
        // overlay matches the screen width and height from ScreenUtils.
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = ScreenUtils.getScreenWidth(activity);
        lp.height = ScreenUtils.getScreenHeight(activity);
        dialog.getWindow().setAttributes(lp);
        dialogView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View button) {
                // The check skips dismiss when the dialog is already closed.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        return this;
    }

    public GuideDialog showMainGuide() {
        final Dialog dialog = new Dialog(activity, R.style.dialog_guide);
        final View dialogView = View.inflate(activity, R.layout.view_guide_main, null);
        dialog.addContentView(dialogView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        dialog.show();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = ScreenUtils.getScreenWidth(activity);
        lp.height = ScreenUtils.getScreenHeight(activity);
        dialog.getWindow().setAttributes(lp);
        dialogView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View button) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                // The listener is read at click time, so one set after the guide is shown still
                // gets the callback.
                if (listener != null) {
                    listener.onGuideDismissed();
                }
            }
        });
        return this;
    }

    /**
     * Built the same way as showMainGuide, with the video layout; its dismissal is also reported.
     */
    public GuideDialog showVideoGuide() {
        final Dialog dialog = new Dialog(activity, R.style.dialog_guide);
        final View dialogView = View.inflate(activity, R.layout.view_guide_video, null);
        dialog.addContentView(dialogView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        dialog.show();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = ScreenUtils.getScreenWidth(activity);
        lp.height = ScreenUtils.getScreenHeight(activity);
        dialog.getWindow().setAttributes(lp);
        dialogView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View button) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (listener != null) {
                    listener.onGuideDismissed();
                }
            }
        });
        return this;
    }

    /**
     * The same pattern with the volume and brightness layout.
     */
    public GuideDialog showVideoVolumeGuide() {
        final Dialog dialog = new Dialog(activity, R.style.dialog_guide);
        final View dialogView = View.inflate(activity, R.layout.view_guide_video_volume_brightness, null);
        dialog.addContentView(dialogView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        dialog.show();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = ScreenUtils.getScreenWidth(activity);
        lp.height = ScreenUtils.getScreenHeight(activity);
        dialog.getWindow().setAttributes(lp);
        dialogView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View button) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (listener != null) {
                    listener.onGuideDismissed();
                }
            }
        });
        return this;
    }

    /**
     * As with the weather map guide, dismissing this one does not call the listener.
     */
    public GuideDialog showAudioGuide() {
        final Dialog dialog = new Dialog(activity, R.style.dialog_guide);
        final View dialogView = View.inflate(activity, R.layout.view_guide_audio, null);
        dialog.addContentView(dialogView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        dialog.show();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = ScreenUtils.getScreenWidth(activity);
        lp.height = ScreenUtils.getScreenHeight(activity);
        dialog.getWindow().setAttributes(lp);
        dialogView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View button) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        return this;
    }

    /**
     * Replaces any earlier listener for all guides; passing null stops notifications.
     */
    public void setListener(GuideListener listener) {
        this.listener = listener;
    }

    /**
     * Called after the main, video or volume guide is tapped away.
     */
    public interface GuideListener {
        void onGuideDismissed();
    }
}
