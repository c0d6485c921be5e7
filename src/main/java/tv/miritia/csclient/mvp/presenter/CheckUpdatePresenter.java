/*
 * Checks for an app update through either of two module routes and passes the result to the update
 * view. Both checkUpdateApp and checkUpdateAppByBfp read the main version name and version code
 * from the application context. They hand these to the module with this presenter as the listener.
 * The plain route answers with an UpdateAppResponse and the Bfp route with CtsUpdateInfo, each
 * through its own pair of callbacks that skip the view when it is null. The disposable field holds
 * only the latest request, so starting a second check replaces the first handle.
 */
package tv.miritia.csclient.mvp.presenter;

import tv.miritia.csclient.application.MiritiaApplication;
import tv.miritia.csclient.mvp.model.entity.ccservercontrol.CtsUpdateInfo;
import tv.miritia.csclient.mvp.model.entity.network.UpdateAppResponse;
import tv.miritia.csclient.mvp.model.module.interfaces.CheckUpdateAppModule;
import tv.miritia.csclient.mvp.view.UpdateView;
import tv.miritia.csclient.utils.AppUtils;

public class CheckUpdatePresenter extends BasePresenter<UpdateView, CheckUpdateAppModule> implements
        CheckUpdateAppModule.OnCheckUpdateAppByBfpFinishedListener, CheckUpdateAppModule.OnCheckUpdateAppFinishedListener {

    public CheckUpdatePresenter(UpdateView view, CheckUpdateAppModule module) {
        super(view, module);
    }

    @Override
    public void CheckUpdateAppSuccess(UpdateAppResponse response) {
        if (view != null) {
            view.showUpdateResult(response);
        }
    }

    @Override
    public void CheckUpdateAppFailed(String message) {
        if (view != null) {
            view.showUpdateFailure(message);
        }
    }

    @Override
    public void CheckUpdateAppByBfpSuccess(CtsUpdateInfo response) {
        if (view != null) {
            view.showUpdateInfo(response);
        }
    }

    @Override
    public void CheckUpdateAppByBfpFailed(String message) {
        if (view != null) {
            view.showUpdateError(message);
        }
    }

    public void checkUpdateApp() {
        // Version data comes from the application context rather than the view, so the check needs
        // nothing from the screen.
        String versionName = AppUtils.getMainVersion(MiritiaApplication.appContext);
        int versionCode = AppUtils.getVersionCode(MiritiaApplication.appContext);
        this.disposable = model.checkUpdateApp(versionName, versionCode, this);
    }

    public void checkUpdateAppByBfp() {
        String versionName = AppUtils.getMainVersion(MiritiaApplication.appContext);
        int versionCode = AppUtils.getVersionCode(MiritiaApplication.appContext);
        this.disposable = model.checkUpdateAppByBfp(versionName, versionCode, this);
    }

}
