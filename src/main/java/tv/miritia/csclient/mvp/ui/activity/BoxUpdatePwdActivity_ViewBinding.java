/*
 * Connects BoxUpdatePwdActivity's view fields to the inflated layout and sends clicks on both top
 * buttons to onViewClicked. The constructor looks up each required view by id, casts it to the
 * field's type, and keeps the two button views so that unbind can detach their listeners. unbind
 * nulls the activity's fields and the listeners, and it can run only once per binding.
 */
package tv.miritia.csclient.mvp.ui.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tv.miritia.csclient.R;

public class BoxUpdatePwdActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as released and makes a second unbind
   * throw.
   */
  private BoxUpdatePwdActivity target;

  /**
   * Kept separately from target.btnTopLeft so its listener can still be removed after that field
   * has been nulled.
   */
  private View btnTopLeftView;

  private View btnTopRightView;

  public BoxUpdatePwdActivity_ViewBinding(final BoxUpdatePwdActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, and the exception message names the field.
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", GridView.class);
    // The same view fills the field and receives the click handler; DebouncingOnClickListener
    // ignores repeated clicks that arrive in quick succession.
    view = Utils.findRequiredView(source, R.id.btn_top_left, "field 'btnTopLeft' and method 'onViewClicked'");
    target.btnTopLeft = Utils.castView(view, R.id.btn_top_left, "field 'btnTopLeft'", ImageButton.class);
    btnTopLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // Bound in the same way as the left button, and clicks go to the same onViewClicked method,
    // which tells the two buttons apart by view id.
    view = Utils.findRequiredView(source, R.id.btn_top_right, "field 'btnTopRight' and method 'onViewClicked'");
    target.btnTopRight = Utils.castView(view, R.id.btn_top_right, "field 'btnTopRight'", ImageButton.class);
    btnTopRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
    target.tvCustomerService = Utils.findRequiredViewAsType(source, R.id.tv_customer_service, "field 'tvCustomerService'", TextView.class);
    target.tvPassword1 = Utils.findRequiredViewAsType(source, R.id.tv_password1, "field 'tvPassword1'", TextView.class);
    target.tvPassword2 = Utils.findRequiredViewAsType(source, R.id.tv_password2, "field 'tvPassword2'", TextView.class);
    target.tvPassword3 = Utils.findRequiredViewAsType(source, R.id.tv_password3, "field 'tvPassword3'", TextView.class);
    target.tvPassword4 = Utils.findRequiredViewAsType(source, R.id.tv_password4, "field 'tvPassword4'", TextView.class);
  }

  @Override
  public void unbind() {
    BoxUpdatePwdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridView = null;
    target.btnTopLeft = null;
    target.tvTitle = null;
    target.btnTopRight = null;
    target.tvError = null;
    target.tvInfo = null;
    target.tvCustomerService = null;
    target.tvPassword1 = null;
    target.tvPassword2 = null;
    target.tvPassword3 = null;
    target.tvPassword4 = null;

    // Removing the listeners stops the released buttons from calling back into the activity.
    btnTopLeftView.setOnClickListener(null);
    btnTopLeftView = null;
    btnTopRightView.setOnClickListener(null);
    btnTopRightView = null;
  }
}
