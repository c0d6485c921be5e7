/*
 * Binds BaseEntity entries into a three-column grid of square covers with a title, a subtitle, an
 * optional edit checkbox and a playing animation. Each bind sizes the cover frame and the image to
 * one computed side and loads the icon or a bundled picture. It then asks PlaybackController which
 * entity is playing and whether playback is running, and uses both answers to decide the overlay.
 */
package tv.miritia.csclient.mvp.ui.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import tv.miritia.csclient.R;
import tv.miritia.csclient.config.AppConfig;
import tv.miritia.csclient.account.PlaybackController;
import tv.miritia.csclient.application.MiritiaApplication;
import tv.miritia.csclient.mvp.model.entity.BaseEntity;
import tv.miritia.csclient.utils.DensityUtils;
import tv.miritia.csclient.utils.ImageLoader;
import tv.miritia.csclient.utils.ScreenUtils;
import tv.miritia.csclient.widget.view.RoundImageView;

public class EntityAdapter extends BaseQuickAdapter<BaseEntity, BaseViewHolder> {

    /**
     * When true, every bind shows the checkbox and copies the item's selected flag into it. When
     * false, the checkbox is gone.
     */
    private boolean editMode;

    public EntityAdapter(int layoutResId, List<BaseEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BaseEntity item) {
        CheckBox cbEdit = helper.getView(R.id.cb_edit);
        if (editMode) {
            cbEdit.setVisibility(View.VISIBLE);
            cbEdit.setChecked(item.isSelected());
        } else {
            cbEdit.setVisibility(View.GONE);
        }

        // The side is a third of the screen width after a dp margin of pageMarginDp * 2 +
        // 16. With 1080 px and a margin worth 72 px, (1080 - 72) / 3 = 336 px.
        int length = (ScreenUtils.getScreenWidth(MiritiaApplication.appContext) -
                DensityUtils.dpToPx(MiritiaApplication.appContext, (AppConfig.pageMarginDp * 2 + 8 * 2))) / 3;
        // The cover frame and the image inside it both get the same square side, so the image
        // fills the frame.
        LinearLayout.LayoutParams fwl = (LinearLayout.LayoutParams) helper.getView(R.id.fl_cover).getLayoutParams();
        fwl.height = length;
        fwl.width = length;
        helper.getView(R.id.fl_cover).setLayoutParams(fwl);

        String title = item.getSptName();
        String icon = item.getSptIcon();
        String desc = item.getSptDesc();
        helper.setText(R.id.tv_title_name, TextUtils.isEmpty(title) ? "" : title)
                .setText(R.id.tv_subtitle_name, TextUtils.isEmpty(desc) ? "" : desc);
        RoundImageView rivCover = helper.getView(R.id.iv_cover);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) rivCover.getLayoutParams();
        params.height = length;
        params.width = length;
        rivCover.setLayoutParams(params);
        // An empty icon skips the network load and shows the bundled local music picture instead.
        if (TextUtils.isEmpty(icon)) {
            ImageLoader.loadResourceImage(MiritiaApplication.appContext, R.drawable.ic_local_music, rivCover);
        } else {
            ImageLoader.loadImageWithFallback(MiritiaApplication.appContext, icon, rivCover, R.drawable.pic_default_picture, R.drawable.pic_default_picture_empty);
        }
        View view = helper.getView(R.id.iv_playing);
        BaseEntity entity = PlaybackController.getInstance().getPlayingEntity();
        boolean playState = PlaybackController.getInstance().isPlaying();
        // The animated overlay appears only when an entity is playing, playback is running and
        // that entity's idRef equals this item's. Every other case clears the background, so a
        // recycled cell stops showing a previous animation.
        if (entity != null) {
            if (playState) {
                if (TextUtils.equals(item.getIdRef(), entity.getIdRef())) {
                    helper.setGone(R.id.ll_center_icon, true);
                    // The background is assigned first so that the cast on the next line sees the
                    // animation drawable it needs to start.
                    view.setBackgroundResource(R.drawable.animation_card_playing);
                    ((AnimationDrawable) view.getBackground()).start();
                } else {
                    helper.setGone(R.id.ll_center_icon, false);
                    view.setBackground(null);
                }
            } else {
                helper.setGone(R.id.ll_center_icon, false);
                view.setBackground(null);
            }
        } else {
            helper.setGone(R.id.ll_center_icon, false);
            view.setBackground(null);
        }
        // The can-play marker is shown on every card, whatever the playback state.
        helper.getView(R.id.iv_can_play).setVisibility(View.VISIBLE);
    }
}
