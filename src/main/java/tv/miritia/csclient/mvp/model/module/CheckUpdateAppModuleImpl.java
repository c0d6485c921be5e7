/*
 * Checks for a newer app release in two ways and reports the outcome to a listener. checkUpdateApp
 * sends the app id and version code to the debug client and forwards the reply unchanged.
 * checkUpdateAppByBfp reads a fixed config path from the current host and decides itself whether
 * the remote version code is newer. Each method stores its subscription in its own field from
 * onSubscribe and returns that field, while processPageData does nothing.
 */
package tv.miritia.csclient.mvp.model.module;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import tv.miritia.csclient.account.HostManager;
import tv.miritia.csclient.mvp.model.entity.ccservercontrol.CtsUpdateInfo;
import tv.miritia.csclient.mvp.model.entity.network.UpdateAppResponse;
import tv.miritia.csclient.mvp.model.entity.sg.bean.PageList;
import tv.miritia.csclient.mvp.model.module.interfaces.CheckUpdateAppModule;
import tv.miritia.csclient.network.client.ApiClient;
import tv.miritia.csclient.utils.LogUtils;

public class CheckUpdateAppModuleImpl implements CheckUpdateAppModule {

    /**
     * Set on each checkUpdateApp call, and a later call replaces it.
     */
    private Disposable checkUpdateAppDisposable;
    private Disposable checkUpdateAppByCdsDisposable;

    public CheckUpdateAppModuleImpl() {
    }

    @Override
    public Disposable checkUpdateApp(String appId, int versionCode, final OnCheckUpdateAppFinishedListener listener) {

        ApiClient.getDebug().checkAppUpdate(appId, versionCode, new Observer<UpdateAppResponse>() {

            @Override
            public void onSubscribe(Disposable d) {
                checkUpdateAppDisposable = d;
            }

            @Override
            public void onNext(UpdateAppResponse value) {
                // No version comparison is made here. Whatever the server returns counts as
                // success, and deciding whether an update exists is left to the listener.
                if(listener != null){
                    listener.CheckUpdateAppSuccess(value);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                if(listener != null){
                    // Only the exception message reaches the listener, and it can be null for
                    // exceptions built without one.
                    listener.CheckUpdateAppFailed(throwable.getMessage());
                }
            }

            @Override
            public void onComplete() {
            }
        });

        return checkUpdateAppDisposable;
    }

    @Override
    public void processPageData(PageList pageList) {
    }

    @Override
    public Disposable checkUpdateAppByBfp(String type, int versionCode, final OnCheckUpdateAppByBfpFinishedListener listener) {

        // The config is read from a fixed relative path under the current host's base URL, so the
        // type argument plays no part in the request.
        ApiClient.createDebug(HostManager.httpScheme+HostManager.getInstance().getCurrentHost()+HostManager.pathSeparator).getCtsUpdateInfo("app/update/mobile/android/config.json", new Observer<CtsUpdateInfo>() {
            @Override
            public void onSubscribe(Disposable d) {
                checkUpdateAppByCdsDisposable = d;
            }

            @Override
            public void onNext(CtsUpdateInfo ctsUpdateInfo) {
                LogUtils.logDebug("onNext: value=" + ctsUpdateInfo);
                if(listener != null){
                    int ver = ctsUpdateInfo.getVersionCode();
                    // A remote version code of 0 is treated as missing. For example, remote 12
                    // against local 10 reports success, while remote 10 against local 10, or
                    // remote 0, reports failure with null.
                    if(ver != 0 && ver > versionCode){
                        listener.CheckUpdateAppByBfpSuccess(ctsUpdateInfo);
                    }else {
                        // Being up to date goes through the same failure callback and null
                        // argument that onError uses, so the listener cannot tell the two cases
                        // apart.
                        listener.CheckUpdateAppByBfpFailed(null);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.logDebug("onError: value=" + e.getMessage());
                if(listener != null){
                    listener.CheckUpdateAppByBfpFailed(null);
                }
            }

            @Override
            public void onComplete() {

            }
        });
        // Returns the field that onSubscribe filled for this request.
        return checkUpdateAppByCdsDisposable;
    }
}
