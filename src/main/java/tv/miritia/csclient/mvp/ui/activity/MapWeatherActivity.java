/*
 * Weather detail screen for one map point. The point id comes from the POINT_ITEM_ID extra, and
 * GuideManager looks up its meteorology record. That record supplies the title, a header image and
 * a grouped weather list. The image is sized to the screen width, and the list runs in a
 * three-column grouped grid. Opening one group collapses all others, and the first group opens on
 * load.
 */
package tv.miritia.csclient.mvp.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.donkingliang.groupedadapter.layoutmanger.GroupedGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

import tv.miritia.csclient.R;
import tv.miritia.csclient.account.GuideManager;
import tv.miritia.csclient.mvp.model.entity.WeatherListInfo;
import tv.miritia.csclient.mvp.model.entity.ccservercontrol.MapKit;
import tv.miritia.csclient.mvp.ui.adapter.WeatherGroupAdapter;
import tv.miritia.csclient.mvp.ui.activity.base.BaseActivity;
import tv.miritia.csclient.utils.DensityUtils;
import tv.miritia.csclient.utils.ImageLoader;
import tv.miritia.csclient.utils.ScreenUtils;

public class MapWeatherActivity extends BaseActivity {
    @BindView(R.id.bt_back)
    ImageButton btBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_title_image)
    TextView tvTitleImage;
    @BindView(R.id.iv_image)
    ImageView imageView;
    @BindView(R.id.rv_weather)
    RecyclerView rvWeather;


    /**
     * Replaced in initData by GuideManager's result. The header click handler reads its size later
     * as the group count.
     */
    private List<WeatherListInfo> weatherList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_maps;
    }

    /**
     * Returns null because leaving is handled by the back button listener set in initViews.
     */
    @Override
    protected ImageButton getBackButton() {
        return null;
    }

    @Override
    protected void initViews() {
        btBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MapWeatherActivity.this.finish();
            }
        });
    }

    @Override
    protected void initData() {
        String pointItemId = getIntent().getStringExtra("POINT_ITEM_ID");
        GuideManager guideManager = GuideManager.getInstance();

        // The lookup must yield a non-null record, since getImageUri is called on it below without
        // a check.
        MapKit.MeteorologyInfoBean meteorologyInfoBean = guideManager.findMeteorology(pointItemId);
        String name = guideManager.pickMeteorologyName(meteorologyInfoBean);
        tvTitle.setText(name);
        tvTitleImage.setText(name);

        weatherList = guideManager.buildWeatherList(meteorologyInfoBean);
        String uStr = guideManager.translate(meteorologyInfoBean.getImageUri());
        // The cast assumes the image sits in a FrameLayout.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) imageView.getLayoutParams();
        // The width is the screen width minus 36 dp, and the height is 0.611 of that width. On a
        // 1080 px screen at density 3, 36 dp is 108 px, so the width is 972 and the height is
        // (int)(972 * 0.611) = 593.
        layoutParams.width = ScreenUtils.getScreenWidth(activityContext) - DensityUtils.dp2px(activityContext, 36f);
        layoutParams.height = (int) (layoutParams.width * 0.611);

        imageView.setLayoutParams(layoutParams);
        // 根据 url 加载
        ImageLoader.loadImageWithFallback(activityContext, uStr, imageView, R.drawable.pic_default_picture_land, R.drawable.pic_default_picture_land_empty);

        // A null list skips the adapter entirely, leaving the weather list empty.
        if (weatherList != null) {

            final WeatherGroupAdapter adapter = new WeatherGroupAdapter(this, weatherList);
            // Accordion behaviour: tapping a collapsed header collapses every other group and
            // expands this one. Tapping an expanded header changes nothing, so exactly one group
            // stays open after any header tap.
            adapter.setOnHeaderClickListener(new com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter.OnHeaderClickListener() {
                @Override
                public void onHeaderClick(com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter adapter, com.donkingliang.groupedadapter.holder.BaseViewHolder holder, int groupPosition) {
                    WeatherGroupAdapter groupAdapter = (WeatherGroupAdapter) adapter;
                    //判断是展开还是收缩。
                    boolean isExpand = groupAdapter.isGroupExpanded(groupPosition);
                    if (!isExpand) {
                        for (int i = 0; i < weatherList.size(); i++) {
                            if (i != groupPosition) {
                                groupAdapter.collapseItem(i);
                            }
                        }
                        groupAdapter.expandItem(groupPosition);
                    }
                }
            });
            // Child taps are accepted but do nothing.
            adapter.setOnChildClickListener(new com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter.OnChildClickListener() {
                @Override
                public void onChildClick(com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter adapter, com.donkingliang.groupedadapter.holder.BaseViewHolder holder, int groupPosition, int childPosition) {
                }
            });
            rvWeather.setAdapter(adapter);
            // The size check keeps expandItem(0) from running on an empty list; otherwise the
            // first group starts open.
            if (weatherList.size() > 0)
                adapter.expandItem(0);
            // Items are laid out in a three-column grid, and the layout manager is given the
            // adapter to arrange the groups.
            GroupedGridLayoutManager layoutManager = new GroupedGridLayoutManager(this, 3, adapter);
            rvWeather.setLayoutManager(layoutManager);
        }

    }

}
