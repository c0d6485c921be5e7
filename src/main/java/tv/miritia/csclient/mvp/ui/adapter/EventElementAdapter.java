/*
 * Binds EventEntity rows as square cards, three to a row, with the same layout as the ItemList
 * cards. When the event carries a ContentInfo, the title comes from its name list, and if it has
 * descriptionExt entries the subtitle is the artist taken from a Music object parsed out of a
 * type-2 entry's JSON text. Otherwise both come from GuideManager lookups by idRef. An empty icon
 * shows a local music image, the can-play badge is always shown, and the playing marker follows
 * PlaybackController, matched by idRef alone.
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
import com.google.gson.Gson;

import java.util.List;

import tv.miritia.csclient.R;
import tv.miritia.csclient.application.MiritiaApplication;
import tv.miritia.csclient.config.AppConfig;
import tv.miritia.csclient.account.GuideManager;
import tv.miritia.csclient.account.PlaybackController;
import tv.miritia.csclient.mvp.model.entity.BaseEntity;
import tv.miritia.csclient.mvp.model.entity.EventEntity;
import tv.miritia.csclient.mvp.model.entity.Music;
import tv.miritia.csclient.mvp.model.entity.sg.bean.ContentInfo;
import tv.miritia.csclient.mvp.model.entity.sg.bean.DescriptionInfo;
import tv.miritia.csclient.mvp.model.entity.sg.bean.PrivateExtContent;
import tv.miritia.csclient.utils.DensityUtils;
import tv.miritia.csclient.utils.ImageLoader;
import tv.miritia.csclient.utils.ScreenUtils;

public class EventElementAdapter extends BaseQuickAdapter<EventEntity, BaseViewHolder> {

    private boolean editMode;

    /**
     * Rows pick up a new value only when the list is rebound.
     */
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

    public EventElementAdapter(int layoutResId, List<EventEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final EventEntity item) {

        CheckBox cbEdit = helper.getView(R.id.cb_edit);
        if (editMode) {
            cbEdit.setVisibility(View.VISIBLE);
            // The box is ticked only in a selectable list and only for selected events.
            cbEdit.setChecked(selectable && item.isSelected());
        } else {
            cbEdit.setVisibility(View.GONE);
        }


        // Same three-column square size as the ItemList cards: screen width minus
        // (pageMarginDp*2+16) dp in px, divided by 3.
        int itemWidth = (ScreenUtils.getScreenWidth(MiritiaApplication.appContext)- DensityUtils.dpToPx(MiritiaApplication.appContext, AppConfig.pageMarginDp *2+16))/3;
        int itemHeight =itemWidth;

// ---------------------- 设置 封面位置 -------------------------------------------------------
        LinearLayout.LayoutParams coverLp = (LinearLayout.LayoutParams) helper.getView(R.id.fl_cover).getLayoutParams();
        coverLp.height = itemHeight;
        coverLp.width = itemWidth;
        helper.getView(R.id.fl_cover).setLayoutParams(coverLp);

        String name = GuideManager.getInstance().resolveNameById(item.getIdRef());
        String desc = GuideManager.getInstance().resolveDescriptionById(item.getIdRef());

        ContentInfo contentInfo = item.getContentInfo();
        if (null != contentInfo) {


            // music starts as an empty Music, so pickArtist still gets an object when no type-2
            // entry exists or every parse fails.
            Music music=new Music();
            PrivateExtContent privateExtContent=contentInfo.getPrivateExt();
            if(privateExtContent!=null) {
                List<DescriptionInfo> descriptionExt = privateExtContent.getDescriptionExt();
                if (descriptionExt != null) {
                    // Every entry is scanned. When several have type 2, the last one that parses
                    // wins, and a failed parse keeps whatever music held before it.
                    for (DescriptionInfo descriptionInfo : descriptionExt) {
                        if(descriptionInfo.getType()==2){
                            Gson gson = new Gson();
                            String playList = descriptionInfo.getText();
                            if (!playList.isEmpty()) {
                                try {
                                    // Gson maps the JSON text onto Music fields. Any exception is
                                    // printed and ignored, so one bad entry does not stop the row
                                    // from binding.
                                    music = gson.fromJson(playList, Music.class);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                    // This runs whenever descriptionExt is non-null, so it replaces the
                    // GuideManager description even when no type-2 entry was found.
                    desc =GuideManager.getInstance().pickArtist(music);
                }

            }


            // 名字从 contentInfo 中取
            name = GuideManager.getInstance().pickName(contentInfo.getNameInfoList());
        }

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
        // With no icon a bundled music image is shown; otherwise the remote icon is loaded with
        // the two default drawables as fallbacks.
        if (TextUtils.isEmpty(icon)) {
            ImageLoader.loadResourceImage(MiritiaApplication.appContext, R.drawable.ic_local_music, coverView);
        } else {
            ImageLoader.loadImageWithFallback(MiritiaApplication.appContext, icon, coverView,
                    R.drawable.pic_default_picture, R.drawable.pic_default_picture_empty);
        }


        // 显示的背景图标
        helper.getView(R.id.iv_can_play).setVisibility(View.VISIBLE);


        // The content type is read from the event itself rather than looked up through
        // ProgramManager; type 2 adds the video drawable and any other type clears it.
        int contentType = item.getSptContentType();
        if (contentType == 2) {
            title.setCompoundDrawablePadding(DensityUtils.dpToPx(mContext, 4.0f));
            Drawable drawable = ContextCompat.getDrawable(MiritiaApplication.appContext, R.drawable.home_icon_video);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            title.setCompoundDrawables(null, null, drawable, null);
        } else {
            title.setCompoundDrawables(null, null, null, null);
        }

        View play = helper.getView(R.id.iv_playing);
        BaseEntity entity = PlaybackController.getInstance().getPlayingEntity();
        boolean playing = PlaybackController.getInstance().isPlaying();
        boolean ret = false; // 每个都不相同
        // Only idRef is compared here, whereas the ItemList card adapter also accepts a matching
        // id.
        if (null != entity) {
            String itemIdRef = item.getIdRef();
            String entityItemIdRef = entity.getIdRef();
            if ( TextUtils.equals(itemIdRef, entityItemIdRef)) {
                ret = true;
            }
        }
        // A matching row that is playing shows the center icon and the running animation. A
        // matching row that is paused, or any row that does not match, hides the icon and clears
        // the background.
        if (ret) {
            if (playing) {
                helper.setGone(R.id.ll_center_icon, true);
                play.setBackgroundResource(R.drawable.animation_card_playing);
                // The cast needs animation_card_playing to be an animation-list drawable already
                // set as the background.
                AnimationDrawable runDrawable = (AnimationDrawable) play.getBackground();
                runDrawable.start();
            } else {
                helper.setGone(R.id.ll_center_icon, false);
                play.setBackground(null);
            }
        } else {
            helper.setGone(R.id.ll_center_icon, false);
            play.setBackground(null);
        }
    }
}
