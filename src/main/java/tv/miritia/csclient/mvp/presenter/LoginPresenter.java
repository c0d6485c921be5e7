/*
 * Sends login and password-change requests for the box through the login module and routes each
 * outcome to a different DeviceView method.
 */
package tv.miritia.csclient.mvp.presenter;

import tv.miritia.csclient.mvp.model.entity.ccservercontrol.CsServerResponse;
import tv.miritia.csclient.mvp.model.module.CSServerLoginModuleImpl;
import tv.miritia.csclient.mvp.model.module.interfaces.CSServerLoginModule;
import tv.miritia.csclient.mvp.view.DeviceView;

public class LoginPresenter extends BasePresenter<DeviceView, CSServerLoginModuleImpl> implements CSServerLoginModule.CSServerChangPasswdListener, CSServerLoginModule.CSServerLoginListener {

    public LoginPresenter(DeviceView deviceView, CSServerLoginModuleImpl module) {
        super(deviceView, module);
    }

    public void login(String passwd){
        // This presenter is the listener, so the result arrives in loginBoxSuccess or
        // loginBoxFailed; the returned disposable replaces any earlier one, leaving only the
        // latest request cancellable.
        disposable = model.login(passwd,this);
    }

    public void changePassword(String oldPass,String newPass){
        // Results arrive in changPasswdSuccess or changPasswdFailed.
        disposable = model.changPasswd(oldPass, newPass,this);
    }

    /********************** CSServerChangPasswdListener ************************************/
    @Override
    public void changPasswdSuccess(String message) {
        // The view is null after onDestroy, so a response arriving after that is dropped.
        if(view!=null){
            view.showDeviceMessage(message);
        }
    }

    @Override
    public void changPasswdFailed(CsServerResponse casServerResponse) {
        if(view!=null){
            view.showDeviceStatus(casServerResponse);
        }
    }

    /********************** CSServerLoginListener ************************************/
    @Override
    public void loginBoxSuccess(String message) {
        if(view!=null){
            view.showDeviceId(message);
        }
    }

    @Override
    public void loginBoxFailed(CsServerResponse casServerResponse) {
        if(view!=null){
            view.showDeviceResponse(casServerResponse);
        }
    }
}
