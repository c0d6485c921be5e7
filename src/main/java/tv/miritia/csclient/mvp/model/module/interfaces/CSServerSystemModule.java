/*
 * Queries the box's system settings; the listener hears success or failure, and both callbacks
 * carry a SystemArgument rather than a message.
 */
package tv.miritia.csclient.mvp.model.module.interfaces;

import io.reactivex.disposables.Disposable;

import tv.miritia.csclient.mvp.model.entity.ccservercontrol.SystemArgument;

/**
 * The box's system settings.
 */
public interface CSServerSystemModule extends BaseModule {

    Disposable querySetting(CSServerQuerySettingListener listener);

    interface CSServerQuerySettingListener {
        void querySettingSuccess(SystemArgument argument);

        void querySettingFailed(SystemArgument argument);
    }
}
