/*
 * Queries the box's network status through the module and shows either the status or an error
 * message on the view.
 */
package tv.miritia.csclient.mvp.presenter;

import tv.miritia.csclient.mvp.model.entity.network.CsServerNetworkStatus;
import tv.miritia.csclient.mvp.model.module.CSServerModuleImpl;
import tv.miritia.csclient.mvp.model.module.interfaces.CSServerModule;
import tv.miritia.csclient.mvp.view.NetworkStatusView;

public class NetworkPresenter extends BasePresenter<NetworkStatusView, CSServerModuleImpl> implements CSServerModule.CSServerNetworkListener {

    public NetworkPresenter(NetworkStatusView networkStatusView, CSServerModuleImpl module) {
        super(networkStatusView, module);
    }


    public void queryNetwork(){
        // Results come back to onQueryNetworkSuccess or onQueryNetworkFailed; calling again
        // replaces the disposable, so cancelRequest reaches only the newest query.
        disposable = model.queryNetworkData(this);
    }


    /********************** CSServerNetworkListener ************************************/
    @Override
    public void onQueryNetworkSuccess(CsServerNetworkStatus status) {
        if(view!=null){
            view.showNetworkStatus(status);
        }
    }

    @Override
    public void onQueryNetworkFailed(String msg) {
        // Dropped when onDestroy has already cleared the view.
        if(view!=null){
            view.showNetworkError(msg);
        }
    }
}
