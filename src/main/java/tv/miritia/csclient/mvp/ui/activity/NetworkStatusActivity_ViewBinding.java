/*
 * Connects a NetworkStatusActivity to its five views and routes clicks on the top-left button to
 * onViewClicked. The constructor finds each view by id in source and stores it in the target.
 * unbind nulls those fields, removes the click listener, and throws if called a second time.
 */
package tv.miritia.csclient.mvp.ui.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tv.miritia.csclient.R;

public class NetworkStatusActivity_ViewBinding implements Unbinder {
  private NetworkStatusActivity target;

  /**
   * Kept so unbind can detach the listener, which holds the activity through its captured target.
   */
  private View viewBtnTopLeft;

  public NetworkStatusActivity_ViewBinding(final NetworkStatusActivity target, View source) {
    this.target = target;

    View view;
    // The view is looked up once and used both for the field and for the click listener, and the
    // description names both so a missing id reports either use.
    view = Utils.findRequiredView(source, R.id.btn_top_left, "field 'btnTopLeft' and method 'onViewClicked'");
    target.btnTopLeft = Utils.castView(view, R.id.btn_top_left, "field 'btnTopLeft'", ImageButton.class);
    viewBtnTopLeft = view;
    // The debouncing listener drops clicks that arrive before it re-arms, so a rapid double tap
    // reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.btnTopRight = Utils.findRequiredViewAsType(source, R.id.btn_top_right, "field 'btnTopRight'", ImageButton.class);
    target.tvBcStatus = Utils.findRequiredViewAsType(source, R.id.tv_bc_status, "field 'tvBcStatus'", TextView.class);
    target.tvNetStatus = Utils.findRequiredViewAsType(source, R.id.tv_net_status, "field 'tvNetStatus'", TextView.class);
  }

  @Override
  public void unbind() {
    NetworkStatusActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnTopLeft = null;
    target.tvTitle = null;
    target.btnTopRight = null;
    target.tvBcStatus = null;
    target.tvNetStatus = null;

    // Only this one view got a listener in the constructor, so it is the only one to clear here.
    viewBtnTopLeft.setOnClickListener(null);
    viewBtnTopLeft = null;
  }
}
