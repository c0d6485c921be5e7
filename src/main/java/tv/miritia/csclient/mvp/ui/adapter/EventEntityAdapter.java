/*
 * Binds BaseEntity entries as three-column portrait posters with a title, download progress and,
 * for programs that resolve to an EventEntity, starring and genre lines. Each bind sizes the
 * poster and loads its image. It then asks CinemaProgressManager for download details keyed by
 * content id, and asks ProgramManager for the full program keyed by idRef. Either lookup may
 * return nothing, and in that case its views are not touched.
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
import tv.miritia.csclient.config.AppConfig;
import tv.miritia.csclient.account.CinemaProgressManager;
import tv.miritia.csclient.account.GuideManager;
import tv.miritia.csclient.account.ProgramManager;
import tv.miritia.csclient.application.MiritiaApplication;
import tv.miritia.csclient.mvp.model.entity.BaseEntity;
import tv.miritia.csclient.mvp.model.entity.EventEntity;
import tv.miritia.csclient.mvp.model.entity.ItemBFPInfo;
import tv.miritia.csclient.mvp.model.entity.Movie;
import tv.miritia.csclient.mvp.model.entity.sg.bean.GenreInfo;
import tv.miritia.csclient.utils.DensityUtils;
import tv.miritia.csclient.utils.ImageLoader;
import tv.miritia.csclient.utils.ScreenUtils;
import tv.miritia.csclient.widget.view.RoundImageView;

public class EventEntityAdapter extends BaseQuickAdapter<BaseEntity, BaseViewHolder> {

    /**
     * When true, every bind shows the checkbox with the item's selected flag. Otherwise the
     * checkbox is gone.
     */
    private boolean editMode;

    public EventEntityAdapter(int layoutResId, List<BaseEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BaseEntity item) {
        CheckBox cbEdit = helper.getView(R.id.cb_edit);
        if (editMode) {
            cbEdit.setVisibility(View.VISIBLE);
            cbEdit.setChecked(item.isSelected());
        } else {
            cbEdit.setVisibility(View.GONE);
        }

        // This is the same third-of-width side as the square grid, but the poster is 1.4 times
        // taller. A 336 px side gives (int) 470.4 = 470 px.
        int length = (ScreenUtils.getScreenWidth(MiritiaApplication.appContext) -
                DensityUtils.dpToPx(MiritiaApplication.appContext, AppConfig.pageMarginDp * 2 + 8 * 2)) / 3;
        int height = (int) (length * 1.4);
        LinearLayout.LayoutParams fwl = (LinearLayout.LayoutParams) helper.getView(R.id.fl_cover).getLayoutParams();
        fwl.height = height;
        fwl.width = length;
        helper.getView(R.id.fl_cover).setLayoutParams(fwl);

        String title = item.getSptName();
        // An empty name shows the literal text title rather than a blank.
        helper.setText(R.id.tv_title, TextUtils.isEmpty(title) ? "title" : title);

        String icon = item.getSptIcon();
        RoundImageView roundImage = helper.getView(R.id.iv_cover);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) roundImage.getLayoutParams();
        params.height = height;
        params.width = length;
        roundImage.setLayoutParams(params);
        ImageLoader.loadImageWithFallback(MiritiaApplication.appContext, icon, roundImage,
                R.drawable.pic_default_picture_vertical, R.drawable.pic_default_picture_vertical_empty);

        // Download state, network type and size are shown only when this content id has a record.
        // CinemaProgressManager updates the progress bar and bottom frame from the download flag,
        // status and percentage.
        ItemBFPInfo information = CinemaProgressManager.getInstance().getItemBfpInfo(item.getContentId());
        if (information != null) {
            helper.setText(R.id.tv_download, TextUtils.isEmpty(title) ? "" : information.getDownloadState());
            ProgressBar progressBar = helper.getView(R.id.progress_bar);
            FrameLayout flDownload = helper.getView(R.id.fl_bottom);
            CinemaProgressManager.getInstance().updateProgress(information.getDownload(),
                    information.getBcStatus(), information.getPercentage(), progressBar, flDownload);
            helper.setText(R.id.tv_network_type, TextUtils.isEmpty(title) ? "" : information.getNetType());
            helper.setText(R.id.tv_download_size, TextUtils.isEmpty(title) ? "" : information.getSize());
        }

        BaseEntity entity = ProgramManager.getInstance().getEventEntity(item.getIdRef());
        // Starring and genre need the richer EventEntity, so any other result, including null,
        // skips both lines.
        if (entity instanceof EventEntity) {
            EventEntity eventEntity = (EventEntity) entity;
            Movie movie = eventEntity.getMovie();
            if (movie != null) {
                helper.setText(R.id.tv_movie_starring, GuideManager.getInstance().pickStarring(movie));
            }
            List<GenreInfo> genre = eventEntity.getGenre();
            // Only the first genre is shown. An empty or null list, or a null first entry, falls
            // back to the default_movie_type string.
            if (genre != null && genre.size() > 0) {
                GenreInfo info = genre.get(0);
                helper.setText(R.id.tv_movie_type, info != null ? info.getText() : mContext.getString(R.string.default_movie_type));
            } else {
                helper.setText(R.id.tv_movie_type, mContext.getString(R.string.default_movie_type));
            }
        }
    }

    /**
     * The id is the position itself, so an item gets a new id whenever it moves in the list.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }
}
