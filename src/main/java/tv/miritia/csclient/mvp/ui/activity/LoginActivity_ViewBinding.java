/*
 * Connects LoginActivity's annotated view fields to the views with matching ids in the given root.
 * The top-left, confirm, register and forgot-password views send their clicks to onViewClicked
 * through debouncing listeners. unbind clears the fields and removes those listeners, so the views
 * no longer reach the activity.
 */
package tv.miritia.csclient.mvp.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tv.miritia.csclient.R;

public class LoginActivity_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; unbind sets it to null and relies on that to reject a second call.
     */
    private LoginActivity target;

    /**
     * The clickable views are kept so unbind can remove their listeners. The forgot-password view
     * has no activity field, so this is its only reference.
     */
    private View viewTopLeft;
    private View viewLoginConfirm;
    private View viewRegisterNow;
    private View viewForgetPsw;

    /**
     * Each lookup fails at once if the id is missing from source, naming the field or method in
     * the error. castView also checks that the view has the expected widget type.
     */
    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.btn_top_left, "field 'btnTopLeft' and method 'onViewClicked'");
        target.btnTopLeft = Utils.castView(view, R.id.btn_top_left, "field 'btnTopLeft'", ImageButton.class);
        viewTopLeft = view;
        // The debouncing listener drops rapid repeat taps and forwards one click to the activity's
        // switch on view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.btnTopRight = Utils.findRequiredViewAsType(source, R.id.btn_top_right, "field 'btnTopRight'", ImageButton.class);
        target.etLoginPhone = Utils.findRequiredViewAsType(source, R.id.et_login_phone, "field 'etLoginPhone'", EditText.class);
        target.etLoginPsw = Utils.findRequiredViewAsType(source, R.id.et_login_psw, "field 'etLoginPsw'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_login_confirm, "field 'btnLoginConfirm' and method 'onViewClicked'");
        target.btnLoginConfirm = Utils.castView(view, R.id.btn_login_confirm, "field 'btnLoginConfirm'", Button.class);
        viewLoginConfirm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_register_now, "field 'tvRegisterNow' and method 'onViewClicked'");
        target.tvRegisterNow = Utils.castView(view, R.id.tv_register_now, "field 'tvRegisterNow'", TextView.class);
        viewRegisterNow = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.cbSeePsw = Utils.findRequiredViewAsType(source, R.id.cb_see_psw, "field 'cbSeePsw'", CheckBox.class);
        // Bound only for its click handler; no field is assigned for this view.
        view = Utils.findRequiredView(source, R.id.tv_forget_psw, "method 'onViewClicked'");
        viewForgetPsw = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * A second call throws IllegalStateException because target is already null.
     */
    @Override
    public void unbind() {
        LoginActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields releases the views held by the activity; listeners are removed
        // afterwards through the saved click views.
        target.btnTopLeft = null;
        target.tvTitle = null;
        target.btnTopRight = null;
        target.etLoginPhone = null;
        target.etLoginPsw = null;
        target.btnLoginConfirm = null;
        target.tvRegisterNow = null;
        target.cbSeePsw = null;

        viewTopLeft.setOnClickListener(null);
        viewTopLeft = null;
        viewLoginConfirm.setOnClickListener(null);
        viewLoginConfirm = null;
        viewRegisterNow.setOnClickListener(null);
        viewRegisterNow = null;
        viewForgetPsw.setOnClickListener(null);
        viewForgetPsw = null;
    }
}
