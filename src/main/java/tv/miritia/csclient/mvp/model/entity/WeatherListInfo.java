/*
 * View model for one collapsible weather group, built through setters and read to draw its header
 * and rows.
 */
package tv.miritia.csclient.mvp.model.entity;

import java.util.List;

import tv.miritia.csclient.mvp.model.entity.ccservercontrol.RowBean;

/**
 * 天气列表的一组：标题、温度、天气和其余行；expand 记录该组是否展开
 */
public class WeatherListInfo {

    private String title;
    /**
     * imageUri has a setter but no getter in this class.
     */
    private String imageUri;
    private String temperature;
    private String weather;
    /**
     * The setter keeps the caller's list itself, not a copy, so later changes to that list show
     * here.
     */
    private List<RowBean> rowBeanArrayList;
    /**
     * Starts false, so a new group is collapsed until setExpand(true).
     */
    private boolean expand;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setImageUri(String imageUri) {
        this.imageUri = imageUri;
    }

    public String getTemperature() {
        return temperature;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public String getWeather() {
        return weather;
    }

    public void setWeather(String weather) {
        this.weather = weather;
    }

    public List<RowBean> getRowBeanArrayList() {
        return rowBeanArrayList;
    }

    public void setRowBeanArrayList(List<RowBean> rowBeanArrayList) {
        this.rowBeanArrayList = rowBeanArrayList;
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }
}
