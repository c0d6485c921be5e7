/*
 * Binds favourite entries into a grid of square cards. For each row, convert sizes the cover frame
 * and image from the screen width and fills the title and subtitle. It picks a cover URL through
 * GuideManager and adds a video icon for some content types. It also starts a playing animation
 * when the row matches the entity that PlaybackController reports. The editMode and selectable
 * flags are read on every bind, so existing rows only show a change to them after they are bound
 * again.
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
import tv.miritia.csclient.mvp.model.entity.SceneEntity;
import tv.miritia.csclient.mvp.model.entity.sg.bean.FavouriteInfo;
import tv.miritia.csclient.mvp.model.entity.sg.bean.ItemList;
import tv.miritia.csclient.utils.DensityUtils;
import tv.miritia.csclient.utils.ImageLoader;
import tv.miritia.csclient.utils.ScreenUtils;

/**
 * 收藏列表适配器
 */
public class FavouriteAdapter extends BaseQuickAdapter<FavouriteInfo, BaseViewHolder> {

    /**
     * Read by convert to show or hide the row's checkbox; a change reaches a row only when that
     * row is next bound.
     */
    private boolean editMode;//编辑模式标志

    /**
     * 设置编辑模式
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    /**
     * Only matters while editMode is set: with selectable false, every shown checkbox is unchecked
     * whatever item.isSelected() returns.
     */
    private boolean selectable;

    /**
     * A selectable list ticks the box of each row whose item is selected.
     */
    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public FavouriteAdapter(int layoutResId, List<FavouriteInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FavouriteInfo item) {
        //是否为编辑模式
        CheckBox checkBoxEdit = helper.getView(R.id.cb_edit);
        // Visibility and checked state are set on every bind because a recycled row view keeps
        // whatever the previous row left on it.
        if (editMode) {
            checkBoxEdit.setVisibility(View.VISIBLE);
            checkBoxEdit.setChecked(selectable && item.isSelected());
        } else {
            checkBoxEdit.setVisibility(View.GONE);
        }

        //定义卡片大小
        int itemGap = AppConfig.pageMarginDp * 2;
        // Three square cards per row: the screen width, minus 16 dp plus twice
        // AppConfig.pageMarginDp in dp, split in three. A 1080 px screen with 60 px taken
        // off gives 340 px cards.
        int itemWidth = (ScreenUtils.getScreenWidth(MiritiaApplication.appContext) - DensityUtils.dpToPx(MiritiaApplication.appContext, 16 + itemGap)) / 3;
        // The cover frame and the image inside it get the same square size; the casts rely on
        // fl_cover having LinearLayout params and iv_cover having FrameLayout params.
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) helper.getView(R.id.fl_cover).getLayoutParams();
        linearParams.height = itemWidth;
        linearParams.width = itemWidth;
        helper.getView(R.id.fl_cover).setLayoutParams(linearParams);

        //绑定标题和副标题
        String name = item.getTitle();
        String desc = item.getDesc();
        // A null or empty title or description is written as empty text, so a recycled row never
        // keeps the previous row's text.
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
        // Two fallback drawables are handed to ImageLoader, which decides when each is shown.
        ImageLoader.loadImageWithFallback(MiritiaApplication.appContext, imgUrl, imageView, R.drawable.pic_default_picture, R.drawable.pic_default_picture_empty);

        //有视频的列表显示图标
        if (item.getContentType() == 1004 || item.getContentType() == 1003 || item.getSptContentType() == 2) {
            //显示视频图标
            title.setCompoundDrawablePadding(DensityUtils.dpToPx(mContext, 4));
            // setCompoundDrawables draws with whatever bounds the drawable already has, so the
            // bounds are set to its minimum size first.
            Drawable drawable = ContextCompat.getDrawable(MiritiaApplication.appContext, R.drawable.home_icon_video);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            title.setCompoundDrawables(null, null, drawable, null);
        } else {
            // The drawable is cleared explicitly because the title view may come from a recycled
            // row that showed the video icon.
            title.setCompoundDrawables(null, null, null, null);
        }

        //播放标识处理
        ImageView playingImageView = helper.getView(R.id.iv_playing);
        // With content type 1001 the playing entity must be a SceneEntity whose scene id and scene
        // type both equal the item's. For any other type the idRef strings are compared. A 1001
        // entity that is not a SceneEntity never matches.
        boolean isPlayingItem = false;
        BaseEntity playEntity = PlaybackController.getInstance().getPlayingEntity();
        if (playEntity != null) {
            if (playEntity.getContentType() == 1001) {
                if (playEntity instanceof SceneEntity) {
                    SceneEntity sceneEntity = (SceneEntity) playEntity;
                    if (item.getSceneId() == sceneEntity.getSceneId() && item.getSceneType() == sceneEntity.getSceneType()) {
                        isPlayingItem = true;
                    }
                }
            } else {
                if (TextUtils.equals(item.getIdRef(), playEntity.getIdRef())) {
                    isPlayingItem = true;
                }
            }
        }
        // Only the matched row while playback is running passes true to setGone for ll_center_icon
        // and gets the animated background. Paused or unmatched rows have the background cleared,
        // so no animation survives recycling.
        boolean mplaying = PlaybackController.getInstance().isPlaying();
        if (isPlayingItem) {
            if (mplaying) {
                helper.setGone(R.id.ll_center_icon, true);
                playingImageView.setBackgroundResource(R.drawable.animation_card_playing);
                // The cast relies on animation_card_playing being an animation-list drawable, and
                // the animation is started explicitly on each bind.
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
        // iv_can_play is made visible on every row, whatever the item.
        helper.getView(R.id.iv_can_play).setVisibility(View.VISIBLE);
    }
}
