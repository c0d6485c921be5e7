/*
 * Reply holding one play URL, read only through its getter.
 */
package tv.miritia.csclient.mvp.model.entity.network;

/**
 * 新闻天气：按位置给出的播放地址
 */
public class NewsWeatherResponse {

    private String url;

    public String getUrl() {
        return url;
    }
}
