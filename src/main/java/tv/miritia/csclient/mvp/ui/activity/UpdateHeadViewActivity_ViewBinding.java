/*
 * Wires UpdateHeadViewActivity's views for ButterKnife: the constructor looks up each required
 * view in source, casts it into the matching activity field, and for the three clickable views
 * keeps a reference and routes clicks through a debouncing listener to the activity's single
 * onClick. unbind undoes this once: it clears target first, so a second call throws, then nulls
 * the activity fields and removes the listeners.
 */
package tv.miritia.csclient.mvp.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tv.miritia.csclient.R;

public class UpdateHeadViewActivity_ViewBinding implements Unbinder {
  private UpdateHeadViewActivity target;

  private View viewIvHeadIcon;

  private View viewBtnChange;

  private View viewActivityHeadView;

  public UpdateHeadViewActivity_ViewBinding(final UpdateHeadViewActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout; the text names the field and
    // method for that error message.
    view = Utils.findRequiredView(source, R.id.iv_head_icon, "field 'ivHeadIcon' and method 'onClick'");
    target.ivHeadIcon = Utils.castView(view, R.id.iv_head_icon, "field 'ivHeadIcon'", ImageView.class);
    viewIvHeadIcon = view;
    // DebouncingOnClickListener drops clicks that come too quickly after one another, so a double
    // tap does not open the popup or album twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_change, "field 'btnChange' and method 'onClick'");
    target.btnChange = Utils.castView(view, R.id.btn_change, "field 'btnChange'", Button.class);
    viewBtnChange = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // grayLayout is only stored as a plain View, with no listener, since the activity just toggles
    // its visibility.
    target.grayLayout = Utils.findRequiredView(source, R.id.gray_layout, "field 'grayLayout'");
    view = Utils.findRequiredView(source, R.id.activity_head_view, "field 'activityHeadView' and method 'onClick'");
    target.activityHeadView = Utils.castView(view, R.id.activity_head_view, "field 'activityHeadView'", RelativeLayout.class);
    viewActivityHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override public void unbind() {
    UpdateHeadViewActivity target = this.target;
    // Clearing target before the fields makes unbind usable exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHeadIcon = null;
    target.btnChange = null;
    target.grayLayout = null;
    target.activityHeadView = null;

    // Removing the listeners stops the views holding on to the activity through the anonymous
    // listeners.
    viewIvHeadIcon.setOnClickListener(null);
    viewIvHeadIcon = null;
    viewBtnChange.setOnClickListener(null);
    viewBtnChange = null;
    viewActivityHeadView.setOnClickListener(null);
    viewActivityHeadView = null;
  }
}
