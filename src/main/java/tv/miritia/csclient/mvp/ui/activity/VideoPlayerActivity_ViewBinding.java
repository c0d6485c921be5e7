/*
 * Wires VideoPlayerActivity's fields to views under a root view: the player frame, the play-list
 * and full-screen containers, the three guide images, the title bar and the movie detail views.
 * Clicks on the top right button, the top left button and the video's top back image all pass the
 * clicked view to onViewClicked. The constructor does every lookup and attaches the listeners, and
 * unbind clears every field and removes those three listeners. unbind may run only once.
 */
package tv.miritia.csclient.mvp.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tv.miritia.csclient.R;
import tv.miritia.csclient.widget.view.ExpandableTextView;

public class VideoPlayerActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which is how a repeated unbind is detected.
   */
  private VideoPlayerActivity target;

  /**
   * The three view fields keep the clickable views so unbind can remove their listeners even after
   * the activity's fields are set to null.
   */
  private View viewBtnTopRight;

  private View viewIvVideoTopBack;

  private View viewBtnTopLeft;

  public VideoPlayerActivity_ViewBinding(final VideoPlayerActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an exception built from the quoted description if the id is absent
    // from source or the view has another type.
    view = Utils.findRequiredView(source, R.id.btn_top_right, "field 'btnTopRight' and method 'onViewClicked'");
    target.btnTopRight = Utils.castView(view, R.id.btn_top_right, "field 'btnTopRight'", ImageButton.class);
    viewBtnTopRight = view;
    // Debounced so repeat taps in quick succession count once; the clicked view is passed through
    // as it is to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Views without click handlers use findRequiredViewAsType, which finds and casts in one call
    // because no listener reference must be kept.
    target.flVideoView = Utils.findRequiredViewAsType(source, R.id.fl_video_view, "field 'flVideoView'", FrameLayout.class);
    target.rvVideoPlayList = Utils.findRequiredViewAsType(source, R.id.rv_video_play_list, "field 'rvVideoPlayList'", RecyclerView.class);
    target.fullScreen = Utils.findRequiredViewAsType(source, R.id.full_screen, "field 'fullScreen'", FrameLayout.class);
    // The top back image is bound the same way as the buttons even though it is an ImageView, with
    // its own listener routed to the same method.
    view = Utils.findRequiredView(source, R.id.iv_video_top_back, "field 'ivVideoTopBack' and method 'onViewClicked'");
    target.ivVideoTopBack = Utils.castView(view, R.id.iv_video_top_back, "field 'ivVideoTopBack'", ImageView.class);
    viewIvVideoTopBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.flVideoTopBack = Utils.findRequiredViewAsType(source, R.id.fl_video_top_back, "field 'flVideoTopBack'", FrameLayout.class);
    target.llFullScreenTabDate = Utils.findRequiredViewAsType(source, R.id.ll_full_screen_tab_date, "field 'llFullScreenTabDate'", LinearLayout.class);
    target.rvFullScreenPlayList = Utils.findRequiredViewAsType(source, R.id.rv_full_screen_play_list, "field 'rvFullScreenPlayList'", RecyclerView.class);
    target.rlChannel = Utils.findRequiredViewAsType(source, R.id.rl_channel, "field 'rlChannel'", RelativeLayout.class);
    // The guide images are bound in the order 3, 2, 1; each is a separate required lookup, so any
    // one missing fails the whole bind.
    target.ivGuide3 = Utils.findRequiredViewAsType(source, R.id.iv_guide3, "field 'ivGuide3'", ImageView.class);
    target.ivGuide2 = Utils.findRequiredViewAsType(source, R.id.iv_guide2, "field 'ivGuide2'", ImageView.class);
    target.ivGuide1 = Utils.findRequiredViewAsType(source, R.id.iv_guide1, "field 'ivGuide1'", ImageView.class);
    // The top left button gets its own debounced listener that calls the same onViewClicked as the
    // other two.
    view = Utils.findRequiredView(source, R.id.btn_top_left, "field 'btnTopLeft' and method 'onViewClicked'");
    target.btnTopLeft = Utils.castView(view, R.id.btn_top_left, "field 'btnTopLeft'", ImageButton.class);
    viewBtnTopLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.llTabDate = Utils.findRequiredViewAsType(source, R.id.ll_tab_date, "field 'llTabDate'", LinearLayout.class);
    target.llChannelList = Utils.findRequiredViewAsType(source, R.id.ll_channel_list, "field 'llChannelList'", LinearLayout.class);
    target.svMovieIntroduction = Utils.findRequiredViewAsType(source, R.id.sv_movie_introduction, "field 'svMovieIntroduction'", ScrollView.class);
    target.tvMovieTitle = Utils.findRequiredViewAsType(source, R.id.tv_movie_title, "field 'tvMovieTitle'", TextView.class);
    target.tvNetworkType = Utils.findRequiredViewAsType(source, R.id.tv_network_type, "field 'tvNetworkType'", TextView.class);
    target.tvMovieType = Utils.findRequiredViewAsType(source, R.id.tv_movie_type, "field 'tvMovieType'", TextView.class);
    target.tvMovieStarring = Utils.findRequiredViewAsType(source, R.id.tv_movie_starring, "field 'tvMovieStarring'", TextView.class);
    // The type check requires this view to be the app's ExpandableTextView, not a plain TextView.
    target.etvMovieDetail = Utils.findRequiredViewAsType(source, R.id.etv_movie_detail, "field 'etvMovieDetail'", ExpandableTextView.class);
  }

  @Override
  public void unbind() {
    VideoPlayerActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field releases the activity's references to the view tree.
    target.btnTopRight = null;
    target.flVideoView = null;
    target.rvVideoPlayList = null;
    target.fullScreen = null;
    target.ivVideoTopBack = null;
    target.flVideoTopBack = null;
    target.llFullScreenTabDate = null;
    target.rvFullScreenPlayList = null;
    target.rlChannel = null;
    target.ivGuide3 = null;
    target.ivGuide2 = null;
    target.ivGuide1 = null;
    target.btnTopLeft = null;
    target.tvTitle = null;
    target.llTabDate = null;
    target.llChannelList = null;
    target.svMovieIntroduction = null;
    target.tvMovieTitle = null;
    target.tvNetworkType = null;
    target.tvMovieType = null;
    target.tvMovieStarring = null;
    target.etvMovieDetail = null;

    // Listeners are removed from the kept views so taps after unbind no longer call into the
    // activity.
    viewBtnTopRight.setOnClickListener(null);
    viewBtnTopRight = null;
    viewIvVideoTopBack.setOnClickListener(null);
    viewIvVideoTopBack = null;
    viewBtnTopLeft.setOnClickListener(null);
    viewBtnTopLeft = null;
  }
}
