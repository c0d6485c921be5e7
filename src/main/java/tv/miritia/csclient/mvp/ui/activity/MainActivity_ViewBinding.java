/*
 * Connects fifteen MainActivity view fields to the views with matching ids. Five of them (main,
 * category, mine, the play image and the player row) send their clicks to onViewClicked through
 * debouncing listeners. unbind nulls every field and removes those five listeners. All lookups are
 * required, so a layout missing any id fails when binding is created.
 */
package tv.miritia.csclient.mvp.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tv.miritia.csclient.R;

public class MainActivity_ViewBinding implements Unbinder {
    /**
     * Non-null only while bound; unbind relies on it to refuse a second clear.
     */
    private MainActivity target;

    /**
     * The five clickable views are kept here so unbind can detach their listeners after the
     * activity fields are nulled.
     */
    private View viewMain;
    private View viewCategory;
    private View viewMine;
    private View viewMainPlay;
    private View viewPlayer;

    /**
     * Views are looked up in a fixed order, and the first missing or wrongly typed id throws,
     * leaving later fields unassigned.
     */
    public MainActivity_ViewBinding(final MainActivity target, View source) {
        this.target = target;

        View view;
        target.ivMain = Utils.findRequiredViewAsType(source, R.id.iv_main, "field 'ivMain'", ImageView.class);
        // For each clickable view, findRequiredView is used and then castView, so one lookup
        // serves both the field and the click listener.
        view = Utils.findRequiredView(source, R.id.fl_main, "field 'flMain' and method 'onViewClicked'");
        target.flMain = Utils.castView(view, R.id.fl_main, "field 'flMain'", FrameLayout.class);
        viewMain = view;
        // The three tab containers, the play image and the player row all share onViewClicked,
        // which tells them apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ivCategory = Utils.findRequiredViewAsType(source, R.id.iv_category, "field 'ivCategory'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.fl_category, "field 'flCategory' and method 'onViewClicked'");
        target.flCategory = Utils.castView(view, R.id.fl_category, "field 'flCategory'", FrameLayout.class);
        viewCategory = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ivMine = Utils.findRequiredViewAsType(source, R.id.iv_mine, "field 'ivMine'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.fl_mine, "field 'flMine' and method 'onViewClicked'");
        target.flMine = Utils.castView(view, R.id.fl_mine, "field 'flMine'", FrameLayout.class);
        viewMine = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // These views are only assigned to fields and get no click handling here.
        target.flContainerView = Utils.findRequiredViewAsType(source, R.id.fl_container_view, "field 'flContainerView'", FrameLayout.class);
        target.ivPlayingPic = Utils.findRequiredViewAsType(source, R.id.iv_playing_pic, "field 'ivPlayingPic'", ImageView.class);
        target.tvTitle1 = Utils.findRequiredViewAsType(source, R.id.tv_title1, "field 'tvTitle1'", TextView.class);
        target.pbAudioLoading2 = Utils.findRequiredViewAsType(source, R.id.pb_audio_loading2, "field 'pbAudioLoading2'", ProgressBar.class);
        // The play image is both a field and a click source, so it appears in both the field list
        // and the listener list in unbind.
        view = Utils.findRequiredView(source, R.id.iv_main_play1, "field 'ivMainPlay1' and method 'onViewClicked'");
        target.ivMainPlay1 = Utils.castView(view, R.id.iv_main_play1, "field 'ivMainPlay1'", ImageView.class);
        viewMainPlay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ivSmallMusicRhythm = Utils.findRequiredViewAsType(source, R.id.iv_small_music_rhythm, "field 'ivSmallMusicRhythm'", ImageView.class);
        // The player row is bound as a RelativeLayout; a view of another type in the layout would
        // fail the cast check.
        view = Utils.findRequiredView(source, R.id.rl_player, "field 'rlPlayer' and method 'onViewClicked'");
        target.rlPlayer = Utils.castView(view, R.id.rl_player, "field 'rlPlayer'", RelativeLayout.class);
        viewPlayer = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.llBottomBar = Utils.findRequiredViewAsType(source, R.id.ll_bottom_bar, "field 'llBottomBar'", LinearLayout.class);
        // hsMain is bound as a LinearLayout, so the view with this id must be one.
        target.hsMain = Utils.findRequiredViewAsType(source, R.id.hs_main, "field 'hsMain'", LinearLayout.class);
    }

    /**
     * Order matters only in that target is captured locally before the instance field is cleared.
     * The local copy is used to null the activity's fields.
     */
    @Override
    public void unbind() {
        MainActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivMain = null;
        target.flMain = null;
        target.ivCategory = null;
        target.flCategory = null;
        target.ivMine = null;
        target.flMine = null;
        target.flContainerView = null;
        target.ivPlayingPic = null;
        target.tvTitle1 = null;
        target.pbAudioLoading2 = null;
        target.ivMainPlay1 = null;
        target.ivSmallMusicRhythm = null;
        target.rlPlayer = null;
        target.llBottomBar = null;
        target.hsMain = null;

        // Each saved view has its listener removed and its reference dropped, so no click can
        // reach the activity after unbinding.
        viewMain.setOnClickListener(null);
        viewMain = null;
        viewCategory.setOnClickListener(null);
        viewCategory = null;
        viewMine.setOnClickListener(null);
        viewMine = null;
        viewMainPlay.setOnClickListener(null);
        viewMainPlay = null;
        viewPlayer.setOnClickListener(null);
        viewPlayer = null;
    }
}
