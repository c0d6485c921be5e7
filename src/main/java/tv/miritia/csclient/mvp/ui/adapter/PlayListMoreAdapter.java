/*
 * Binds rows of a list whose items each wrap a PlayListInfo, showing title, optional description,
 * a cover loaded through ImageLoader and a playing marker. A row counts as playing when its item
 * id equals the playing entity's item id. It also counts when its idRef is non-null and equal to
 * the playing entity's idRef.
 */
package tv.miritia.csclient.mvp.ui.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import tv.miritia.csclient.R;
import tv.miritia.csclient.account.PlaybackController;
import tv.miritia.csclient.application.MiritiaApplication;
import tv.miritia.csclient.mvp.model.entity.BaseEntity;
import tv.miritia.csclient.mvp.model.entity.PlayListInfo;
import tv.miritia.csclient.mvp.model.entity.PlayListInfoMore;
import tv.miritia.csclient.utils.ImageLoader;

/**
 * 更多列表适配器
 */
public class PlayListMoreAdapter extends BaseQuickAdapter<PlayListInfoMore, BaseViewHolder> {

    public PlayListMoreAdapter(int layoutResId, List<PlayListInfoMore> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, PlayListInfoMore item) {
        //播放列表实体
        PlayListInfo entity = item.getPlayListInfo();

        TextView tvName = helper.getView(R.id.tv_title);
        TextView tvDesc = helper.getView(R.id.tv_desc);
        ImageView ivIcon = helper.getView(R.id.iv_image);
        //标记当前播放 图标
        ImageView ivPlaying = helper.getView(R.id.iv_playing);

        tvName.setText(entity.getName());

        // An empty or null description hides tv_desc with GONE instead of leaving a blank line.
        if (TextUtils.isEmpty(entity.getDesc())) {
            tvDesc.setVisibility(View.GONE);
        } else {
            tvDesc.setVisibility(View.VISIBLE);
            tvDesc.setText(entity.getDesc());
        }

        ImageLoader.loadImageWithFallback(MiritiaApplication.appContext, entity.getIconUrl(), ivIcon, R.drawable.pic_default_picture, R.drawable.pic_default_picture_empty);

        //标记播放列表项
        boolean isPlayingItem = false;//是否播放列表项
        //当前正在播放的内容
        BaseEntity playEntity = PlaybackController.getInstance().getPlayingEntity();
        if (playEntity != null) {
            // The null check on idRef stops two null idRefs from matching, since TextUtils.equals
            // treats two nulls as equal.
            if (TextUtils.equals(entity.getItemId(), playEntity.getItemId()) || (entity.getIdRef() != null && TextUtils.equals(entity.getIdRef(), playEntity.getIdRef()))) {
                isPlayingItem = true;
            }
        }
        boolean mplaying = PlaybackController.getInstance().isPlaying();
        // Only the matching row during active playback gets the running animation; every other
        // case clears the background so a recycled row stops showing it.
        if (isPlayingItem) {
            if (mplaying) {
                helper.setGone(R.id.ll_center_icon, true);
                ivPlaying.setBackgroundResource(R.drawable.animation_card_playing);
                AnimationDrawable animationDrawable = (AnimationDrawable) ivPlaying.getBackground();
                animationDrawable.start();
            } else {
                helper.setGone(R.id.ll_center_icon, false);
                ivPlaying.setBackground(null);
            }
        } else {
            helper.setVisible(R.id.ll_center_icon, false);
            ivPlaying.setBackground(null);
        }
    }


}
