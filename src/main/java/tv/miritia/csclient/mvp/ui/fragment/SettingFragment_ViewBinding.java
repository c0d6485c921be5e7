/*
 * Connects SettingFragment's views and clicks to an inflated layout, and releases them in unbind.
 * Six views are written into fragment fields, and seven views get a DebouncingOnClickListener that
 * forwards to onViewClicked. Four of those clickable rows, rl_about, rl_check_update, rl_auto_play
 * and rl_clear_cache, are held only here and never by the fragment. unbind clears the six fields,
 * detaches all seven listeners and can run only once.
 */
package tv.miritia.csclient.mvp.ui.fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tv.miritia.csclient.R;

public class SettingFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a second unbind call finds it null and throws IllegalStateException.
     */
    private SettingFragment target;

    private View btnTopLeftView;
    /**
     * References to the clicked views, kept so that unbind can remove their listeners; four of
     * them have no matching fragment field.
     */
    private View rlAboutView;
    private View btnTopRightView;
    private View rlSignOutView;
    private View rlCheckUpdateView;
    private View rlAutoPlayView;
    private View rlClearCacheView;

    /**
     * The source layout must contain every id used here with a matching type, or the Utils lookups
     * throw, naming the field or method that needed the view.
     */
    public SettingFragment_ViewBinding(final SettingFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.btn_top_left, "field 'btnTopLeft' and method 'onViewClicked'");
        target.btnTopLeft = Utils.castView(view, R.id.btn_top_left, "field 'btnTopLeft'", ImageButton.class);
        btnTopLeftView = view;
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
        // rlSignOut is both a field and a click target, because initData hides it when no mobile
        // number is bound.
        view = Utils.findRequiredView(source, R.id.rl_sign_out, "field 'rlSignOut' and method 'onViewClicked'");
        target.rlSignOut = Utils.castView(view, R.id.rl_sign_out, "field 'rlSignOut'", RelativeLayout.class);
        rlSignOutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvAutoPlay = Utils.findRequiredViewAsType(source, R.id.tv_auto_play, "field 'tvAutoPlay'", TextView.class);
        target.tvCache = Utils.findRequiredViewAsType(source, R.id.tv_cache, "field 'tvCache'", TextView.class);
        // Click-only views are looked up without a cast, because only setOnClickListener is called
        // on them.
        rlAboutView = Utils.findRequiredView(source, R.id.rl_about, "method 'onViewClicked'");
        rlAboutView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        rlCheckUpdateView = Utils.findRequiredView(source, R.id.rl_check_update, "method 'onViewClicked'");
        rlCheckUpdateView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        rlAutoPlayView = Utils.findRequiredView(source, R.id.rl_auto_play, "method 'onViewClicked'");
        rlAutoPlayView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        rlClearCacheView = Utils.findRequiredView(source, R.id.rl_clear_cache, "method 'onViewClicked'");
        rlClearCacheView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SettingFragment target = this.target;
        // Throws instead of returning, because target is already null after the first call.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.btnTopLeft = null;
        target.tvTitle = null;
        target.btnTopRight = null;
        target.rlSignOut = null;
        target.tvAutoPlay = null;
        target.tvCache = null;

        // Each anonymous listener captures the fragment, so removing them stops the views from
        // keeping it reachable after its fields are cleared.
        btnTopLeftView.setOnClickListener(null);
        btnTopLeftView = null;
        btnTopRightView.setOnClickListener(null);
        btnTopRightView = null;
        rlSignOutView.setOnClickListener(null);
        rlSignOutView = null;
        rlAboutView.setOnClickListener(null);
        rlAboutView = null;
        rlCheckUpdateView.setOnClickListener(null);
        rlCheckUpdateView = null;
        rlAutoPlayView.setOnClickListener(null);
        rlAutoPlayView = null;
        rlClearCacheView.setOnClickListener(null);
        rlClearCacheView = null;
    }
}
