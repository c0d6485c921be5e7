/*
 * Binds each ItemList row as a square cover card, three to a row. convert sizes the cover frame
 * and image from the screen width, fills title, subtitle and icon by looking up the item's idRef
 * in GuideManager, and adds a video icon to the title for content type 2. It then shows download
 * progress from CinemaProgressManager and marks the row that matches PlaybackController's current
 * entity. editMode and selectable are only read during a bind, so rows show a new value only after
 * the list is rebound. Each view touched is set in both branches because rows are recycled and
 * would otherwise keep an earlier item's state.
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
import android.widget.ProgressBar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import tv.miritia.csclient.R;
import tv.miritia.csclient.application.MiritiaApplication;
import tv.miritia.csclient.config.AppConfig;
import tv.miritia.csclient.account.CinemaProgressManager;
import tv.miritia.csclient.account.GuideManager;
import tv.miritia.csclient.account.PlaybackController;
import tv.miritia.csclient.account.ProgramManager;
import tv.miritia.csclient.mvp.model.entity.BaseEntity;
import tv.miritia.csclient.mvp.model.entity.ItemBFPInfo;
import tv.miritia.csclient.mvp.model.entity.sg.bean.ItemList;
import tv.miritia.csclient.utils.DensityUtils;
import tv.miritia.csclient.utils.ImageLoader;
import tv.miritia.csclient.utils.ScreenUtils;

public class BoxElementAdapter extends BaseQuickAdapter<ItemList, BaseViewHolder> {

    /**
     * When true, each bound row shows its check box; when false the box is GONE and takes no
     * space.
     */
    private boolean editMode;

    public void setEditMode(boolean editMode){
        this.editMode=editMode;
    }

    private boolean selectable;

    /**
     * A selectable list ticks the box of each row whose item is selected.
     */
    public void setSelectable(boolean selectable){
        this.selectable=selectable;
    }

    public BoxElementAdapter(int layoutResId, List<ItemList> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final ItemList item) {

        CheckBox cbEdit = helper.getView(R.id.cb_edit);
        if (editMode) {
            cbEdit.setVisibility(View.VISIBLE);
            // The box is ticked only when the list is selectable and the item reports itself
            // selected, so a non-selectable list in edit mode shows every box unticked.
            cbEdit.setChecked(selectable && item.isSelected());
        } else {
            cbEdit.setVisibility(View.GONE);
        }


        // Screen width minus (pageMarginDp*2+16) dp converted to px, split into three columns,
        // with the remainder of the integer division dropped. If that dp amount comes to 60 px on
        // a 1080 px screen, each cover is (1080-60)/3 = 340 px wide, and the height equals the
        // width, so covers are square.
        int itemWidth = (ScreenUtils.getScreenWidth(MiritiaApplication.appContext)- DensityUtils.dpToPx(MiritiaApplication.appContext, AppConfig.pageMarginDp *2+16))/3;
        int itemHeight =itemWidth;

// ---------------------- 设置 封面位置 -------------------------------------------------------
        LinearLayout.LayoutParams coverLp = (LinearLayout.LayoutParams) helper.getView(R.id.fl_cover).getLayoutParams();
        coverLp.height = itemHeight;
        coverLp.width = itemWidth;
        helper.getView(R.id.fl_cover).setLayoutParams(coverLp);

        String name = GuideManager.getInstance().resolveNameById(item.getIdRef());
        String desc = GuideManager.getInstance().resolveDescriptionById(item.getIdRef());
        // Null or empty lookups are written as blank text, so a recycled row never keeps the
        // previous item's title or subtitle.
        helper.setText(R.id.tv_title_name, TextUtils.isEmpty(name) ? "" : name);
        helper.setText(R.id.tv_subtitle_name, TextUtils.isEmpty(desc) ? "" : desc);
        TextView title = helper.getView(R.id.tv_title_name);
        title.setLines(1);
        String icon = GuideManager.getInstance().resolveIconById(item.getIdRef());

        ImageView coverView = helper.getView(R.id.iv_cover);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) coverView.getLayoutParams();
        lp.height = itemHeight;
        lp.width = itemWidth;
        coverView.setLayoutParams(lp);

        // The cover comes from the resolved icon, with the two default drawables passed to the
        // loader as its fallbacks.
        ImageLoader.loadImageWithFallback(MiritiaApplication.appContext, icon, coverView,
                R.drawable.pic_default_picture, R.drawable.pic_default_picture_empty);

        int contentType = ProgramManager.getInstance().findContentType(item);
        // Type 2 puts the video drawable to the right of the title with 4 dp padding, and
        // setBounds is needed because setCompoundDrawables draws nothing without bounds. Any other
        // type clears the drawable that a recycled row may still carry.
        if (contentType == 2) {
            title.setCompoundDrawablePadding(DensityUtils.dpToPx(mContext, 4.0f));
            Drawable drawable = ContextCompat.getDrawable(MiritiaApplication.appContext, R.drawable.home_icon_video);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            title.setCompoundDrawables(null, null, drawable, null);
        } else {
            title.setCompoundDrawables(null, null, null, null);
        }

        ItemBFPInfo bfpInfo = CinemaProgressManager.getInstance().getBfpInfo(item);
        // Below 100 percent the can-play badge is GONE, so it gives up its space. Without progress
        // info the progress views and the badge are hidden, as the layout starts them.
        if(null != bfpInfo) {
            String downloadState = bfpInfo.getDownloadState();
            // The download state, and below it the size, are shown only when the resolved name is
            // non-empty; otherwise both fields are blanked.
            helper.setText(R.id.tv_download, TextUtils.isEmpty(name) ? "" : downloadState);
            ProgressBar download = helper.getView(R.id.progress_bar);
            FrameLayout downloadLayout = helper.getView(R.id.fl_bottom);
            int nBcStatus =bfpInfo.getBcStatus();
            int percentage =bfpInfo.getPercentage();
            // updateProgress receives the progress bar and its bottom container together with the
            // download value, bcStatus and percentage, and sets both views from them.
            CinemaProgressManager.getInstance().updateProgress(bfpInfo.getDownload(),nBcStatus, percentage, download, downloadLayout);

            helper.setText(R.id.tv_download_size, TextUtils.isEmpty(name) ? "" : bfpInfo.getSize());
            View canPlay = helper.getView(R.id.iv_can_play);
            if (bfpInfo.getPercentage() == 100) {
                canPlay.setVisibility(View.VISIBLE);
            } else {
                canPlay.setVisibility(View.GONE);
            }
        } else {
            // setGone with false makes each view GONE.
            helper.setGone(R.id.fl_bottom, false);
            helper.setGone(R.id.iv_can_play, false);
        }

        View play = helper.getView(R.id.iv_playing);
        BaseEntity entity = PlaybackController.getInstance().getPlayingEntity();
        boolean playing = PlaybackController.getInstance().isPlaying();
        boolean ret = false; // 每个都不相同
        // An item counts as playing when either its id or its idRef matches the playing entity.
        // A row without an id can only match by its idRef.
        if (null != entity) {
            String itemId = item.getId();
            String itemIdRef = item.getIdRef();
            String entityItemId = entity.getItemId();
            String entityItemIdRef = entity.getIdRef();
            if ((!TextUtils.isEmpty(itemId) && TextUtils.equals(itemId, entityItemId)) || TextUtils.equals(itemIdRef, entityItemIdRef)) {
                ret = true;
            }
        }
        // There are three outcomes. A matching row that is playing shows the center icon and
        // starts the animation. A matching row that is paused, or any row that does not match,
        // hides the center icon and clears the background, which also drops an animation left from
        // a recycled row.
        if (ret) {
            if (playing) {
                helper.setGone(R.id.ll_center_icon, true);
                play.setBackgroundResource(R.drawable.animation_card_playing);
                // The cast needs animation_card_playing to be an animation-list drawable, and
                // setBackgroundResource must run first so that getBackground returns it.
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
    }
}
