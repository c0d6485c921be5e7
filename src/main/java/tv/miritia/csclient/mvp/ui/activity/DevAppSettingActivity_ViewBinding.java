/*
 * Connects DevAppSettingActivity's four annotated view fields and its back-button click to views
 * found under a source view, and clears them again in unbind. The constructor looks up each view
 * by id and assigns it to the target. The back button's listener calls target.onClick. unbind may
 * run only once: a second call throws because target is already null.
 */
package tv.miritia.csclient.mvp.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tv.miritia.csclient.R;

public class DevAppSettingActivity_ViewBinding implements Unbinder {
    private DevAppSettingActivity target;
    private View btnTopLeftView;

    public DevAppSettingActivity_ViewBinding(final DevAppSettingActivity target, View source) {
        this.target = target;
        View view;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.rvAppList = Utils.findRequiredViewAsType(source, R.id.rv_app_list, "field 'rvAppList'", RecyclerView.class);
        target.etLongitude = Utils.findRequiredViewAsType(source, R.id.et_longitude, "field 'etLongitude'", EditText.class);
        target.etLatitude = Utils.findRequiredViewAsType(source, R.id.et_latitude, "field 'etLatitude'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_top_left, "method 'onClick'");
        btnTopLeftView = view;
        // ButterKnife's debouncing listener ignores a further click that arrives before the
        // previous one has been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind() {
        DevAppSettingActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.rvAppList = null;
        target.etLongitude = null;
        target.etLatitude = null;

        // Removing the listener stops the button from calling into an activity whose bindings are
        // gone.
        btnTopLeftView.setOnClickListener(null);
        btnTopLeftView = null;
    }
}
