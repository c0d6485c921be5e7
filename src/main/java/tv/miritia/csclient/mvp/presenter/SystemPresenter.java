/*
 * Requests settings through CSServerSystemModuleImpl with this presenter as listener, and hands a
 * SystemArgument to the view in both outcomes: showSystemArgument on success, updateSystemArgument
 * on failure.
 */
package tv.miritia.csclient.mvp.presenter;

import tv.miritia.csclient.mvp.model.entity.ccservercontrol.SystemArgument;
import tv.miritia.csclient.mvp.model.module.CSServerSystemModuleImpl;
import tv.miritia.csclient.mvp.model.module.interfaces.CSServerSystemModule;
import tv.miritia.csclient.mvp.view.SystemView;

/**
 * Queries the box's settings and passes the result to the view.
 */
public class SystemPresenter extends BasePresenter<SystemView, CSServerSystemModuleImpl> implements CSServerSystemModule.CSServerQuerySettingListener {

    public SystemPresenter(SystemView systemView, CSServerSystemModuleImpl module) {
        super(systemView, module);
    }

    public void querySetting() {
        // Replaces any earlier disposable, so cancelRequest or onDestroy cancels only the latest
        // query.
        disposable = model.querySetting(this);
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
        // Even a failure carries a SystemArgument, which the view receives; nothing is passed once
        // onDestroy has cleared the view.
        if(view!=null){
            view.updateSystemArgument(argment);
        }
    }
}
