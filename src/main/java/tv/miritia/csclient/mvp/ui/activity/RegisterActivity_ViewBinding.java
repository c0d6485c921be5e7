/*
 * Connects RegisterActivity's annotated fields and click method to its layout. The constructor
 * finds each id in the source view, casts it to the field's type and assigns it to the activity.
 * For the five clickable ids it installs a DebouncingOnClickListener that forwards to
 * onViewClicked. Those five views are also kept here so unbind can detach their listeners; unbind
 * clears every field and may run only once.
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

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind and used as the guard against a second call.
   */
  private RegisterActivity target;

  private View viewBtnTopLeft;

  private View viewTvRegisterSendCode;

  private View viewTvReadDetail;

  private View viewBtnRegisterConfirm;

  private View viewTvLoginNow;

  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the description naming the field and method if the id is absent;
    // castView then checks the view against the field type.
    view = Utils.findRequiredView(source, R.id.btn_top_left, "field 'btnTopLeft' and method 'onViewClicked'");
    target.btnTopLeft = Utils.castView(view, R.id.btn_top_left, "field 'btnTopLeft'", ImageButton.class);
    viewBtnTopLeft = view;
    // The debouncing listener ignores a further click that arrives before the first has been
    // handled, then forwards the view to the activity's onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views without a click handler are looked up and cast in one step.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.btnTopRight = Utils.findRequiredViewAsType(source, R.id.btn_top_right, "field 'btnTopRight'", ImageButton.class);
    target.etRegisterPhone = Utils.findRequiredViewAsType(source, R.id.et_register_phone, "field 'etRegisterPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_register_send_code, "field 'tvRegisterSendCode' and method 'onViewClicked'");
    target.tvRegisterSendCode = Utils.castView(view, R.id.tv_register_send_code, "field 'tvRegisterSendCode'", TextView.class);
    viewTvRegisterSendCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etRegisterCode = Utils.findRequiredViewAsType(source, R.id.et_register_code, "field 'etRegisterCode'", EditText.class);
    target.etRegisterNewPsw = Utils.findRequiredViewAsType(source, R.id.et_register_new_psw, "field 'etRegisterNewPsw'", EditText.class);
    target.cbRegisterReadProtocol = Utils.findRequiredViewAsType(source, R.id.cb_register_read_protocol, "field 'cbRegisterReadProtocol'", CheckBox.class);
    // The read-detail view is wired to onViewClicked like the other clickable views.
    view = Utils.findRequiredView(source, R.id.tv_read_detail, "field 'tvReadDetail' and method 'onViewClicked'");
    target.tvReadDetail = Utils.castView(view, R.id.tv_read_detail, "field 'tvReadDetail'", TextView.class);
    viewTvReadDetail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_register_confirm, "field 'btnRegisterConfirm' and method 'onViewClicked'");
    target.btnRegisterConfirm = Utils.castView(view, R.id.btn_register_confirm, "field 'btnRegisterConfirm'", Button.class);
    viewBtnRegisterConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_now, "field 'tvLoginNow' and method 'onViewClicked'");
    target.tvLoginNow = Utils.castView(view, R.id.tv_login_now, "field 'tvLoginNow'", TextView.class);
    viewTvLoginNow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.cbSeePsw = Utils.findRequiredViewAsType(source, R.id.cb_see_psw, "field 'cbSeePsw'", CheckBox.class);
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // A second unbind throws IllegalStateException; target is nulled before the fields so that
    // guard holds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnTopLeft = null;
    target.tvTitle = null;
    target.btnTopRight = null;
    target.etRegisterPhone = null;
    target.tvRegisterSendCode = null;
    target.etRegisterCode = null;
    target.etRegisterNewPsw = null;
    target.cbRegisterReadProtocol = null;
    target.tvReadDetail = null;
    target.btnRegisterConfirm = null;
    target.tvLoginNow = null;
    target.cbSeePsw = null;

    // Removing the listeners drops the anonymous classes that capture the activity, so the views
    // no longer reach it.
    viewBtnTopLeft.setOnClickListener(null);
    viewBtnTopLeft = null;
    viewTvRegisterSendCode.setOnClickListener(null);
    viewTvRegisterSendCode = null;
    viewTvReadDetail.setOnClickListener(null);
    viewTvReadDetail = null;
    viewBtnRegisterConfirm.setOnClickListener(null);
    viewBtnRegisterConfirm = null;
    viewTvLoginNow.setOnClickListener(null);
    viewTvLoginNow = null;
  }
}
