/*
 * Binds SceneEntity rows as square cards, three to a row, with the name and icon taken from the
 * entity and an empty subtitle. A row is marked when PlaybackController's entity is a SceneEntity
 * with the same scene id and scene type. isPlaying is not consulted here, so a matching scene
 * shows the center icon and the running animation whether playback is active or paused. The
 * can-play badge is left as the layout sets it.
 */
package tv.miritia.csclient.mvp.ui.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import tv.miritia.csclient.R;
import tv.miritia.csclient.application.MiritiaApplication;
import tv.miritia.csclient.config.AppConfig;
import tv.miritia.csclient.account.PlaybackController;
import tv.miritia.csclient.mvp.model.entity.BaseEntity;
import tv.miritia.csclient.mvp.model.entity.SceneEntity;
import tv.miritia.csclient.utils.DensityUtils;
import tv.miritia.csclient.utils.ImageLoader;
import tv.miritia.csclient.utils.ScreenUtils;

public class SceneAdapter2 extends BaseQuickAdapter<SceneEntity, BaseViewHolder> {

    public SceneAdapter2(int layoutResId, List<SceneEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final SceneEntity item) {


        // Three columns: screen width minus (pageMarginDp*2+16) dp in px, divided by 3, with
        // height equal to width.
        int itemWidth = (ScreenUtils.getScreenWidth(MiritiaApplication.appContext)- DensityUtils.dpToPx(MiritiaApplication.appContext, AppConfig.pageMarginDp *2+16))/3;
        int itemHeight =itemWidth;
// ---------------------- 设置 封面位置 -------------------------------------------------------
        LinearLayout.LayoutParams coverLp = (LinearLayout.LayoutParams) helper.getView(R.id.fl_cover).getLayoutParams();
        coverLp.height = itemHeight;
        coverLp.width = itemWidth;
        helper.getView(R.id.fl_cover).setLayoutParams(coverLp);

        String name = item.getName();
        String desc = "";
        helper.setText(R.id.tv_title_name, TextUtils.isEmpty(name) ? "" : name);
        helper.setText(R.id.tv_subtitle_name, TextUtils.isEmpty(desc) ? "" : desc);
        String icon = item.getSceneIconUrl();

        ImageView coverView = helper.getView(R.id.iv_cover);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) coverView.getLayoutParams();
        lp.height = itemHeight;
        lp.width = itemWidth;
        coverView.setLayoutParams(lp);

        ImageLoader.loadImageWithFallback(MiritiaApplication.appContext, icon, coverView,
                R.drawable.pic_default_picture, R.drawable.pic_default_picture_empty);
        View play = helper.getView(R.id.iv_playing);
        BaseEntity entity = PlaybackController.getInstance().getPlayingEntity();

        // A null or non-scene entity falls to the reset branch, so no row is marked.
        if (null != entity && entity instanceof SceneEntity) {
            SceneEntity sceneEntity=(SceneEntity)entity;

            // Both scene id and scene type must match for the row to be marked.
            if (item.getSceneId()==sceneEntity.getSceneId() &&  item.getSceneType()==sceneEntity.getSceneType()) {
                helper.setGone(R.id.ll_center_icon, true);
                play.setBackgroundResource(R.drawable.animation_card_playing);
                // The cast needs animation_card_playing to be an animation-list drawable.
                AnimationDrawable runDrawable = (AnimationDrawable) play.getBackground();
                runDrawable.start();
            } else {
                // Both non-matching paths hide the icon and clear the background, so a recycled
                // row stops showing an old animation.
                helper.setGone(R.id.ll_center_icon, false);
                play.setBackground(null);
            }
        } else {
            helper.setGone(R.id.ll_center_icon, false);
            play.setBackground(null);
        }
    }
}
