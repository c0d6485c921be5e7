/*
 * Binds ItemList entries into a three-column grid of square covers with a title, an optional edit
 * checkbox, a playing overlay and a can-play marker. Each bind sizes the cover, fills the text
 * through GuideManager and matches the item against PlaybackController's playing entity. It then
 * consults CinemaProgressManager, whose record can override the subtitle visibility and the
 * can-play marker set earlier. The progress step runs last, so its choices win.
 */
package tv.miritia.csclient.mvp.ui.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import tv.miritia.csclient.R;
import tv.miritia.csclient.config.AppConfig;
import tv.miritia.csclient.account.CinemaProgressManager;
import tv.miritia.csclient.account.GuideManager;
import tv.miritia.csclient.account.PlaybackController;
import tv.miritia.csclient.application.MiritiaApplication;
import tv.miritia.csclient.mvp.model.entity.BaseEntity;
import tv.miritia.csclient.mvp.model.entity.ItemBFPInfo;
import tv.miritia.csclient.mvp.model.entity.sg.bean.ItemList;
import tv.miritia.csclient.utils.DensityUtils;
import tv.miritia.csclient.utils.ImageLoader;
import tv.miritia.csclient.utils.ScreenUtils;
import tv.miritia.csclient.widget.view.RoundImageView;

public class ItemListAdapter extends BaseQuickAdapter<ItemList, BaseViewHolder> {

    /**
     * When true, binds show the checkbox with the item's selected flag. Otherwise the checkbox is
     * gone.
     */
    private boolean editMode;

    public ItemListAdapter(int layoutResId, List<ItemList> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemList item) {
        CheckBox cbEdit = helper.getView(R.id.cb_edit);
        if (editMode) {
            cbEdit.setVisibility(View.VISIBLE);
            cbEdit.setChecked(item.isSelected());
        } else {
            cbEdit.setVisibility(View.GONE);
        }

        // Three columns share the width left after the page margins plus 18 dp. A 1080 px screen
        // minus 90 px of margin gives 990 / 3 = 330 px squares.
        int length = (ScreenUtils.getScreenWidth(MiritiaApplication.appContext) -
                DensityUtils.dpToPx(MiritiaApplication.appContext, AppConfig.pageMarginDp * 2 + 6 * 3)) / 3;
        LinearLayout.LayoutParams fwl = (LinearLayout.LayoutParams) helper.getView(R.id.fl_cover).getLayoutParams();
        fwl.height = length;
        fwl.width = length;
        helper.getView(R.id.fl_cover).setLayoutParams(fwl);

        String name = GuideManager.getInstance().resolveName(item);
        String description = GuideManager.getInstance().resolveDescription(item);
        helper.setText(R.id.tv_title_name, TextUtils.isEmpty(name) ? "" : name);
        helper.setText(R.id.tv_subtitle_name, TextUtils.isEmpty(description) ? "" : description);
        // The subtitle is hidden on every bind and shown again only when a progress record exists
        // below, so recycled cells start hidden.
        helper.getView(R.id.tv_subtitle_name).setVisibility(View.GONE);

        String icon = GuideManager.getInstance().resolveIcon(item);
        RoundImageView rivCover = helper.getView(R.id.iv_cover);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) rivCover.getLayoutParams();
        params.height = length;
        params.width = length;
        rivCover.setLayoutParams(params);
        ImageLoader.loadImageWithFallback(MiritiaApplication.appContext, icon, rivCover, R.drawable.pic_default_picture, R.drawable.pic_default_picture_empty);

        View view = helper.getView(R.id.iv_playing);
        BaseEntity entity = PlaybackController.getInstance().getPlayingEntity();
        boolean isPlaying = false;
        // An item matches the playing entity when its id equals the entity's itemId, or when it
        // has an idRef equal to the entity's. The null check stops two null idRefs from counting
        // as a match.
        if (entity != null) {
            isPlaying = TextUtils.equals(item.getId(), entity.getItemId())
                    || (item.getIdRef() != null && TextUtils.equals(item.getIdRef(), entity.getIdRef()));
        }
        boolean playState = PlaybackController.getInstance().isPlaying();
        // A matched item animates only while playback runs. When playback is paused, it gets the
        // same cleared background as a non-match, but its center layer is gone rather than
        // invisible.
        if (isPlaying) {
            if (playState) {
                helper.setGone(R.id.ll_center_icon, true);
                view.setBackgroundResource(R.drawable.animation_card_playing);
                ((AnimationDrawable) view.getBackground()).start();
            } else {
                helper.setGone(R.id.ll_center_icon, false);
                view.setBackground(null);
            }
        } else {
            helper.setVisible(R.id.ll_center_icon, false);
            view.setBackground(null);
        }
        View ivCanPlay = helper.getView(R.id.iv_can_play);
        // The marker starts from the item's own can-play flag. INVISIBLE keeps its space, so the
        // layout does not shift.
        ivCanPlay.setVisibility(item.isCanPlay() ? View.VISIBLE : View.INVISIBLE);
        //更新播放进度
        ItemBFPInfo information = CinemaProgressManager.getInstance().getBfpInfo(item);
        if (information != null) {
            TextView textTitle = helper.getView(R.id.tv_title_name);
            textTitle.setLines(1);
            helper.getView(R.id.tv_subtitle_name).setVisibility(View.VISIBLE);
            // With a progress record, the marker shows only at exactly 100 percent, whatever
            // isCanPlay said.
            if (information.getPercentage() == 100) {
                ivCanPlay.setVisibility(View.VISIBLE);
            } else {
                ivCanPlay.setVisibility(View.INVISIBLE);
            }
        }
    }

}
