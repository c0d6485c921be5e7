/*
 * Binds EditPlayHistoryListActivity's five view fields by id within the source view, and sends
 * clicks on the top-left, top-right and bottom-right buttons to onViewClicked. Each lookup fails
 * with an exception if the id is absent, and each cast checks the expected widget class. unbind
 * nulls the fields, detaches the three listeners and releases the target, so it may be called only
 * once.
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

public class EditPlayHistoryListActivity_ViewBinding implements Unbinder {
  private EditPlayHistoryListActivity target;

  /**
   * The three clickable views are kept here so that unbind can remove their listeners after the
   * activity's fields are cleared.
   */
  private View btnTopLeftView;

  private View btnTopRightView;

  private View btnBottomRightView;

  public EditPlayHistoryListActivity_ViewBinding(final EditPlayHistoryListActivity target,
                                                 View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_top_left, "field 'btnTopLeft' and method 'onViewClicked'");
    target.btnTopLeft = Utils.castView(view, R.id.btn_top_left, "field 'btnTopLeft'", Button.class);
    btnTopLeftView = view;
    // The debouncing listener ignores a click that comes too soon after the previous one, which
    // keeps one tap from running onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_top_right, "field 'btnTopRight' and method 'onViewClicked'");
    target.btnTopRight = Utils.castView(view, R.id.btn_top_right, "field 'btnTopRight'", Button.class);
    btnTopRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Bound with a type check but no listener. btnBottomLeft has no click handling here either.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.btnBottomLeft = Utils.findRequiredViewAsType(source, R.id.btn_bottom_left, "field 'btnBottomLeft'", ImageButton.class);
    view = Utils.findRequiredView(source, R.id.btn_bottom_right, "field 'btnBottomRight' and method 'onViewClicked'");
    target.btnBottomRight = Utils.castView(view, R.id.btn_bottom_right, "field 'btnBottomRight'", ImageButton.class);
    btnBottomRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    EditPlayHistoryListActivity target = this.target;
    // Fails loudly on a second call instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnTopLeft = null;
    target.btnTopRight = null;
    target.recyclerView = null;
    target.btnBottomLeft = null;
    target.btnBottomRight = null;

    btnTopLeftView.setOnClickListener(null);
    btnTopLeftView = null;
    btnTopRightView.setOnClickListener(null);
    btnTopRightView = null;
    btnBottomRightView.setOnClickListener(null);
    btnBottomRightView = null;
  }
}
