package tv.miritia.csclient.mvp.presenter;

import tv.miritia.csclient.mvp.model.entity.ccservercontrol.SystemArgument;
import tv.miritia.csclient.mvp.model.module.CSServerSystemModuleImpl;
import tv.miritia.csclient.mvp.model.module.interfaces.CSServerSystemModule;
import tv.miritia.csclient.mvp.view.SystemView;

/**
 * Only receives setting query results and starts no request itself. disposable therefore stays
 * null, and cancelRequest has nothing to dispose.
 */
public class SystemPresenter extends BasePresenter<SystemView, CSServerSystemModuleImpl> implements CSServerSystemModule.CSServerQuerySettingListener {

    public SystemPresenter(SystemView systemView, CSServerSystemModuleImpl module) {
        super(systemView, module);
    }

    /********************** CSServerQuerySettingListener ************************************/
    @Override
    public void querySettingSuccess(SystemArgument argment) {
        if(view!=null){
            view.showSystemArgument(argment);
        }
    }

    @Override
    public void querySettingFailed(SystemArgument argment) {
        // A failure still carries a SystemArgument, which goes to updateSystemArgument.
        if(view!=null){
            view.updateSystemArgument(argment);
        }
    }
}
