package tv.miritia.csclient.widget.view.loading;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import tv.miritia.csclient.R;

/**
 * Swaps a content view for a state view in the same place of its parent, and back.
 * <p>
 * The state view takes the content view's position and layout parameters, so the rest of the
 * layout does not move. The content view must already be in its parent when this is built.
 */
public class VaryViewHelperController {

    private View contentView;
    private ViewGroup parentView;
    private int viewIndex;
    private ViewGroup.LayoutParams params;
    private View currentView;
    private View emptyView;
    private TextView emptyMessage;
    private TextView emptyHint;

    public VaryViewHelperController(View view) {
        this.contentView = view;
        params = view.getLayoutParams();
        parentView = (ViewGroup) view.getParent();
        viewIndex = parentView.indexOfChild(view);
        currentView = view;
    }

    private void showLayout(View view) {
        if (currentView == view) {
            return;
        }
        parentView.removeViewAt(viewIndex);
        parentView.addView(view, viewIndex, params);
        currentView = view;
    }

    /**
     * Shows the empty state: the empty-tips picture, msg and, below it, hint. An empty hint is
     * left out.
     */
    public void showEmpty(String msg, String hint) {
        if (emptyView == null) {
            emptyView = createEmptyView(contentView.getContext());
        }
        emptyMessage.setText(msg);
        emptyHint.setText(hint);
        emptyHint.setVisibility(TextUtils.isEmpty(hint) ? View.GONE : View.VISIBLE);
        showLayout(emptyView);
    }

    /**
     * Puts the content view back.
     */
    public void restore() {
        showLayout(contentView);
    }

    private View createEmptyView(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);

        ImageView image = new ImageView(context);
        image.setImageResource(R.drawable.ic_empty_tips);
        layout.addView(image, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        emptyMessage = new TextView(context);
        emptyMessage.setTextSize(15);
        emptyMessage.setTextColor(Color.GRAY);
        emptyMessage.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams messageParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        messageParams.topMargin = (int) (12 * density + 0.5f);
        layout.addView(emptyMessage, messageParams);

        emptyHint = new TextView(context);
        emptyHint.setTextSize(13);
        emptyHint.setTextColor(Color.GRAY);
        emptyHint.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams hintParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        hintParams.topMargin = (int) (6 * density + 0.5f);
        layout.addView(emptyHint, hintParams);
        return layout;
    }
}
