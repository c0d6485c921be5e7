package tv.miritia.csclient.mvp.ui.adapter;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import tv.miritia.csclient.R;
import tv.miritia.csclient.mvp.model.entity.WeatherListInfo;
import tv.miritia.csclient.mvp.model.entity.ccservercontrol.RowBean;

public class WeatherGroupAdapter extends com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter {

    /**
     * The constructor replaces this list with its argument, which may be null. Only
     * getGroupCount() guards against null; the other methods index the list directly.
     */
    List<WeatherListInfo> weatherList = new ArrayList<>();

    Context context;

    public WeatherGroupAdapter(Context context, List<WeatherListInfo> weatherListInfo) {
        super(context);
        this.weatherList = weatherListInfo;
        this.context = context;
    }

    // 组数
    @Override
    public int getGroupCount() {
        return weatherList == null ? 0 : weatherList.size();
    }

    // 组内子项数，未展开时为 0
    @Override
    public int getChildrenCount(int groupPosition) {
        // Expansion state lives in each WeatherListInfo's expand flag, not in the adapter. A
        // collapsed group always reports zero children.
        if (isGroupExpanded(groupPosition)) {
            List<RowBean> rowBeanArrayList = weatherList.get(groupPosition).getRowBeanArrayList();
            return rowBeanArrayList == null ? 0 : rowBeanArrayList.size();
        }
        return 0;
    }

    @Override
    public boolean hasHeader(int groupPosition) {
        return true;
    }

    @Override
    public boolean hasFooter(int groupPosition) {
        return false;
    }

    @Override
    public int getHeaderLayout(int viewType) {
        return R.layout.item_weather_header;
    }

    @Override
    public int getFooterLayout(int viewType) {
        return 0;
    }

    @Override
    public int getChildLayout(int viewType) {
        return R.layout.item_weather_child;
    }

    @Override
    public void onBindHeaderViewHolder(com.donkingliang.groupedadapter.holder.BaseViewHolder holder, int groupPosition) {
        WeatherListInfo weatherListInfo = weatherList.get(groupPosition);
        //设置组标题数据
        holder.setText(R.id.tv_name, weatherListInfo.getTitle());
        holder.setText(R.id.tv_temp, weatherListInfo.getTemperature());
        holder.setText(R.id.tv_weather, weatherListInfo.getWeather());

        //设置item的展开状态。
        holder.get(R.id.list_item).setSelected(weatherListInfo.isExpand());
    }


    @Override
    public void onBindFooterViewHolder(com.donkingliang.groupedadapter.holder.BaseViewHolder holder, int groupPosition) {
    }

    @Override
    public void onBindChildViewHolder(com.donkingliang.groupedadapter.holder.BaseViewHolder holder, int groupPosition, int childPosition) {
        // childPosition must be below the count getChildrenCount() returned for this group, so the
        // row list is non-null whenever this runs.
        List<RowBean> rowBeanArrayList = weatherList.get(groupPosition).getRowBeanArrayList();
        //设置子项数据
        holder.setText(R.id.tv_child_name, rowBeanArrayList.get(childPosition).getRowval());
        holder.setText(R.id.tv_child_desc, rowBeanArrayList.get(childPosition).getRowkey());


    }

    public boolean isGroupExpanded(int groupPosition) {
        //记录是否展开
        boolean isExpand = weatherList.get(groupPosition).isExpand();
        return isExpand;
    }

    /**
     * The one-argument overloads always pass false, so they take the notifyDataChanged() path.
     */
    public void expandItem(int groupPosition) {
        expandItem(groupPosition, false);
    }

    /**
     * The flag is set before refreshing so getChildrenCount() already reports the new child count
     * when the refresh runs.
     */
    public void expandItem(int groupPosition, boolean isAni) {
        //设置展开状态并刷新
        weatherList.get(groupPosition).setExpand(true);
        if (isAni) {
            notifyChildrenInserted(groupPosition);
        } else {
            notifyDataChanged();
        }
    }

    public void collapseItem(int groupPosition) {
        collapseItem(groupPosition, false);
    }

    /**
     * The order matches expandItem: the flag is cleared first, so getChildrenCount() returns 0
     * during the refresh.
     */
    public void collapseItem(int groupPosition, boolean isAni) {
        //设置展开状态并刷新
        weatherList.get(groupPosition).setExpand(false);
        if (isAni) {
            notifyChildrenRemoved(groupPosition);
        } else {
            notifyDataChanged();
        }
    }
}
