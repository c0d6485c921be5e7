/*
 * Binds play history entries into a grid of square cards. The steps match the favourites grid:
 * convert sizes cover frame and image, fills title and subtitle, picks a cover URL through
 * GuideManager, and adds a video icon for some content types. For the playing marker, only
 * entities whose content type is not 1001 can match, by idRef. The editMode and selectable flags
 * are read on every bind, so rows only reflect a change once they are bound again.
 */
package tv.miritia.csclient.mvp.ui.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import tv.miritia.csclient.R;
import tv.miritia.csclient.account.GuideManager;
import tv.miritia.csclient.account.PlaybackController;
import tv.miritia.csclient.application.MiritiaApplication;
import tv.miritia.csclient.config.AppConfig;
import tv.miritia.csclient.mvp.model.entity.BaseEntity;
import tv.miritia.csclient.mvp.model.entity.sg.bean.ItemList;
import tv.miritia.csclient.mvp.model.entity.sg.bean.PlayHistory;
import tv.miritia.csclient.utils.DensityUtils;
import tv.miritia.csclient.utils.ImageLoader;
import tv.miritia.csclient.utils.ScreenUtils;

/**
 * 播放记录列表适配器
 */
public class PlayHistoryAdapter extends BaseQuickAdapter<PlayHistory, BaseViewHolder> {

    /**
     * Shows or hides the row checkbox in convert; changing it affects a row only when that row is
     * next bound.
     */
    private boolean editMode;//编辑模式标志

    /**
     * 设置编辑模式
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    /**
     * Only has an effect while editMode is set: when false, every visible checkbox is drawn
     * unchecked regardless of item.isSelected().
     */
    private boolean selectable;

    /**
     * A selectable list ticks the box of each row whose item is selected.
     */
    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public PlayHistoryAdapter(int layoutResId, List<PlayHistory> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PlayHistory item) {
        //是否为编辑模式
        CheckBox checkBoxEdit = helper.getView(R.id.cb_edit);
        // Both visibility and checked state are reset on each bind because recycled row views keep
        // the last row's state.
        if (editMode) {
            checkBoxEdit.setVisibility(View.VISIBLE);
            checkBoxEdit.setChecked(selectable && item.isSelected());
        } else {
            checkBoxEdit.setVisibility(View.GONE);
        }
        //定义卡片大小
        int itemGap = AppConfig.pageMarginDp * 2;
        // Three square cards per row: the screen width, minus 16 dp plus twice
        // AppConfig.pageMarginDp in dp, divided by three. For example, 1080 px minus 60 px
        // gives 340 px.
        int itemWidth = (ScreenUtils.getScreenWidth(MiritiaApplication.appContext) - DensityUtils.dpToPx(MiritiaApplication.appContext, 16 + itemGap)) / 3;
        // fl_cover and iv_cover receive the same square size; the casts require LinearLayout
        // params on the frame and FrameLayout params on the image.
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) helper.getView(R.id.fl_cover).getLayoutParams();
        linearParams.height = itemWidth;
        linearParams.width = itemWidth;
        helper.getView(R.id.fl_cover).setLayoutParams(linearParams);
        //绑定标题和副标题
        String name = item.getTitle();
        String desc = item.getDesc();
        // Empty or null text is written as an empty string so old titles do not linger on recycled
        // rows.
        helper.setText(R.id.tv_title_name, TextUtils.isEmpty(name) ? "" : name);
        helper.setText(R.id.tv_subtitle_name, TextUtils.isEmpty(desc) ? "" : desc);

        TextView title = helper.getView(R.id.tv_title_name);
        title.setLines(1);

        ImageView imageView = helper.getView(R.id.iv_cover);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) imageView.getLayoutParams();
        params.height = itemWidth;
        params.width = itemWidth;
        imageView.setLayoutParams(params);
        //加载图标
        ItemList item_pack = GuideManager.getInstance().findItemList(item.getUri());
        String imgUrl;
        if (item_pack != null) {
            imgUrl = GuideManager.getInstance().resolveIcon(item_pack);
        } else {
            imgUrl = GuideManager.getInstance().translate(item.getIconUri());
        }
        ImageLoader.loadImageWithFallback(MiritiaApplication.appContext, imgUrl, imageView, R.drawable.pic_default_picture, R.drawable.pic_default_picture_empty);

        //有视频的列表显示图标
        if (item.getContentType() == 1004 || item.getContentType() == 1003 || item.getSptContentType() == 2) {
            //显示视频图标
            title.setCompoundDrawablePadding(DensityUtils.dpToPx(mContext, 4));
            // Explicit bounds are needed because setCompoundDrawables uses the bounds already on
            // the drawable rather than its intrinsic size.
            Drawable drawable = ContextCompat.getDrawable(MiritiaApplication.appContext, R.drawable.home_icon_video);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            title.setCompoundDrawables(null, null, drawable, null);
        } else {
            // Cleared on the other path so a recycled title does not keep a video icon from an
            // earlier row.
            title.setCompoundDrawables(null, null, null, null);
        }


        //播放标识处理
        ImageView playingImageView = helper.getView(R.id.iv_playing);
        boolean isPlayingItem = false;
        BaseEntity playEntity = PlaybackController.getInstance().getPlayingEntity();
        if (playEntity != null) {
            // A playing entity of content type 1001 never marks a history row; any other type
            // matches when its idRef equals the row's.
            if (playEntity.getContentType() != 1001 && TextUtils.equals(item.getIdRef(), playEntity.getIdRef())) {
                isPlayingItem = true;
            }

        }
        // Only a matched row while playback runs passes true to setGone for ll_center_icon and
        // starts the card animation; otherwise the background is cleared.
        boolean mplaying = PlaybackController.getInstance().isPlaying();
        if (isPlayingItem) {
            if (mplaying) {
                helper.setGone(R.id.ll_center_icon, true);
                playingImageView.setBackgroundResource(R.drawable.animation_card_playing);
                AnimationDrawable animationDrawable = (AnimationDrawable) playingImageView.getBackground();
                animationDrawable.start();
            } else {
                helper.setGone(R.id.ll_center_icon, false);
                playingImageView.setBackground(null);
            }
        } else {
            helper.setGone(R.id.ll_center_icon, false);
            playingImageView.setBackground(null);
        }
        // Made visible on every row regardless of the item's content.
        helper.getView(R.id.iv_can_play).setVisibility(View.VISIBLE);
    }
}
