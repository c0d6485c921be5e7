/*
 * Binds SceneEntity rows as square cards, four to a row, with the name and icon taken straight
 * from the entity and an empty subtitle. A row is marked as the current scene when
 * PlaybackController's entity is a SceneEntity with the same scene id and scene type, and the
 * animation runs only while playback is active. The can-play badge is shown on every row.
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

public class SceneAdapter extends BaseQuickAdapter<SceneEntity, BaseViewHolder> {

    public SceneAdapter(int layoutResId, List<SceneEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final SceneEntity item) {


        // Four columns: screen width minus (pageMarginDp*2+24) dp in px, divided by 4. If that dp
        // amount is 72 px on a 1080 px screen, each card is (1080-72)/4 = 252 px square.
        int itemWidth = (ScreenUtils.getScreenWidth(MiritiaApplication.appContext)- DensityUtils.dpToPx(MiritiaApplication.appContext, AppConfig.pageMarginDp *2+24))/4;
        int itemHeight =itemWidth;
// ---------------------- 设置 封面位置 -------------------------------------------------------
        LinearLayout.LayoutParams coverLp = (LinearLayout.LayoutParams) helper.getView(R.id.fl_cover).getLayoutParams();
        coverLp.height = itemHeight;
        coverLp.width = itemWidth;
        helper.getView(R.id.fl_cover).setLayoutParams(coverLp);

        String name = item.getName();
        // desc is always empty, so the subtitle is cleared on every bind.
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
        boolean playing = PlaybackController.getInstance().isPlaying();
        boolean ret = false; // 每个都不相同
        // Both id and type must match; a scene with the same id but a different type is not
        // marked.
        if (null != entity && entity instanceof SceneEntity) {

            // 比较ID, 相同的话播放动画, 否则清除动画
            SceneEntity sceneEntity=(SceneEntity)entity;

            int sceneType=sceneEntity.getSceneType();
            int sceneId=sceneEntity.getSceneId();

                if (item.getSceneId()==sceneId &&  item.getSceneType()==sceneType) {
                    ret = true;
                }

        }
        // A match that is playing shows the center icon and starts the animation. A paused match,
        // or no match, hides the icon and clears the background so that a recycled row stops
        // animating.
        if (ret) {
            if (playing) {
                helper.setGone(R.id.ll_center_icon, true);
                play.setBackgroundResource(R.drawable.animation_card_playing);
                // The cast needs animation_card_playing to be an animation-list drawable.
                AnimationDrawable runDrawable = (AnimationDrawable) play.getBackground();
                runDrawable.start();
            } else {
                helper.setGone(R.id.ll_center_icon, false);
                play.setBackground(null);
            }
        }else{
            helper.setGone(R.id.ll_center_icon, false);
            play.setBackground(null);
        }
        // The badge is set visible on every bind, whatever the playback state.
        helper.getView(R.id.iv_can_play).setVisibility(View.VISIBLE);
    }
}
