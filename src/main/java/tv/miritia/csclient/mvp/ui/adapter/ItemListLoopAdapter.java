/*
 * Feeds a poster carousel that appears endless. getItemCount reports many times the real data
 * size, and itemAt and getItemViewType fold any position back onto the real list with a modulo.
 * convert casts each raw item to ItemList and hands it to convertItem. convertItem sizes a tall
 * card from the screen width, fills the name and description from GuideManager, loads the poster,
 * and marks the card whose directory entries contain the playing entity's item id. getItem is
 * overridden so lookups through the base adapter also return the folded item.
 */
package tv.miritia.csclient.mvp.ui.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import tv.miritia.csclient.R;
import tv.miritia.csclient.account.GuideManager;
import tv.miritia.csclient.account.PlaybackController;
import tv.miritia.csclient.application.MiritiaApplication;
import tv.miritia.csclient.mvp.model.entity.BaseEntity;
import tv.miritia.csclient.mvp.model.entity.sg.bean.ItemList;
import tv.miritia.csclient.utils.DensityUtils;
import tv.miritia.csclient.utils.ImageLoader;
import tv.miritia.csclient.utils.ScreenUtils;

/**
 * 海报无限循环列表适配器
 */
public class ItemListLoopAdapter extends BaseQuickAdapter {


    /**
     * The data list is raw-typed, so every element must be an ItemList for this cast to succeed.
     */
    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        convertItem(helper, ((ItemList) item));
    }

    /**
     * Routes position lookups through itemAt so that positions beyond the real list size map back
     * onto real entries.
     */
    @Override
    public Object getItem(int position) {
        return itemAt(position);
    }

    public ItemListLoopAdapter(int layoutResId, List data) {
        super(layoutResId, data);

    }

    protected void convertItem(BaseViewHolder helper, ItemList item) {

        String name = GuideManager.getInstance().resolveName(item);
        String desc = GuideManager.getInstance().resolveDescription(item);
        helper.setText(R.id.tv_title, TextUtils.isEmpty(name) ? "" : name).setText(R.id.tv_desc, TextUtils.isEmpty(desc) ? "" : desc);

        //定义卡片大小
        RelativeLayout cardLayout = helper.getView(R.id.rl_card_item);
        ImageView imageView = helper.getView(R.id.iv_image);
        // Card width is the screen width divided by 2.7 and height is 1.481 times the width, both
        // rounded: a 1080 px screen gives 400 px by 592 px.
        int itemWidth = (int) Math.round(ScreenUtils.getScreenWidth(MiritiaApplication.appContext) / 2.7);
        int itemHeight = (int) Math.round(itemWidth * 1.481);
        // Fresh LinearLayout params replace the card's own on each bind, with a 15 dp top margin
        // and a 10 dp right margin between neighbouring cards.
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(itemWidth, itemHeight);
        int paddingTop = DensityUtils.dpToPx(MiritiaApplication.appContext, 15);
        int paddingRight = DensityUtils.dpToPx(MiritiaApplication.appContext, 10);
        linearParams.setMargins(0, paddingTop, paddingRight, 0);
        cardLayout.setLayoutParams(linearParams);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        params.height = itemHeight;
        params.width = itemWidth;
        imageView.setLayoutParams(params);
        String imgUrl = GuideManager.getInstance().resolveIcon(item);
        ImageLoader.loadImageWithFallback(MiritiaApplication.appContext, imgUrl, imageView, R.drawable.pic_default_picture_vertical, R.drawable.pic_default_picture_vertical_empty);
        boolean canPlay = item.isCanPlay();
        View iv_can_play = helper.getView(R.id.iv_can_play);
        // INVISIBLE rather than GONE keeps the icon's space in the layout for items that cannot
        // play.
        iv_can_play.setVisibility(canPlay ? View.VISIBLE : View.INVISIBLE);
        boolean isPlayingItem = false;
        BaseEntity playEntity = PlaybackController.getInstance().getPlayingEntity();
        // A card counts as playing when any string in its directory entry list equals the playing
        // entity's item id; a null list or no playing entity never matches.
        if (playEntity != null) {
            String itemId = playEntity.getItemId();
            List<String> list = item.getDirectoryEntry();
            if (list != null) {
                for (String s: list
                     ) {
                    if (TextUtils.equals(itemId,s)) {
                        isPlayingItem = true;
                    }
                }
            }
        }
        // Every branch sets a background on iv_can_play, so a recycled card never keeps an earlier
        // animation; only the matched card during active playback gets the running one.
        if (isPlayingItem) {
            boolean mplaying = PlaybackController.getInstance().isPlaying();
            if (mplaying) {
                iv_can_play.setBackgroundResource(R.drawable.animation_card_playing);
                AnimationDrawable animationDrawable = (AnimationDrawable) iv_can_play.getBackground();
                animationDrawable.start();
            } else {
                iv_can_play.setBackgroundResource(R.drawable.icon_can_play);
            }
        } else {
            iv_can_play.setBackgroundResource(R.drawable.icon_can_play);
        }
    }


    /**
     * 循环列表：数据量的2000倍
     */
    @Override
    public int getItemCount() {
        try {
            // Reports 2000 times the size of getData(), so scrolling never reaches either end; 5
            // entries give 10000 positions. An empty list or any exception gives 0.
            return getData().size() * 2000; //用户无法滚动到第一个和最后一个
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 按取模后的位置返回数据项
     */
    public ItemList itemAt(int position) {
        // Folds the position with a modulo: with 5 items, position 12 gives index 2. On an empty
        // list the modulo divides by zero; that exception is caught and null is returned.
        try {
            int index = position % getData().size();
            return (ItemList) getData().get(index);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 按取模后的位置计算viewType
     */
    @Override
    public int getItemViewType(int position) {
        // Header count is added before folding: with 5 items and no header, position 13 becomes 3
        // before the base class picks the view type.
        try {
            int itemCount = this.getData().size() + getHeaderLayoutCount();
            // The count is getData().size() plus getHeaderLayoutCount(), floored at 1 so the modulo
            // below never divides by zero.
            itemCount = itemCount <= 0 ? 1 : itemCount;
            int newPosition = position % itemCount;
            Log.d("TEST", "newPosition：" + newPosition);
            return super.getItemViewType(newPosition);
        } catch (Exception e) {
            // Any exception, including a failing base lookup, yields view type 0.
            e.printStackTrace();
            return 0;
        }
    }


}
