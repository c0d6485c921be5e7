/*
 * Binds PersonalInfoFragment's views and clicks through Butter Knife's internal helpers. The
 * constructor fills the target's four view fields from source and gives four ids a
 * DebouncingOnClickListener that forwards to target.onViewClicked; btn_top_left is both a field
 * and a click target. unbind reverses this once and throws if called again.
 */
package tv.miritia.csclient.mvp.ui.fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tv.miritia.csclient.R;

/**
 * 个人信息
 */
public class PersonalInfoFragment_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; its null value is what makes a second unbind throw.
     */
    private PersonalInfoFragment target;

    /**
     * Held only so that unbind can remove the listeners, each of which captures target.
     */
    private View viewBtnTopLeft;
    private View viewRlUpdateUsername;
    private View viewRlUpdateAvatar;
    private View viewRlUpdatePassword;

    public PersonalInfoFragment_ViewBinding(final PersonalInfoFragment target, View source) {
        this.target = target;

        View view;
        // The back button is found once, cast for the field, then given its listener.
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
        // btnTopRight gets no listener here, unlike in MineFragment's binding; the fragment only
        // hides it.
        target.btnTopRight = Utils.findRequiredViewAsType(source, R.id.btn_top_right, "field 'btnTopRight'", ImageButton.class);
        target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tvAccount'", TextView.class);
        // The three update rows are click targets with no field in the fragment.
        view = Utils.findRequiredView(source, R.id.rl_update_username, "method 'onViewClicked'");
        viewRlUpdateUsername = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_update_avatar, "method 'onViewClicked'");
        viewRlUpdateAvatar = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_update_password, "method 'onViewClicked'");
        viewRlUpdatePassword = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        PersonalInfoFragment target = this.target;
        // A second unbind fails here before any field is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnTopLeft = null;
        target.tvTitle = null;
        target.btnTopRight = null;
        target.tvAccount = null;

        // Listeners are detached before the stored views are dropped, so no view keeps a path back
        // to the fragment.
        viewBtnTopLeft.setOnClickListener(null);
        viewBtnTopLeft = null;
        viewRlUpdateUsername.setOnClickListener(null);
        viewRlUpdateUsername = null;
        viewRlUpdateAvatar.setOnClickListener(null);
        viewRlUpdateAvatar = null;
        viewRlUpdatePassword.setOnClickListener(null);
        viewRlUpdatePassword = null;
    }
}
