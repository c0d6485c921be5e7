/*
 * Binds ItemList rows as portrait movie cards, three to a row, each 1.4 times taller than it is
 * wide. convert clears the starring, genre and network text, sizes the cover, fills the title and
 * icon from GuideManager, and shows download progress, network type and size from
 * CinemaProgressManager. When ProgramManager resolves the idRef to an EventEntity, it also fills
 * the starring line and the first genre. The can-play badge follows the download percentage when
 * progress info exists, and otherwise the item's own flag.
 */
package tv.miritia.csclient.mvp.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import tv.miritia.csclient.R;
import tv.miritia.csclient.application.MiritiaApplication;
import tv.miritia.csclient.config.AppConfig;
import tv.miritia.csclient.account.CinemaProgressManager;
import tv.miritia.csclient.account.GuideManager;
import tv.miritia.csclient.account.ProgramManager;
import tv.miritia.csclient.mvp.model.entity.BaseEntity;
import tv.miritia.csclient.mvp.model.entity.EventEntity;
import tv.miritia.csclient.mvp.model.entity.ItemBFPInfo;
import tv.miritia.csclient.mvp.model.entity.Movie;
import tv.miritia.csclient.mvp.model.entity.sg.bean.GenreInfo;
import tv.miritia.csclient.mvp.model.entity.sg.bean.ItemList;
import tv.miritia.csclient.utils.DensityUtils;
import tv.miritia.csclient.utils.ImageLoader;
import tv.miritia.csclient.utils.ScreenUtils;
import tv.miritia.csclient.widget.view.RoundImageView;

public class MovieAdapter extends BaseQuickAdapter<ItemList, BaseViewHolder> {

    private boolean editMode;

    public MovieAdapter(int layoutResId, List<ItemList> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final ItemList item) {
        CheckBox cbEdit = helper.getView(R.id.cb_edit);
        if (editMode) {
            cbEdit.setVisibility(View.VISIBLE);
            // Unlike the square card adapters, the tick here follows item.isSelected() alone.
            cbEdit.setChecked(item.isSelected());
        } else {
            cbEdit.setVisibility(View.GONE);
        }
        // These are cleared first so that a recycled row never keeps starring, genre or network
        // text from an earlier item when the lookups below skip them.
        helper.setText(R.id.tv_movie_starring, "");
        helper.setText(R.id.tv_movie_type, "");
        helper.setText(R.id.tv_network_type, "");

        // Screen width minus (pageMarginDp*2+30) dp, split into three columns. For
        // example, 1080 px with 90 px subtracted gives (1080-90)/3 = 330 px wide and 462 px tall.
        // Integer division drops any remainder.
        int itemWidth = (ScreenUtils.getScreenWidth(MiritiaApplication.appContext)- DensityUtils.dpToPx(MiritiaApplication.appContext, AppConfig.pageMarginDp*2+30))/3;
        // The cast to int truncates, so a 331 px width gives 463 px (463.4) of height.
        int itemHeight = (int) (itemWidth * 1.4);
// ---------------------- 设置 封面位置 -------------------------------------------------------
        LinearLayout.LayoutParams coverLp = (LinearLayout.LayoutParams) helper.getView(R.id.fl_cover).getLayoutParams();
        coverLp.height = itemHeight;
        coverLp.width = itemWidth;
        helper.getView(R.id.fl_cover).setLayoutParams(coverLp);

        String name = GuideManager.getInstance().resolveName(item);
        helper.setText(R.id.tv_title, TextUtils.isEmpty(name) ? "" : name);
        String icon = GuideManager.getInstance().resolveIcon(item);

        RoundImageView coverView = helper.getView(R.id.iv_cover);
        // The cast needs iv_cover to sit in a RelativeLayout.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) coverView.getLayoutParams();
        lp.height = itemHeight;
        lp.width = itemWidth;
        coverView.setLayoutParams(lp);

        ImageLoader.loadImageWithFallback(MiritiaApplication.appContext, icon, coverView,
                R.drawable.pic_default_picture_vertical, R.drawable.pic_default_picture_vertical_empty);
        ProgressBar download = helper.getView(R.id.progress_bar);
        FrameLayout downloadLayout = helper.getView(R.id.fl_bottom);

        ItemBFPInfo bfpInfo = CinemaProgressManager.getInstance().getBfpInfo(item);
        String downloadState = "";
        if (null != bfpInfo) {
            downloadState = bfpInfo.getDownloadState();
            // The state, network type and size texts are each blanked when the resolved name is
            // empty.
            helper.setText(R.id.tv_download, TextUtils.isEmpty(name) ? "" : downloadState);
            int nBcStatus =bfpInfo.getBcStatus();
            int percentage =bfpInfo.getPercentage();

            CinemaProgressManager.getInstance().updateProgress(bfpInfo.getDownload(),nBcStatus, percentage, download, downloadLayout);
            String netType = bfpInfo.getNetType();
            helper.setText(R.id.tv_network_type, TextUtils.isEmpty(name) ? "" : netType);

            helper.setText(R.id.tv_download_size, TextUtils.isEmpty(name) ? "" : bfpInfo.getSize());
        }else{
            // Without progress info the whole bottom bar is GONE.
            downloadLayout.setVisibility(View.GONE);
        }

        // Only an EventEntity result fills starring and genre; a null result or any other type
        // leaves both fields as cleared above.
        BaseEntity entity = ProgramManager.getInstance().getEventEntity(item.getIdRef());
        if(entity instanceof EventEntity) {
            EventEntity eventEntity = ((EventEntity) entity);
            Movie movie = eventEntity.getMovie();
            if (null != movie) {
                String movieStarring = GuideManager.getInstance().pickStarring(movie);
                helper.setText(R.id.tv_movie_starring, movieStarring);
            }
            List<GenreInfo> infos = eventEntity.getGenre();
            // Only the first genre is shown. The default movie type string is used when the list
            // is null or empty, or when its first entry is null.
            if (null != infos && infos.size() > 0) {
                GenreInfo info = infos.get(0);

                helper.setText(R.id.tv_movie_type, info != null ? info.getText() : mContext.getString(R.string.default_movie_type));
            } else {
                helper.setText(R.id.tv_movie_type, mContext.getString(R.string.default_movie_type));
            }
        }

        View canPlay = helper.getView(R.id.iv_can_play);
        // INVISIBLE, unlike GONE, keeps the badge's space. With progress info, 99 hides the badge
        // and 100 shows it; without progress info, item.isCanPlay() decides.
        if(bfpInfo !=null){
            if(bfpInfo.getPercentage()==100){
                canPlay.setVisibility(View.VISIBLE);
            }else{
                canPlay.setVisibility(View.INVISIBLE);
            }
        }else{
            canPlay.setVisibility( item.isCanPlay()?View.VISIBLE: View.INVISIBLE);
        }
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so a row's id changes whenever items shift.
        return position;
    }
}
