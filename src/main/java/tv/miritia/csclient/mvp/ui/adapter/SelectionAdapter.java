/*
 * Binds ItemList rows into a three-column grid whose margins and cover size are fractions of the
 * screen size. On each bind it sets the item's margins by column, sizes the cover at 0.283 by
 * 0.396 of the screen width, and fills title, description and icon from GuideManager. An empty
 * name or description is shown as blank text.
 */
package tv.miritia.csclient.mvp.ui.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import tv.miritia.csclient.R;
import tv.miritia.csclient.application.MiritiaApplication;
import tv.miritia.csclient.account.GuideManager;
import tv.miritia.csclient.mvp.model.entity.sg.bean.ItemList;
import tv.miritia.csclient.utils.ImageLoader;
import tv.miritia.csclient.utils.ScreenUtils;
import tv.miritia.csclient.widget.view.RoundImageView;

public class SelectionAdapter extends BaseQuickAdapter<ItemList, BaseViewHolder> {

    public SelectionAdapter(int layoutResId, List<ItemList> data) {
        super(layoutResId, data);
    }
    //可将为Recyclerview添加布局参数
    @Override
    protected void convert(final BaseViewHolder helper, final ItemList item) {
        // The cast needs the RecyclerView to use a GridLayoutManager.
        GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) helper.itemView.getLayoutParams();
        int position = helper.getLayoutPosition();
        int height = ScreenUtils.getScreenHeight(MiritiaApplication.appContext);
        int width = ScreenUtils.getScreenWidth(MiritiaApplication.appContext);
        // The bottom margin is 3% of screen height; a 1920 px screen gives 57 px after truncation.
        layoutParams.bottomMargin = (int) (height * 0.03f);
        // Both side margins are reset first because recycled params keep the values from the
        // previous position.
        layoutParams.rightMargin = 0;
        layoutParams.leftMargin = 0;
        // The column is position mod 3. Column 0 gets a 1% right margin, column 2 a 1% left
        // margin, and the middle column 0.5% on each side; on a 1080 px screen that is 10 px, 10
        // px and 5 px.
        int columnPosition = position % 3;
        if(0 == columnPosition) {
            layoutParams.rightMargin = (int) (width * 0.01f);
        } else if(2 == columnPosition) {
            layoutParams.leftMargin = (int) (width * 0.01f);
        } else {
            layoutParams.rightMargin = layoutParams.leftMargin = (int) (width * 0.005f);
        }
        helper.itemView.setLayoutParams(layoutParams);

        // 根据屏幕尺寸计算item宽高
        // 按比例 0.283  0.396
        LinearLayout.LayoutParams coverLp = (LinearLayout.LayoutParams) helper.getView(R.id.iv_cover).getLayoutParams();
        // On a 1080 px screen the cover is 305 px wide and 427 px tall, since both products are
        // truncated.
        coverLp.height = (int) (width * 0.396);
        coverLp.width = (int) (width * 0.283);
        helper.getView(R.id.iv_cover).setLayoutParams(coverLp);

        String name = GuideManager.getInstance().resolveName(item);
        String desc = GuideManager.getInstance().resolveDescription(item);
        helper.setText(R.id.tv_title, TextUtils.isEmpty(name) ? "" : name);
        helper.setText(R.id.tv_desc, TextUtils.isEmpty(desc) ? "" : desc);
        String icon = GuideManager.getInstance().resolveIcon(item);
        RoundImageView coverView = helper.getView(R.id.iv_cover);
        ImageLoader.loadImageWithFallback(MiritiaApplication.appContext, icon, coverView,
                R.drawable.pic_default_picture_vertical, R.drawable.pic_default_picture_vertical_empty);
    }
}
