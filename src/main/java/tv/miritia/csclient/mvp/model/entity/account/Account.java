/*
 * Signed-in account: user id and access token, plus the profile of the login type used, either a
 * MobileAccount or a WxAccount.
 */
package tv.miritia.csclient.mvp.model.entity.account;

/**
 * 当前登录的账户；以 JSON 保存在 "account" 配置中
 */
public class Account {

    private String userId;
    private String accessToken;
    /**
     * "mobile" or "wx"
     */
    private String type;
    /**
     * type and wx have getters but no setters here, so they get their values from the parsed JSON
     * rather than from this class's methods.
     */
    private MobileAccount mobile;
    private WxAccount wx;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getType() {
        return type;
    }

    public MobileAccount getMobile() {
        return mobile;
    }

    public void setMobile(MobileAccount mobile) {
        this.mobile = mobile;
    }

    public WxAccount getWx() {
        return wx;
    }
}
