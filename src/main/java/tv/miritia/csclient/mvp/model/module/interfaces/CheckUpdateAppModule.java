/*
 * Two update checks, each with its own listener. checkUpdateApp takes an app id and reports an
 * UpdateAppResponse, while checkUpdateAppByBfp takes a type and reports a CtsUpdateInfo. Both take
 * the current version code, return a Disposable and report failure as a message.
 */
package tv.miritia.csclient.mvp.model.module.interfaces;

import io.reactivex.disposables.Disposable;

import tv.miritia.csclient.mvp.model.entity.ccservercontrol.CtsUpdateInfo;
import tv.miritia.csclient.mvp.model.entity.network.UpdateAppResponse;

/**
 * App update check, against the account server or through the box.
 */
public interface CheckUpdateAppModule extends BaseModule {

    Disposable checkUpdateApp(String appId, int versionCode, OnCheckUpdateAppFinishedListener listener);

    Disposable checkUpdateAppByBfp(String type, int versionCode, OnCheckUpdateAppByBfpFinishedListener listener);

    interface OnCheckUpdateAppFinishedListener {
        void CheckUpdateAppSuccess(UpdateAppResponse response);

        void CheckUpdateAppFailed(String message);
    }

    interface OnCheckUpdateAppByBfpFinishedListener {
        void CheckUpdateAppByBfpSuccess(CtsUpdateInfo response);

        void CheckUpdateAppByBfpFailed(String message);
    }
}
