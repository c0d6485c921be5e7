/*
 * Binds the fragment's views and click handlers, then undoes the binding. The constructor looks up
 * each required view in the source tree, casts it to the field's type and assigns it to the
 * fragment. It keeps its own reference to each clickable view so unbind can detach the listener
 * later. Every click goes through a debouncing listener into onViewClicked. unbind clears the
 * fields and listeners once, and a second call throws.
 */
package tv.miritia.csclient.mvp.ui.fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tv.miritia.csclient.R;

public class BoxManagerFragment_ViewBinding implements Unbinder {
  private BoxManagerFragment target;

  private View btnTopLeftView;
  private View btnTopRightView;
  private View rlUpdateBoxPwdView;

  public BoxManagerFragment_ViewBinding(final BoxManagerFragment target, View source) {
    this.target = target;

    View view;
    // The description string goes into the exception message if the id is not found in the layout.
    view = Utils.findRequiredView(source, R.id.btn_top_left, "field 'btnTopLeft' and method 'onViewClicked'");
    target.btnTopLeft = Utils.castView(view, R.id.btn_top_left, "field 'btnTopLeft'", ImageButton.class);
    btnTopLeftView = view;
    // DebouncingOnClickListener ignores a further click until it re-enables, so a rapid double tap
    // reaches onViewClicked once.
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
    // This row has no field on the fragment, so only the view reference kept here is needed, for
    // unbind.
    view = Utils.findRequiredView(source, R.id.rl_update_box_pwd, "method 'onViewClicked'");
    rlUpdateBoxPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BoxManagerFragment target = this.target;
    // Clearing target first makes a repeated unbind fail at once instead of dereferencing views
    // that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnTopLeft = null;
    target.tvTitle = null;
    target.btnTopRight = null;

    btnTopLeftView.setOnClickListener(null);
    btnTopLeftView = null;
    btnTopRightView.setOnClickListener(null);
    btnTopRightView = null;
    rlUpdateBoxPwdView.setOnClickListener(null);
    rlUpdateBoxPwdView = null;
  }
}
