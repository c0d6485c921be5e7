/*
 * Binds EditResourcesBoxListActivity's views and click handlers by id. The constructor looks up
 * each required view and stores it in the activity's fields. It also routes clicks on the two top
 * buttons and btn_bottom_right to onViewClicked through DebouncingOnClickListener. unbind clears
 * both the fields and the listeners, and may run only once.
 */
package tv.miritia.csclient.mvp.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tv.miritia.csclient.R;

public class EditResourcesBoxListActivity_ViewBinding implements Unbinder {
  private EditResourcesBoxListActivity target;

  /**
   * These views are kept only so that unbind can remove their click listeners.
   */
  private View topLeftView;
  private View topRightView;
  private View bottomRightView;

  public EditResourcesBoxListActivity_ViewBinding(final EditResourcesBoxListActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails if the layout has no view with this id; the description text names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.btn_top_left, "field 'btnTopLeft' and method 'onViewClicked'");
    target.btnTopLeft = Utils.castView(view, R.id.btn_top_left, "field 'btnTopLeft'", Button.class);
    topLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_top_right, "field 'btnTopRight' and method 'onViewClicked'");
    target.btnTopRight = Utils.castView(view, R.id.btn_top_right, "field 'btnTopRight'", Button.class);
    topRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    // btn_bottom_left is only bound to a field and gets no click listener.
    target.btnBottomLeft = Utils.findRequiredViewAsType(source, R.id.btn_bottom_left, "field 'btnBottomLeft'", ImageButton.class);
    view = Utils.findRequiredView(source, R.id.btn_bottom_right, "field 'btnBottomRight' and method 'onViewClicked'");
    target.btnBottomRight = Utils.castView(view, R.id.btn_bottom_right, "field 'btnBottomRight'", ImageButton.class);
    bottomRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    EditResourcesBoxListActivity target = this.target;
    // A second call throws, because target is set to null on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnTopLeft = null;
    target.btnTopRight = null;
    target.recyclerView = null;
    target.btnBottomLeft = null;
    target.btnBottomRight = null;

    // Removing the listeners drops their references to the activity.
    topLeftView.setOnClickListener(null);
    topLeftView = null;
    topRightView.setOnClickListener(null);
    topRightView = null;
    bottomRightView.setOnClickListener(null);
    bottomRightView = null;
  }
}
