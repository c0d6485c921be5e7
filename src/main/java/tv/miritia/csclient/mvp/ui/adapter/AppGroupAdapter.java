/*
 * Binds each ItemList entry into a two-column card whose root layout is sized from the screen
 * width, then fills the name and icon through GuideManager's resolvers. The library calls convert
 * once per bound row, so the sizing and text steps are redone on every bind and a recycled holder
 * carries nothing over.
 */
package tv.miritia.csclient.mvp.ui.adapter;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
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

public class AppGroupAdapter extends BaseQuickAdapter<ItemList, BaseViewHolder> {

    public AppGroupAdapter(int layoutResId, List<ItemList> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemList item) {
        // Two columns share the width left after the page margins plus 13 dp. If that dp sum
        // converts to 80 px on a 1080 px screen, (1080 - 80) / 2 = 500 px.
        int length = (ScreenUtils.getScreenWidth(MiritiaApplication.appContext) -
                DensityUtils.dpToPx(MiritiaApplication.appContext, AppConfig.pageMarginDp * 2 + 6 * 2 + 1)) / 2;
        RelativeLayout rlItemView = helper.getView(R.id.rl_item_view);
        ViewGroup.LayoutParams params = rlItemView.getLayoutParams();
        // The card is 1.281 times as tall as it is wide, truncated to an int, so 500 px gives 640.
        params.height = (int) (length * 1.281);
        params.width = length;
        rlItemView.setLayoutParams(params);

        String name = GuideManager.getInstance().resolveName(item);
        // An empty resolved name becomes an empty string, so a recycled TextView is cleared.
        helper.setText(R.id.tv_group_name, TextUtils.isEmpty(name) ? "" : GuideManager.getInstance().resolveName(item));

        String icon = GuideManager.getInstance().resolveIcon(item);
        ImageView mIvDetailPlayBg = helper.getView(R.id.iv_group_app_icon);
        ImageLoader.loadImageWithFallback(MiritiaApplication.appContext, icon, mIvDetailPlayBg, R.drawable.pic_default_picture, R.drawable.pic_default_picture_empty);
    }
}
