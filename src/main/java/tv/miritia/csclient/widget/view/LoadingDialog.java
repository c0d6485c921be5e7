/*
 * Builds a small progress dialog entirely in code. A vertical panel with a spinner and an optional
 * message is set as the content. The window's own background is made transparent, so only the
 * rounded panel shows.
 */
package tv.miritia.csclient.widget.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载中对话框: a spinner over a message on a dark rounded panel. Touches outside the panel do not
 * close it.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context, String message) {
        super(context);
        // The title feature has to be requested before setContentView below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = context.getResources().getDisplayMetrics().density;
        // Sizes in dp are turned into pixels and rounded to the nearest pixel: 20 dp at density
        // 1.5 gives 30.5, stored as 30.
        int padding = (int) (20 * density + 0.5f);

        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setGravity(Gravity.CENTER);
        panel.setPadding(padding, padding, padding, padding);
        panel.setMinimumWidth((int) (120 * density + 0.5f));
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xcc000000);
        background.setCornerRadius(8 * density);
        panel.setBackground(background);

        ProgressBar progressBar = new ProgressBar(context);
        panel.addView(progressBar);

        TextView messageView = new TextView(context);
        messageView.setTextColor(Color.WHITE);
        messageView.setTextSize(14);
        messageView.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams messageParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        messageParams.topMargin = (int) (10 * density + 0.5f);
        // With a null or empty message the text view is gone, and the spinner stands alone,
        // centred.
        if (TextUtils.isEmpty(message)) {
            messageView.setVisibility(View.GONE);
        }
        messageView.setText(message);
        panel.addView(messageView, messageParams);

        setContentView(panel);
        // Only outside touches are blocked; setCancelable is left at its default, so the back key
        // can still cancel the dialog.
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        // getWindow can return null, so the transparent background is set only when a window
        // exists.
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }
}
