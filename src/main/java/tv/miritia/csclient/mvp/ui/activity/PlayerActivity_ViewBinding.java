/*
 * Connects a PlayerActivity to the views of its player layout and routes taps on nine of them to a
 * single onViewClicked method. The constructor walks the layout once: plain views are found and
 * type-checked in one call, while clickable ones are found, cast, stored in a private field and
 * given a debouncing click listener. unbind reverses this by nulling every field on the activity
 * and then detaching each listener. The binding holds the activity from construction until unbind,
 * and unbind may run only once.
 */
package tv.miritia.csclient.mvp.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tv.miritia.csclient.R;

public class PlayerActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind. Its being null is how a second unbind call is
   * detected.
   */
  private PlayerActivity target;

  /**
   * Each view that received a click listener is kept in its own field like this one, so unbind can
   * remove that listener without looking the view up again.
   */
  private View viewIvExpandSave;

  private View viewIvMainCollect;

  private View viewIvMainShare;

  private View viewIvMainPlayList;

  private View viewIvMainPrevious;

  private View viewIvMainPlay2;

  private View viewIvMainNext;

  private View viewIvPackUp;

  private View viewIvPlayListBack;

  /**
   * Every lookup searches under source, which must contain each id used here. One missing id or
   * wrong view class throws and stops the binding part way through.
   */
  public PlayerActivity_ViewBinding(final PlayerActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType both finds the view and checks its class. The quoted text names the
    // activity field for the error message.
    target.ivAlbumArt = Utils.findRequiredViewAsType(source, R.id.iv_album_art, "field 'ivAlbumArt'", ImageView.class);
    target.tvTitle2 = Utils.findRequiredViewAsType(source, R.id.tv_title2, "field 'tvTitle2'", TextView.class);
    target.tvDesc2 = Utils.findRequiredViewAsType(source, R.id.tv_desc2, "field 'tvDesc2'", TextView.class);
    target.ivMusicRhythm = Utils.findRequiredViewAsType(source, R.id.iv_music_rhythm, "field 'ivMusicRhythm'", ImageView.class);
    target.llExpandCenter = Utils.findRequiredViewAsType(source, R.id.ll_expand_center, "field 'llExpandCenter'", LinearLayout.class);
    // Clickable views take two steps: findRequiredView without a type, then castView to check the
    // class. The untyped view is what gets stored and receives the listener.
    view = Utils.findRequiredView(source, R.id.iv_expand_save, "field 'ivExpandSave' and method 'onViewClicked'");
    target.ivExpandSave = Utils.castView(view, R.id.iv_expand_save, "field 'ivExpandSave'", ImageView.class);
    // Storing the view before setting the listener means unbind can reach it even though the local
    // variable is reused for each later view.
    viewIvExpandSave = view;
    // Every click listener in this constructor calls the same onViewClicked. That method must tell
    // the nine views apart by the id of the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // target is the final constructor parameter captured by the listener, so clicks still
        // reach the activity whether or not unbind has cleared this.target, until the listener
        // itself is removed.
        target.onViewClicked(v);
      }
    });
    target.flMainSave = Utils.findRequiredViewAsType(source, R.id.fl_main_save, "field 'flMainSave'", FrameLayout.class);
    target.ivExpandTopFavorite = Utils.findRequiredViewAsType(source, R.id.iv_expand_top_favorite, "field 'ivExpandTopFavorite'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_main_collect, "field 'ivMainCollect' and method 'onViewClicked'");
    target.ivMainCollect = Utils.castView(view, R.id.iv_main_collect, "field 'ivMainCollect'", ImageView.class);
    viewIvMainCollect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.flMainCollect = Utils.findRequiredViewAsType(source, R.id.fl_main_collect, "field 'flMainCollect'", FrameLayout.class);
    // The share view follows the same find, cast, store and listen steps as the other clickable
    // views.
    view = Utils.findRequiredView(source, R.id.iv_main_share, "field 'ivMainShare' and method 'onViewClicked'");
    target.ivMainShare = Utils.castView(view, R.id.iv_main_share, "field 'ivMainShare'", ImageView.class);
    viewIvMainShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_main_play_list, "field 'ivMainPlayList' and method 'onViewClicked'");
    target.ivMainPlayList = Utils.castView(view, R.id.iv_main_play_list, "field 'ivMainPlayList'", ImageView.class);
    viewIvMainPlayList = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.flMainPlayList = Utils.findRequiredViewAsType(source, R.id.fl_main_play_list, "field 'flMainPlayList'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_main_previous, "field 'ivMainPrevious' and method 'onViewClicked'");
    target.ivMainPrevious = Utils.castView(view, R.id.iv_main_previous, "field 'ivMainPrevious'", ImageView.class);
    viewIvMainPrevious = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.flMainPrevious = Utils.findRequiredViewAsType(source, R.id.fl_main_previous, "field 'flMainPrevious'", FrameLayout.class);
    // The loading indicator is bound as a plain field. Showing or hiding it is left to the
    // activity.
    target.pbAudioLoading = Utils.findRequiredViewAsType(source, R.id.pb_audio_loading, "field 'pbAudioLoading'", ProgressBar.class);
    // The play control is bound both as a view field and as a click source, alongside its
    // surrounding frame in flMainPlay2.
    view = Utils.findRequiredView(source, R.id.iv_main_play2, "field 'ivMainPlay2' and method 'onViewClicked'");
    target.ivMainPlay2 = Utils.castView(view, R.id.iv_main_play2, "field 'ivMainPlay2'", ImageView.class);
    viewIvMainPlay2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.flMainPlay2 = Utils.findRequiredViewAsType(source, R.id.fl_main_play2, "field 'flMainPlay2'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_main_next, "field 'ivMainNext' and method 'onViewClicked'");
    target.ivMainNext = Utils.castView(view, R.id.iv_main_next, "field 'ivMainNext'", ImageView.class);
    viewIvMainNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.flMainNext = Utils.findRequiredViewAsType(source, R.id.fl_main_next, "field 'flMainNext'", FrameLayout.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    target.llLeft = Utils.findRequiredViewAsType(source, R.id.ll_left, "field 'llLeft'", LinearLayout.class);
    // ivPackUp and ivPlayListBack are cast to ImageButton, while the other seven clickable views
    // are cast to ImageView. Changing a layout element's type means changing the matching class
    // here.
    view = Utils.findRequiredView(source, R.id.iv_pack_up, "field 'ivPackUp' and method 'onViewClicked'");
    target.ivPackUp = Utils.castView(view, R.id.iv_pack_up, "field 'ivPackUp'", ImageButton.class);
    viewIvPackUp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_play_list_back, "field 'ivPlayListBack' and method 'onViewClicked'");
    target.ivPlayListBack = Utils.castView(view, R.id.iv_play_list_back, "field 'ivPlayListBack'", ImageButton.class);
    viewIvPlayListBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvPlayListName = Utils.findRequiredViewAsType(source, R.id.tv_play_list_name, "field 'tvPlayListName'", TextView.class);
    target.llTabDate = Utils.findRequiredViewAsType(source, R.id.ll_tab_date, "field 'llTabDate'", LinearLayout.class);
    target.rvMainPlayList = Utils.findRequiredViewAsType(source, R.id.rv_main_play_list, "field 'rvMainPlayList'", RecyclerView.class);
    target.llChannel = Utils.findRequiredViewAsType(source, R.id.ll_channel, "field 'llChannel'", LinearLayout.class);
    target.rlMenu2 = Utils.findRequiredViewAsType(source, R.id.rl_menu2, "field 'rlMenu2'", RelativeLayout.class);
    // The field names differ from the layout ids on this line and the next two. Errors quote the
    // field name, not the id.
    target.progressCurrentTime = Utils.findRequiredViewAsType(source, R.id.tv_seekBar_blue_currentTime, "field 'progressCurrentTime'", TextView.class);
    target.progressAllTime = Utils.findRequiredViewAsType(source, R.id.tv_seekBar_blue_allTime, "field 'progressAllTime'", TextView.class);
    target.mediaProgress = Utils.findRequiredViewAsType(source, R.id.seekBar_progress_blue, "field 'mediaProgress'", SeekBar.class);
    // Bound only as a ViewGroup, so the activity can treat it as a container without depending on
    // its concrete layout class.
    target.seekBarMenu2 = Utils.findRequiredViewAsType(source, R.id.seekBar_layout_music_menu2, "field 'seekBarMenu2'", ViewGroup.class);
  }

  /**
   * Clears the 33 view fields on the activity and detaches the nine click listeners, after which
   * the binding keeps no reference to the activity or its views.
   */
  @Override
  public void unbind() {
    PlayerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any further unbind call throw instead of nulling the fields
    // a second time.
    this.target = null;

    // Nulling the fields lets the activity and its views be released separately and makes any
    // later use of a field visibly null.
    target.ivAlbumArt = null;
    target.tvTitle2 = null;
    target.tvDesc2 = null;
    target.ivMusicRhythm = null;
    target.llExpandCenter = null;
    target.ivExpandSave = null;
    target.flMainSave = null;
    target.ivExpandTopFavorite = null;
    target.ivMainCollect = null;
    target.flMainCollect = null;
    target.ivMainShare = null;
    target.ivMainPlayList = null;
    target.flMainPlayList = null;
    target.ivMainPrevious = null;
    target.flMainPrevious = null;
    target.pbAudioLoading = null;
    target.ivMainPlay2 = null;
    target.flMainPlay2 = null;
    target.ivMainNext = null;
    target.flMainNext = null;
    target.llBottom = null;
    target.llLeft = null;
    target.ivPackUp = null;
    target.ivPlayListBack = null;
    target.tvPlayListName = null;
    target.llTabDate = null;
    target.rvMainPlayList = null;
    target.llChannel = null;
    target.rlMenu2 = null;
    target.progressCurrentTime = null;
    target.progressAllTime = null;
    target.mediaProgress = null;
    target.seekBarMenu2 = null;

    // Removing each listener drops the last link from a view back to the activity through the
    // captured target.
    viewIvExpandSave.setOnClickListener(null);
    viewIvExpandSave = null;
    viewIvMainCollect.setOnClickListener(null);
    viewIvMainCollect = null;
    viewIvMainShare.setOnClickListener(null);
    viewIvMainShare = null;
    viewIvMainPlayList.setOnClickListener(null);
    viewIvMainPlayList = null;
    viewIvMainPrevious.setOnClickListener(null);
    viewIvMainPrevious = null;
    viewIvMainPlay2.setOnClickListener(null);
    viewIvMainPlay2 = null;
    viewIvMainNext.setOnClickListener(null);
    viewIvMainNext = null;
    viewIvPackUp.setOnClickListener(null);
    viewIvPackUp = null;
    viewIvPlayListBack.setOnClickListener(null);
    viewIvPlayListBack = null;
  }
}
