/*
 * Binds ItemList entries into a two-column grid of group cards, each with a background image, a
 * name and a description. The cell's own GridLayoutManager parameters are resized from the screen
 * width. The background image then gets the same size, so it covers the whole cell.
 */
package tv.miritia.csclient.mvp.ui.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import tv.miritia.csclient.R;
import tv.miritia.csclient.config.AppConfig;
import tv.miritia.csclient.account.GuideManager;
import tv.miritia.csclient.application.MiritiaApplication;
import tv.miritia.csclient.mvp.model.entity.sg.bean.ItemList;
import tv.miritia.csclient.utils.DensityUtils;
import tv.miritia.csclient.utils.ImageLoader;
import tv.miritia.csclient.utils.ScreenUtils;
import tv.miritia.csclient.widget.view.RoundImageView;

public class ItemGroupAdapter extends BaseQuickAdapter<ItemList, BaseViewHolder> {

    public ItemGroupAdapter(int layoutResId, List<ItemList> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemList item) {
        // This cast requires the adapter to sit in a RecyclerView laid out by a GridLayoutManager.
        GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) helper.itemView.getLayoutParams();
        // Two columns share the width left after the page margins plus 13 dp. A 1080 px screen
        // with 80 px of margin gives cells 500 px wide and (int) 640.5 = 640 px tall.
        int length = (ScreenUtils.getScreenWidth(MiritiaApplication.appContext) -
                DensityUtils.dpToPx(MiritiaApplication.appContext, AppConfig.pageMarginDp * 2 + 6 * 2 + 1)) / 2;
        params.height = (int) (length * 1.281);
        params.width = length;
        helper.itemView.setLayoutParams(params);
        String name = GuideManager.getInstance().resolveName(item);
        String description = GuideManager.getInstance().resolveDescription(item);
        helper.setText(R.id.tv_group_name, TextUtils.isEmpty(name) ? "" : name)
                .setText(R.id.tv_group_desc, TextUtils.isEmpty(description) ? "" : description);
        String icon = GuideManager.getInstance().resolveIcon(item);
        RoundImageView rivGroupBg = helper.getView(R.id.iv_group_bg);
        RelativeLayout.LayoutParams rls = (RelativeLayout.LayoutParams) rivGroupBg.getLayoutParams();
        // The size computed for the cell is copied rather than recomputed, so the cell and the
        // image stay equal.
        rls.height = params.height;
        rls.width = params.width;
        rivGroupBg.setLayoutParams(rls);
        ImageLoader.loadImageWithFallback(MiritiaApplication.appContext, icon, rivGroupBg,
                R.drawable.pic_default_picture_vertical_jiqun, R.drawable.pic_default_picture_vertical_jiqun_empty);
    }
}
