/*
 * Fetches the server's system setting and reports it to a listener. querySetting builds the base
 * URL from HostManager's scheme, current host and path separator, asks the release API client for
 * the setting, and routes the response or error to the listener's success or failure callback. The
 * subscription handle is kept in a field that onSubscribe fills and querySetting returns.
 */
package tv.miritia.csclient.mvp.model.module;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import tv.miritia.csclient.account.HostManager;
import tv.miritia.csclient.mvp.model.entity.ccservercontrol.SystemArgument;
import tv.miritia.csclient.mvp.model.module.interfaces.CSServerSystemModule;
import tv.miritia.csclient.network.client.ApiClient;

public class CSServerSystemModuleImpl extends BaseModuleImpl implements CSServerSystemModule {

    /**
     * Replaced on each querySetting call, so it only refers to the latest request.
     */
    private Disposable querySystemArgsDisposable;

    @Override
    public Disposable querySetting(CSServerQuerySettingListener listener) {

        ApiClient.createRelease(HostManager.httpScheme + HostManager.getInstance().getCurrentHost() + HostManager.pathSeparator).getSystemSetting(new Observer<SystemArgument>() {

            @Override
            public void onSubscribe(Disposable d) {
                querySystemArgsDisposable = d;
            }

            @Override
            public void onNext(SystemArgument systemArgument) {
                // A response counts as success only if it is non-null and its status is 0. Any
                // other status, or a null body, goes to querySettingFailed.
                if(systemArgument != null && systemArgument.getStatus() == 0){
                    if(listener != null){
                        listener.querySettingSuccess(systemArgument);
                    }
                }else{
                    if(listener != null){
                        // A non-null response with a non-zero status is passed on so the listener
                        // can read its status. A null response is reported as null.
                        if(systemArgument != null)
                            listener.querySettingFailed(systemArgument);
                        else
                            listener.querySettingFailed(null);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                if(listener != null){
                    // Transport or parsing errors carry no response, so the failure callback gets
                    // null, the same as for a null body.
                    listener.querySettingFailed(null);
                }
            }


            @Override
            public void onComplete() {

            }
        });
        // Returns the field that onSubscribe filled for this request.
        return querySystemArgsDisposable;
    }
}
