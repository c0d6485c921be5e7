/*
 * Connects CustomScenePortraitActivity to its inflated layout: the constructor looks up each id in
 * source, casts it into the matching activity field, and gives the nine clickable views a
 * debouncing listener that forwards to onViewClicked. Those nine views are also kept in fields
 * here so unbind can detach their listeners. unbind nulls every activity field and listener and
 * clears target, and a second call throws IllegalStateException. A missing id or a view of the
 * wrong type fails in the constructor, with the field named in the message.
 */
package tv.miritia.csclient.mvp.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tv.miritia.csclient.R;

public class CustomScenePortraitActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; set to null by unbind, which is how a repeated unbind is detected.
   */
  private CustomScenePortraitActivity target;

  /**
   * Clickable views kept here because unbind nulls the activity fields first and still needs these
   * to remove listeners.
   */
  private View btnTopLeftView;

  private View btnTopRightView;

  private View flTime1View;

  private View flTime2View;

  private View flTime3View;

  private View flTime4View;

  private View btnConfirmView;

  private View llConfirmView;

  private View tvTipView;

  /**
   * Each lookup throws IllegalStateException naming the field when its id is missing, so a layout
   * without any of these ids fails here at bind time rather than later on first use.
   */
  public CustomScenePortraitActivity_ViewBinding(CustomScenePortraitActivity target, View source) {
    this.target = target;

    View view;
    // Clickable views are found untyped, cast into the activity field, stored locally for unbind,
    // then given a listener, in that order.
    view = Utils.findRequiredView(source, R.id.btn_top_left, "field 'btnTopLeft' and method 'onViewClicked'");
    target.btnTopLeft = Utils.castView(view, R.id.btn_top_left, "field 'btnTopLeft'", ImageButton.class);
    btnTopLeftView = view;
    // The debouncing listener ignores a further click that arrives before the previous one has
    // been handled, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Views without a click handler are found and cast in one step and get no listener.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_top_right, "field 'btnTopRight' and method 'onViewClicked'");
    target.btnTopRight = Utils.castView(view, R.id.btn_top_right, "field 'btnTopRight'", ImageButton.class);
    btnTopRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvTopRight = Utils.findRequiredViewAsType(source, R.id.tv_top_right, "field 'tvTopRight'", TextView.class);
    // viewLine is declared as a plain View, so no cast is needed.
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.tvTime1 = Utils.findRequiredViewAsType(source, R.id.tv_time1, "field 'tvTime1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fl_time1, "field 'flTime1' and method 'onViewClicked'");
    target.flTime1 = Utils.castView(view, R.id.fl_time1, "field 'flTime1'", FrameLayout.class);
    flTime1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvTime2 = Utils.findRequiredViewAsType(source, R.id.tv_time2, "field 'tvTime2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fl_time2, "field 'flTime2' and method 'onViewClicked'");
    target.flTime2 = Utils.castView(view, R.id.fl_time2, "field 'flTime2'", FrameLayout.class);
    flTime2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvTime3 = Utils.findRequiredViewAsType(source, R.id.tv_time3, "field 'tvTime3'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fl_time3, "field 'flTime3' and method 'onViewClicked'");
    target.flTime3 = Utils.castView(view, R.id.fl_time3, "field 'flTime3'", FrameLayout.class);
    flTime3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvTime4 = Utils.findRequiredViewAsType(source, R.id.tv_time4, "field 'tvTime4'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fl_time4, "field 'flTime4' and method 'onViewClicked'");
    target.flTime4 = Utils.castView(view, R.id.fl_time4, "field 'flTime4'", FrameLayout.class);
    flTime4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.rvTagList = Utils.findRequiredViewAsType(source, R.id.rv_tag_list, "field 'rvTagList'", RecyclerView.class);
    // Both the confirm button and its enclosing layout are bound here, and onViewClicked handles
    // them in the same case.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onViewClicked'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    btnConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_confirm, "field 'llConfirm' and method 'onViewClicked'");
    target.llConfirm = Utils.castView(view, R.id.ll_confirm, "field 'llConfirm'", LinearLayout.class);
    llConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.ivTip = Utils.findRequiredViewAsType(source, R.id.iv_tip, "field 'ivTip'", ImageView.class);
    // The tip text is clickable so the activity can retry loading tags from it.
    view = Utils.findRequiredView(source, R.id.tv_tip, "field 'tvTip' and method 'onViewClicked'");
    target.tvTip = Utils.castView(view, R.id.tv_tip, "field 'tvTip'", TextView.class);
    tvTipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvTipDesc = Utils.findRequiredViewAsType(source, R.id.tv_tip_desc, "field 'tvTipDesc'", TextView.class);
    target.llTips = Utils.findRequiredViewAsType(source, R.id.ll_tips, "field 'llTips'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CustomScenePortraitActivity target = this.target;
    // Calling unbind twice fails here instead of on the null views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears all activity view fields; any code touching them after unbind will meet null.
    target.btnTopLeft = null;
    target.tvTitle = null;
    target.btnTopRight = null;
    target.tvTopRight = null;
    target.viewLine = null;
    target.tvTime1 = null;
    target.flTime1 = null;
    target.tvTime2 = null;
    target.flTime2 = null;
    target.tvTime3 = null;
    target.flTime3 = null;
    target.tvTime4 = null;
    target.flTime4 = null;
    target.rvTagList = null;
    target.btnConfirm = null;
    target.llConfirm = null;
    target.llContent = null;
    target.ivTip = null;
    target.tvTip = null;
    target.tvTipDesc = null;
    target.llTips = null;
    target.recyclerView = null;

    // Each listener refers to target, so it is removed from its view before the view reference is
    // dropped.
    btnTopLeftView.setOnClickListener(null);
    btnTopLeftView = null;
    btnTopRightView.setOnClickListener(null);
    btnTopRightView = null;
    flTime1View.setOnClickListener(null);
    flTime1View = null;
    flTime2View.setOnClickListener(null);
    flTime2View = null;
    flTime3View.setOnClickListener(null);
    flTime3View = null;
    flTime4View.setOnClickListener(null);
    flTime4View = null;
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
    llConfirmView.setOnClickListener(null);
    llConfirmView = null;
    tvTipView.setOnClickListener(null);
    tvTipView = null;
  }
}
