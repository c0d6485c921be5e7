/*
 * Binds programme items to fixed-ratio cards in a list that runs in one of two modes set at
 * construction. Each bind sizes the card from the screen width and fills the title, subtitle and
 * cover from GuideManager. It decides the play icon from the item, from its download progress in
 * CinemaProgressManager and from its entry in ProgramManager's VOD map. In download mode, items
 * with progress also show a state, a size and a progress bar in the bottom strip; otherwise that
 * strip is hidden.
 */
package tv.miritia.csclient.mvp.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import java.util.LinkedHashMap;
import java.util.List;

import tv.miritia.csclient.R;
import tv.miritia.csclient.account.CinemaProgressManager;
import tv.miritia.csclient.account.GuideManager;
import tv.miritia.csclient.account.ProgramManager;
import tv.miritia.csclient.application.MiritiaApplication;
import tv.miritia.csclient.config.AppConfig;
import tv.miritia.csclient.mvp.model.entity.ItemBFPInfo;
import tv.miritia.csclient.mvp.model.entity.sg.bean.ItemList;
import tv.miritia.csclient.mvp.model.entity.sg.bean.VODInfo;
import tv.miritia.csclient.utils.DensityUtils;
import tv.miritia.csclient.utils.ImageLoader;
import tv.miritia.csclient.utils.ScreenUtils;
import tv.miritia.csclient.widget.view.RoundImageView;

/**
 * 点播列表适配器
 */
public class VodListAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<ItemList, com.chad.library.adapter.base.BaseViewHolder> {

    /**
     * False gives a fixed subtitle and no download strip; true gives the item's description and
     * its download details.
     */
    private boolean downloadMode;

    public VodListAdapter(int layoutResId, List<ItemList> dataList, boolean downloadMode) {
        super(layoutResId, dataList);
        this.downloadMode = downloadMode;
    }

    /**
     * 绑定列表项
     *
     * @param helper 视图持有者
     * @param item   项目
     */
    @Override
    protected void convert(com.chad.library.adapter.base.BaseViewHolder helper, ItemList item) {

        // 重置布局参数
        int w = (ScreenUtils.getScreenWidth(MiritiaApplication.appContext) - DensityUtils.dpToPx(mContext, (AppConfig.pageMarginDp * 2) + 4 * 2)) / 2;
        // The width splits the screen between two cards after subtracting twice the page margin
        // plus 8 dp, and the height is 0.625 of the width. For example, on a 1080 px screen where
        // that dp total converts to 80 px, w = 500 and h = (int) 312.5 = 312.
        int h = (int) (w * 0.625);
        LinearLayout.LayoutParams lParam = (LinearLayout.LayoutParams) helper.getView(R.id.rl_trailer).getLayoutParams();
        lParam.width = w;
        lParam.height = h;
        lParam.topMargin = DensityUtils.dpToPx(mContext, 15.0F);
        lParam.bottomMargin = DensityUtils.dpToPx(mContext, 10.0F);
        helper.getView(R.id.rl_trailer).setLayoutParams(lParam);

        // 重置图片宽高
        RoundImageView mRivCover = (RoundImageView) helper.getView(R.id.iv_cover);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mRivCover.getLayoutParams();
        layoutParams.width = w;
        layoutParams.height = h;
        mRivCover.setLayoutParams(layoutParams);

        String title =  GuideManager.getInstance().resolveName(item);
        String desc;
        // Outside download mode every card shows the same fixed subtitle resource.
        if (! downloadMode){
            desc =  MiritiaApplication.appContext.getString(R.string.text_broadcast_next_week);
        } else {
            desc =  GuideManager.getInstance().resolveDescription(item);
        }
        // 节目名称
        helper.setText(R.id.tv_title_name, TextUtils.isEmpty(title) ? "" : title)
        .setText(R.id.tv_subtitle_name, TextUtils.isEmpty(desc) ? "" : desc);

        String iconUrl =  GuideManager.getInstance().resolveIcon(item);

        // 显示封面海报图片
        ImageLoader.loadImageWithFallback(MiritiaApplication.appContext, iconUrl, mRivCover, R.drawable.pic_default_picture_land, R.drawable.pic_default_picture_land_empty);

        // 显示或者隐藏可播放图标
        View ivCanPlay = helper.getView(R.id.iv_can_play);
        // The play icon is set in several steps below, and later steps override earlier ones:
        // isCanPlay first, then download progress, then the non-download checks at the end.
        ivCanPlay.setVisibility(item.isCanPlay() ? View.VISIBLE : View.INVISIBLE);

        // 下载
        ItemBFPInfo progressInfo =  CinemaProgressManager.getInstance().getBfpInfo(item);
        if (progressInfo != null) {
            // 100% 时候
            if (progressInfo.getPercentage() == 100){
                ivCanPlay.setVisibility(View.VISIBLE);
            } else {
                ivCanPlay.setVisibility(View.INVISIBLE);
            }
        }

        ProgressBar progressBar = (ProgressBar) helper.getView(R.id.progress_bar);
        FrameLayout frameLayout = (FrameLayout) helper.getView(R.id.fl_bottom);

        if (! downloadMode){
            frameLayout.setVisibility(View.GONE);
        } else if (progressInfo != null) {
            // The download state and size are blanked when the title is empty.
            helper.setText(R.id.tv_download, TextUtils.isEmpty(title) ? "" : progressInfo.getDownloadState());
            CinemaProgressManager.getInstance().updateProgress(
                    progressInfo.getDownload(),
                    progressInfo.getBcStatus(),
                    progressInfo.getPercentage(),
                    progressBar,
                    frameLayout
                    );
            // 大小
            helper.setText(R.id.tv_download_size, TextUtils.isEmpty(title) ? "" : progressInfo.getSize());

        }
        else {
            frameLayout.setVisibility(View.GONE);
        }

        VODInfo vodInfo = null;
        LinkedHashMap<String, VODInfo> vodMap = ProgramManager.getInstance().getVodMap();
        if (vodMap != null) {
            // The map is keyed by the item's id ref; a null map leaves vodInfo null.
            vodInfo = vodMap.get(item.getIdRef());
        }

        if (!downloadMode && progressInfo == null){
            // 非下载模式且没有下载记录，不可播放
            ivCanPlay.setVisibility(View.INVISIBLE);
        }

        // This check runs last, so in non-download mode an item with a VOD entry shows the icon
        // even without progress, and one with neither progress nor an entry has it hidden.
        if (!downloadMode && vodInfo != null) {
            // 非下载模式且存在点播信息，可播放
            ivCanPlay.setVisibility(View.VISIBLE);
        }
    }


}
