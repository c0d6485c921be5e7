/*
 * WeChat user profile read by Gson; every field has a getter and no setter, so values come from
 * the JSON keys named in the annotations.
 */
package tv.miritia.csclient.mvp.model.entity.account;

import com.google.gson.annotations.SerializedName;

/**
 * 微信账户，字段名对应微信 sns 接口返回的键
 */
public class WxAccount {

    /**
     * Field names differ from the keys, so renaming a field is harmless, but changing an
     * annotation value stops that key being read.
     */
    @SerializedName("openid")
    private String wxOpenId;
    @SerializedName("unionid")
    private String wxUnionId;
    @SerializedName("nickname")
    private String wxNickName;
    /**
     * A missing sex key leaves this 0.
     */
    @SerializedName("sex")
    private int wxSex;
    @SerializedName("province")
    private String wxProvince;
    @SerializedName("city")
    private String wxCity;
    @SerializedName("country")
    private String wxCountry;
    @SerializedName("headimgurl")
    private String wxHeadImgUrl;

    public String getWxOpenId() {
        return wxOpenId;
    }

    public String getWxUnionId() {
        return wxUnionId;
    }

    public String getWxNickName() {
        return wxNickName;
    }

    public int getWxSex() {
        return wxSex;
    }

    public String getWxProvince() {
        return wxProvince;
    }

    public String getWxCity() {
        return wxCity;
    }

    public String getWxCountry() {
        return wxCountry;
    }

    public String getWxHeadImgUrl() {
        return wxHeadImgUrl;
    }
}
