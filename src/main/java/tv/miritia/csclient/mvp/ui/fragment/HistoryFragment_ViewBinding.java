/*
 * Connects a HistoryFragment's layout views to its fields and sends clicks on the top-left,
 * top-right and manager views to onViewClicked. Each view is looked up by id in the source view,
 * cast to its field's type and assigned to the fragment. The clickable views are also stored here
 * so that unbind can take their listeners off again. After one unbind the fragment's bound fields
 * are null, and a second call throws.
 */
package tv.miritia.csclient.mvp.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tv.miritia.csclient.R;

public class HistoryFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value here means the bindings are already cleared.
     */
    private HistoryFragment target;
    /**
     * Stored only so unbind can detach this view's click listener; the two fields below do the
     * same for their views.
     */
    private View topLeftView;
    private View topRightView;
    private View managerView;

    public HistoryFragment_ViewBinding(HistoryFragment target, View source) {
        this.target = target;

        // A missing view makes findRequiredView throw with this description in its message, so the
        // layout must contain every id bound here.
        View topLeft = Utils.findRequiredView(source, R.id.btn_top_left, "field 'btnTopLeft' and method 'onViewClicked'");
        target.btnTopLeft = Utils.castView(topLeft, R.id.btn_top_left, "field 'btnTopLeft'", ImageButton.class);
        topLeftView = topLeft;
        // The debouncing listener ignores a click arriving before the next frame, so a rapid
        // repeat tap calls onViewClicked only once.
        topLeft.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        View topRight = Utils.findRequiredView(source, R.id.btn_top_right, "field 'btnTopRight' and method 'onViewClicked'");
        target.btnTopRight = Utils.castView(topRight, R.id.btn_top_right, "field 'btnTopRight'", ImageButton.class);
        topRightView = topRight;
        topRight.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.llTab = Utils.findRequiredViewAsType(source, R.id.ll_tab, "field 'llTab'", LinearLayout.class);
        target.hsvTab = Utils.findRequiredViewAsType(source, R.id.hsv_tab, "field 'hsvTab'", HorizontalScrollView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        View manager = Utils.findRequiredView(source, R.id.tv_manager, "field 'tvManager' and method 'onViewClicked'");
        target.tvManager = Utils.castView(manager, R.id.tv_manager, "field 'tvManager'", TextView.class);
        managerView = manager;
        manager.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.rlTab = Utils.findRequiredViewAsType(source, R.id.rl_tab, "field 'rlTab'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        HistoryFragment clientFragment = target;
        if (clientFragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the target first makes any later unbind call throw before touching the fields.
        target = null;

        clientFragment.btnTopLeft = null;
        clientFragment.tvTitle = null;
        clientFragment.btnTopRight = null;
        clientFragment.llTab = null;
        clientFragment.hsvTab = null;
        clientFragment.recyclerView = null;
        clientFragment.tvManager = null;
        clientFragment.rlTab = null;

        // Removing the listeners lets the views stop holding the anonymous listeners and, through
        // them, the fragment.
        topLeftView.setOnClickListener(null);
        topLeftView = null;
        topRightView.setOnClickListener(null);
        topRightView = null;
        managerView.setOnClickListener(null);
        managerView = null;
    }
}
