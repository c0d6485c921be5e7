/*
 * Connects SceneFragment's views and click handling to an inflated layout, and releases them
 * later. The constructor finds each required view by id inside source, casts it to the field's
 * type and writes it into the fragment's package-visible field. The three clickable views,
 * btn_top_left, btn_top_right and tv_manager, also get a DebouncingOnClickListener that forwards
 * to onViewClicked. unbind undoes all of this exactly once.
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

public class SceneFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being bound; unbind sets it to null, and that is how a second unbind call is
     * detected.
     */
    private SceneFragment target;

    /**
     * Kept only so that unbind can remove the click listeners attached here.
     */
    private View btnTopLeftView;
    private View btnTopRightView;
    private View tvManagerView;

    /**
     * source must already contain every id looked up here with a matching type; otherwise the
     * Utils lookups throw, naming the field or method that needed the view.
     */
    public SceneFragment_ViewBinding(final SceneFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.btn_top_left, "field 'btnTopLeft' and method 'onViewClicked'");
        target.btnTopLeft = Utils.castView(view, R.id.btn_top_left, "field 'btnTopLeft'", ImageButton.class);
        btnTopLeftView = view;
        // ButterKnife's debouncing drops a click that arrives while an earlier debounced click is
        // still pending in the same frame, so a quick double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_top_right, "field 'btnTopRight' and method 'onViewClicked'");
        target.btnTopRight = Utils.castView(view, R.id.btn_top_right, "field 'btnTopRight'", ImageButton.class);
        btnTopRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.llTab = Utils.findRequiredViewAsType(source, R.id.ll_tab, "field 'llTab'", LinearLayout.class);
        target.hsvTab = Utils.findRequiredViewAsType(source, R.id.hsv_tab, "field 'hsvTab'", HorizontalScrollView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_manager, "field 'tvManager' and method 'onViewClicked'");
        target.tvManager = Utils.castView(view, R.id.tv_manager, "field 'tvManager'", TextView.class);
        tvManagerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.rlTab = Utils.findRequiredViewAsType(source, R.id.rl_tab, "field 'rlTab'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        SceneFragment target = this.target;
        // Throws on a second call rather than returning quietly, because target was already
        // cleared by the first call.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.btnTopLeft = null;
        target.tvTitle = null;
        target.btnTopRight = null;
        target.llTab = null;
        target.hsvTab = null;
        target.recyclerView = null;
        target.tvManager = null;
        target.rlTab = null;

        // Each anonymous listener captures the fragment, so detaching them stops the views from
        // keeping the fragment reachable once its fields are cleared.
        btnTopLeftView.setOnClickListener(null);
        btnTopLeftView = null;
        btnTopRightView.setOnClickListener(null);
        btnTopRightView = null;
        tvManagerView.setOnClickListener(null);
        tvManagerView = null;
    }
}
