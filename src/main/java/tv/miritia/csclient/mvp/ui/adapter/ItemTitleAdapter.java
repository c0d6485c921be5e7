/*
 * Binds ItemList entries as a text list where each row's color reflects download progress and
 * playback, with an animated icon on the row that is playing. The color is set in two passes. The
 * first pass sets it from the CinemaProgressManager record. The second overrides it to green for
 * the playing row, or to text_white for a non-playing row that has no record.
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
import tv.miritia.csclient.account.CinemaProgressManager;
import tv.miritia.csclient.account.GuideManager;
import tv.miritia.csclient.account.PlaybackController;
import tv.miritia.csclient.application.MiritiaApplication;
import tv.miritia.csclient.mvp.model.entity.BaseEntity;
import tv.miritia.csclient.mvp.model.entity.ItemBFPInfo;
import tv.miritia.csclient.mvp.model.entity.sg.bean.ItemList;

public class ItemTitleAdapter extends BaseQuickAdapter<ItemList, BaseViewHolder> {

    public ItemTitleAdapter(int layoutResId, List<ItemList> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemList item) {
        TextView textView = helper.getView(R.id.tv_title);
        ImageView imageView = helper.getView(R.id.iv_icon);

        String name = GuideManager.getInstance().resolveName(item);
        textView.setText(TextUtils.isEmpty(name) ? "" : name);

        boolean isPlaying;
        BaseEntity entity = PlaybackController.getInstance().getPlayingEntity();
        boolean playState = PlaybackController.getInstance().isPlaying();
        // Unlike the grid cell, a paused item does not count as playing. The idRef test only
        // matches when the item has an idRef.
        isPlaying = entity != null && playState && (TextUtils.equals(item.getId(), entity.getItemId())
                || (item.getIdRef() != null && TextUtils.equals(item.getIdRef(), entity.getIdRef())));

        // A record at exactly 100 percent gives white text and anything lower gives
        // default_gray_font. No record gives white here, which is replaced by text_white later if
        // the row is not playing.
        ItemBFPInfo info = CinemaProgressManager.getInstance().getBfpInfo(item);
        if (info != null) {
            if (info.getPercentage() == 100) {
                textView.setTextColor(android.support.v4.content.ContextCompat.getColor(MiritiaApplication.appContext, R.color.white));
            } else {
                textView.setTextColor(android.support.v4.content.ContextCompat.getColor(MiritiaApplication.appContext, R.color.default_gray_font));
            }
        } else {
            textView.setTextColor(android.support.v4.content.ContextCompat.getColor(MiritiaApplication.appContext, R.color.white));
        }

        // The animation drawable is assigned on every bind, so the cast below always gets one to
        // start or stop. Stopping it keeps a recycled row from animating.
        imageView.setBackgroundResource(R.drawable.animation_playing);
        AnimationDrawable ad = (AnimationDrawable) imageView.getBackground();
        // The playing row ignores the progress color and always gets text_green.
        if (isPlaying) {
            textView.setTextColor(android.support.v4.content.ContextCompat.getColor(MiritiaApplication.appContext, R.color.text_green));
            imageView.setVisibility(View.VISIBLE);
            ad.start();
        } else {
            ad.stop();
            imageView.setVisibility(View.GONE);
            if (info == null) {
                textView.setTextColor(android.support.v4.content.ContextCompat.getColor(MiritiaApplication.appContext, R.color.text_white));
            }
        }
    }
}
