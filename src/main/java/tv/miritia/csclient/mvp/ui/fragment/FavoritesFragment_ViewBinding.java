/*
 * Binds a FavoritesFragment's views to the fragment's fields and routes clicks on three of them to
 * its onViewClicked handler. The constructor finds each view by resource id inside the source
 * view, casts it to the field's type and assigns it to the target. The three clickable views are
 * also kept in this object's own fields so that unbind can detach their listeners. unbind nulls
 * every bound field on the fragment and may be called only once.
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

public class FavoritesFragment_ViewBinding implements Unbinder {
    /**
     * The fragment receiving the bindings; it is set to null by unbind, which is how a second
     * unbind call is detected.
     */
    private FavoritesFragment target;
    /**
     * Held only so unbind can remove this view's click listener; the next two fields serve the
     * same purpose for their views.
     */
    private View topLeftView;
    private View topRightView;
    private View managerView;

    public FavoritesFragment_ViewBinding(FavoritesFragment target, View source) {
        this.target = target;

        // findRequiredView throws with this description in its message if the layout has no view
        // with this id, so every id bound here must exist in the source view.
        View topLeft = Utils.findRequiredView(source, R.id.btn_top_left, "field 'btnTopLeft' and method 'onViewClicked'");
        target.btnTopLeft = Utils.castView(topLeft, R.id.btn_top_left, "field 'btnTopLeft'", ImageButton.class);
        topLeftView = topLeft;
        // Butter Knife's DebouncingOnClickListener drops a further click that arrives before the
        // next frame, so a fast double tap reaches onViewClicked once.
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
        FavoritesFragment clientFragment = target;
        if (clientFragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared before the fields are nulled, so a repeated unbind throws instead
        // of running again.
        target = null;

        clientFragment.btnTopLeft = null;
        clientFragment.tvTitle = null;
        clientFragment.btnTopRight = null;
        clientFragment.llTab = null;
        clientFragment.hsvTab = null;
        clientFragment.recyclerView = null;
        clientFragment.tvManager = null;
        clientFragment.rlTab = null;

        // Removing the listeners drops their reference to the fragment along with the views.
        topLeftView.setOnClickListener(null);
        topLeftView = null;
        topRightView.setOnClickListener(null);
        topRightView = null;
        managerView.setOnClickListener(null);
        managerView = null;
    }
}
