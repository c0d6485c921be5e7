package tv.miritia.csclient.widget.view.loading;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
            emptyView = LayoutInflater.from(contentView.getContext()).inflate(R.layout.pager_no_data, null);
            emptyMessage = (TextView) emptyView.findViewById(R.id.tv_tip_desc);
            emptyHint = (TextView) emptyView.findViewById(R.id.tv_tip);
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
}
