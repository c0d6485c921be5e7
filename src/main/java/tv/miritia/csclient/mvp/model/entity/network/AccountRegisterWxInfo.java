/*
 * Profile of a wx account sent at registration: openId and unionId, nickname, sex as an int,
 * location and head image URL.
 */
package tv.miritia.csclient.mvp.model.entity.network;

public class AccountRegisterWxInfo {

    public String openId;
    public String unionId;
    public String nickname;
    public int sex;
    public String province;
    public String city;
    public String country;
    public String headImgUrl;
}
