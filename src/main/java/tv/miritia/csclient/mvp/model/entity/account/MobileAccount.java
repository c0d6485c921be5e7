/*
 * Profile of a phone-number account (number, password, nickname and avatar URL), nested in Account
 * under mobile.
 */
package tv.miritia.csclient.mvp.model.entity.account;

/**
 * 手机账户
 */
public class MobileAccount {

    private String mobileNumber;
    /**
     * password has a getter but no setter, so nothing in this class sets it; it comes from parsed
     * JSON.
     */
    private String password;
    private String nickname;
    private String headImgUrl;

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getPassword() {
        return password;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }
}
