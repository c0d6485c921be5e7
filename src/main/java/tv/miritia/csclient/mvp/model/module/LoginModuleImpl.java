/*
 * Logs in or registers the current account, and after a login writes the server's reply back into
 * the account and the scene cache. requestLogin and requestRegister complete their post body with
 * initAlp or initArp, then send it through the release API client. Both helpers fill a null body
 * from AccountManager's stored account and set the guid and device identifier. initAlp and initArp
 * also set the accountManager field that processResult and the register callback read later, so
 * one of them must run first. processResult updates and saves the user id, token, mobile profile,
 * tags and scenes, then copies the scene lists into SceneCache.
 */
package tv.miritia.csclient.mvp.model.module;

import android.util.Log;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import tv.miritia.csclient.account.AccountManager;
import tv.miritia.csclient.account.SceneCache;
import tv.miritia.csclient.mvp.model.entity.SceneEntity;
import tv.miritia.csclient.mvp.model.entity.account.Account;
import tv.miritia.csclient.mvp.model.entity.account.MobileAccount;
import tv.miritia.csclient.mvp.model.entity.account.WxAccount;
import tv.miritia.csclient.mvp.model.entity.network.AccountLoginPost;
import tv.miritia.csclient.mvp.model.entity.network.AccountRegisterPost;
import tv.miritia.csclient.mvp.model.entity.network.AccountRegisterWxInfo;
import tv.miritia.csclient.mvp.model.entity.network.LoginResponse;
import tv.miritia.csclient.mvp.model.entity.network.RegisterResponse;
import tv.miritia.csclient.mvp.model.entity.sg.bean.PageList;
import tv.miritia.csclient.mvp.model.module.interfaces.LoginModule;
import tv.miritia.csclient.network.client.ApiClient;
import tv.miritia.csclient.network.models.RetrofitException;

public class LoginModuleImpl implements LoginModule {

    private int initLocalCount;
    /**
     * Holds the last login body built by initAlp. processResult reads its mobile number after the
     * server replies.
     */
    private AccountLoginPost accountLoginPost;
    private AccountRegisterPost accountRegisterPost;
    private Disposable loginDisposable;
    private Disposable registerDisposable;
    /**
     * Singleton reference set by initAlp and initArp. The response callbacks use it, so it must be
     * set before any reply arrives.
     */
    private AccountManager accountManager;

    @Override
    public Disposable requestLogin(AccountLoginPost alp, final OnLoginFinishedListener listener) {

        // Must run before the request, because it sets accountManager and accountLoginPost, and
        // processResult reads both in onNext.
        accountLoginPost = initAlp(alp);

        ApiClient.getRelease().login(accountLoginPost, new Observer<LoginResponse>() {
            @Override
            public void onSubscribe(Disposable d) {
                loginDisposable = d;
            }

            @Override public void onNext(LoginResponse loginResponse) {
                if(loginResponse != null){
                    // The account is updated and saved before the listener hears of success, so
                    // the listener sees the new user id and scenes.
                    processResult(loginResponse);
                    if(listener != null){
                        listener.onLoginSuccess(loginResponse);
                    }
                }else{
                    if (listener != null) {
                        // A null reply is reported with the same -1 code used for errors that
                        // carry no server code.
                        listener.onLoginFailed(-1);
                    }
                }
            }

            @Override public void onError(Throwable e) {
                // A RetrofitException carries the server's error code, which is passed through.
                // Any other exception becomes -1.
                if(e instanceof RetrofitException){
                    if (listener != null) {
                        listener.onLoginFailed(((RetrofitException)e).errcode);
                    }
                }else{
                    if (listener != null) {
                        listener.onLoginFailed(-1);
                    }
                }
            }

            @Override public void onComplete() {
            }
        });
        return loginDisposable;
    }

    @Override
    public Disposable requestRegister(AccountRegisterPost arp, final OnRegisterFinishedListener listener) {
        accountRegisterPost = initArp(arp);

        ApiClient.getRelease().register(accountRegisterPost, new Observer<RegisterResponse>() {
            @Override
            public void onSubscribe(Disposable d) {
                registerDisposable = d;
            }

            @Override public void onNext(RegisterResponse registerResponse) {
                // Only the user id from the reply is kept, and it is saved before the listener is
                // told.
                accountManager.account.setUserId(registerResponse.userId);
                accountManager.saveAccount();
                if(listener != null){
                    listener.onRegisterSuccess(registerResponse);
                }
            }

            @Override public void onError(Throwable e) {
                if (e instanceof RetrofitException){
                    if (listener != null) {
                        listener.onRegisterFailed(((RetrofitException)e).errcode);
                    }
                }else {
                    if (listener != null) {
                        listener.onRegisterFailed(-1);
                    }
                }
            }

            @Override public void onComplete() {
            }
        });
        return registerDisposable;
    }

