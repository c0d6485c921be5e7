/*
 * Connects UpdateUserPasswordActivity's annotated fields to views inside a given root view and
 * sends clicks on the back, send-code and confirm views to its onViewClicked. The constructor does
 * every lookup and attaches the listeners, and unbind reverses both. The three clickable views are
 * also kept here so their listeners can be removed after the activity's fields are cleared.
 */
package tv.miritia.csclient.mvp.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tv.miritia.csclient.R;
import tv.miritia.csclient.widget.view.ClearEditText;

public class UpdateUserPasswordActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null on unbind and serves as the guard against a second unbind.
   */
  private UpdateUserPasswordActivity target;

  private View viewBtnTopLeft;

  private View viewTvChangePswSendCode;

  private View viewBtnChangePswConfirm;

  public UpdateUserPasswordActivity_ViewBinding(final UpdateUserPasswordActivity target,
      View source) {
    this.target = target;

    View view;
    // If the view is missing or of the wrong type, the lookup fails with an exception whose
    // message uses the quoted description.
    view = Utils.findRequiredView(source, R.id.btn_top_left, "field 'btnTopLeft' and method 'onViewClicked'");
    target.btnTopLeft = Utils.castView(view, R.id.btn_top_left, "field 'btnTopLeft'", ImageButton.class);
    viewBtnTopLeft = view;
    // ButterKnife's DebouncingOnClickListener drops repeat clicks in quick succession, so a double
    // tap does not send two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Views without click handlers are looked up and type-checked in one step, since no reference
    // to them is needed for unbind.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.btnTopRight = Utils.findRequiredViewAsType(source, R.id.btn_top_right, "field 'btnTopRight'", ImageButton.class);
    target.etChangePswPhone = Utils.findRequiredViewAsType(source, R.id.et_change_psw_phone, "field 'etChangePswPhone'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_change_psw_send_code, "field 'tvChangePswSendCode' and method 'onViewClicked'");
    target.tvChangePswSendCode = Utils.castView(view, R.id.tv_change_psw_send_code, "field 'tvChangePswSendCode'", TextView.class);
    viewTvChangePswSendCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.etChangePswCode = Utils.findRequiredViewAsType(source, R.id.et_change_psw_code, "field 'etChangePswCode'", ClearEditText.class);
    target.etChangePswNewPsw = Utils.findRequiredViewAsType(source, R.id.et_change_psw_new_psw, "field 'etChangePswNewPsw'", ClearEditText.class);
    target.cbSeePsw = Utils.findRequiredViewAsType(source, R.id.cb_see_psw, "field 'cbSeePsw'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.btn_change_psw_confirm, "field 'btnChangePswConfirm' and method 'onViewClicked'");
    target.btnChangePswConfirm = Utils.castView(view, R.id.btn_change_psw_confirm, "field 'btnChangePswConfirm'", Button.class);
    viewBtnChangePswConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    UpdateUserPasswordActivity target = this.target;
    // A second unbind throws because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field releases the activity's references to the view tree.
    target.btnTopLeft = null;
    target.tvTitle = null;
    target.btnTopRight = null;
    target.etChangePswPhone = null;
    target.tvChangePswSendCode = null;
    target.etChangePswCode = null;
    target.etChangePswNewPsw = null;
    target.cbSeePsw = null;
    target.btnChangePswConfirm = null;

    // Listeners are detached from the kept views so taps after unbind no longer reach the
    // activity.
    viewBtnTopLeft.setOnClickListener(null);
    viewBtnTopLeft = null;
    viewTvChangePswSendCode.setOnClickListener(null);
    viewTvChangePswSendCode = null;
    viewBtnChangePswConfirm.setOnClickListener(null);
    viewBtnChangePswConfirm = null;
  }
}
