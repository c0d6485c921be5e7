package tv.miritia.csclient.mvp.model.entity.sg.bean;

/**
 * Broadband address from the SLT; urlType 1, 2 and 3 select the SLS, SG and SPT addresses.
 */
public class SLTInetUrl {

    private int urlType;
    private String url;

    public int getUrlType() {
        return urlType;
    }

    public String getUrl() {
        return url;
    }
}