    /**
     * Builds the login body. A null alp is replaced by a new body filled from the stored account:
     * type "wx" supplies only the open id, type "mobile" supplies number and password, and any
     * other or null type leaves them unset. The guid and the token, as device identifier, then
     * always come from AccountManager, overwriting caller values. The result is also kept in
     * accountLoginPost.
     */
    public AccountLoginPost initAlp(AccountLoginPost alp){
        accountManager = AccountManager.getInstance();
        if(alp == null){
            alp = new AccountLoginPost();
            Account account = accountManager.account;
            if(account.getType() != null){
                if(account.getType().equals("wx")){
                    alp.wxOpenId = account.getWx().getWxOpenId();
                }else if(account.getType().equals("mobile")){
                    alp.mobileNumber = account.getMobile().getMobileNumber();
                    alp.password = account.getMobile().getPassword();
                }
            }
        }

        alp.guid = accountManager.guid;
        Log.e("ContentValues", "initAlp: guid=" + alp.guid);
        alp.deviceIdentifier = accountManager.token;
        accountLoginPost = alp;
        return accountLoginPost;
    }

    /**
     * Builds the register body the same way. A null arp is filled from the stored account, copying
     * every field of the wx sub-account when one exists, and otherwise the body has no wx block.
     * The guid and device identifier always come from AccountManager.
     */
    private AccountRegisterPost initArp(AccountRegisterPost arp) {

        accountManager = AccountManager.getInstance();
        if(arp == null){
            arp = new AccountRegisterPost();
            Account account = accountManager.account;
            WxAccount wxAccount = account.getWx();
            if(wxAccount != null){
                AccountRegisterWxInfo wx = new AccountRegisterWxInfo();
                wx.city = wxAccount.getWxCity();
                wx.country = wxAccount.getWxCountry();
                wx.headImgUrl = wxAccount.getWxHeadImgUrl();
                wx.nickname = wxAccount.getWxNickName();
                wx.openId =wxAccount.getWxOpenId();
                wx.province = wxAccount.getWxProvince();
                wx.sex = wxAccount.getWxSex();
                wx.unionId = wxAccount.getWxUnionId();

                arp.wx = wx;
            }
        }

        arp.guid = accountManager.guid;
        arp.deviceIdentifier = accountManager.token;
        accountRegisterPost = arp;
        return accountRegisterPost;
    }

    /**
     * Runs only for a non-null login reply, before the listener is called. Account fields and the
     * mobile profile are set and saved first, then the tags and both scene lists, and only then
     * are SceneCache's lists replaced.
     */
    private void processResult(LoginResponse loginResponse) {
        Account account = accountManager.account;
        account.setUserId(loginResponse.userId);
        account.setAccessToken(loginResponse.accessToken);

        // Stores the scenes carried by the reply through AccountManager before the account itself
        // is saved.
        accountManager.saveScenes(loginResponse);

        MobileAccount mobileAccount = account.getMobile();
        // A missing mobile sub-account is created, so the nickname and head image from the reply
        // can always be stored.
        if(mobileAccount == null){
            mobileAccount = new MobileAccount();
        }

        // The number comes from the request body, not the reply. For a wx login built by initAlp,
        // no number was set in the body.
        mobileAccount.setMobileNumber(accountLoginPost.mobileNumber);
        mobileAccount.setNickname(loginResponse.nickName);
        mobileAccount.setHeadImgUrl(loginResponse.headImgUrl);

        account.setMobile(mobileAccount);
        accountManager.account = account;
        accountManager.saveAccount();

        accountManager.saveTags(loginResponse.tags);

        // Recommended scenes come from loginResponse.scenes and custom ones from
        // loginResponse.customScenes. Each call is also given the other stored list and its scene
        // type.
        accountManager.fillScenes(loginResponse.scenes, accountManager.customScenes, SceneEntity.SCENE_TYPE_RECOMMEND);
        accountManager.fillScenes(loginResponse.customScenes, accountManager.scenes, SceneEntity.SCENE_TYPE_CUSTOM);

        // SceneCache is updated from AccountManager's lists only after both fills, so it reflects
        // the login reply.
        SceneCache.getInstance().setScenes(accountManager.scenes);
        SceneCache.getInstance().setSelectedScenes(accountManager.customScenes);
        SceneCache.getInstance().setTags(accountManager.tags);
    }

    @Override
    public void processPageData(PageList pageList) {
    }
}
