/*
 * Binds ResourcesBoxFragment's views. Both top buttons become fields and click targets that
 * forward to target.onViewClicked through DebouncingOnClickListener, while the title, the tab
 * strip and the CustomViewPager are looked up as fields only. unbind clears the five fields and
 * the two listeners, and throws if called twice.
 */
package tv.miritia.csclient.mvp.ui.fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tv.miritia.csclient.R;
import tv.miritia.csclient.widget.view.CustomViewPager;

public class ResourcesBoxFragment_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind; a null here means the bindings are already
     * cleared.
     */
    private ResourcesBoxFragment target;

    private View viewBtnTopLeft;
    private View viewBtnTopRight;

    public ResourcesBoxFragment_ViewBinding(final ResourcesBoxFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.btn_top_left, "field 'btnTopLeft' and method 'onViewClicked'");
        target.btnTopLeft = Utils.castView(view, R.id.btn_top_left, "field 'btnTopLeft'", ImageButton.class);
        viewBtnTopLeft = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // Like btn_top_left, the right button is found once, cast for its field and given a
        // listener.
        view = Utils.findRequiredView(source, R.id.btn_top_right, "field 'btnTopRight' and method 'onViewClicked'");
        target.btnTopRight = Utils.castView(view, R.id.btn_top_right, "field 'btnTopRight'", ImageButton.class);
        viewBtnTopRight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.llTitleTab = Utils.findRequiredViewAsType(source, R.id.ll_title_tab, "field 'llTitleTab'", LinearLayout.class);
        // findRequiredViewAsType throws if view_pager is missing or is not a CustomViewPager.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", CustomViewPager.class);
    }

    @Override
    public void unbind() {
        ResourcesBoxFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnTopLeft = null;
        target.tvTitle = null;
        target.btnTopRight = null;
        target.llTitleTab = null;
        target.viewPager = null;

        // Only the two buttons had listeners, so only they are detached here.
        viewBtnTopLeft.setOnClickListener(null);
        viewBtnTopLeft = null;
        viewBtnTopRight.setOnClickListener(null);
        viewBtnTopRight = null;
    }
}
