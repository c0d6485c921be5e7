/*
 * Sends the admin login and the admin password change to the current host and turns each reply
 * into a listener call. Both Observers take the full retrofit Response rather than only the body,
 * because on success the token handed to the listener comes from the HTTP response's
 * "access-token" header. A body with status 0 is success; a body with any other status goes to the
 * failed callback, and a null body or a transport error gives failed(null). Each method stores the
 * Disposable from onSubscribe in its own field and returns it.
 */
package tv.miritia.csclient.mvp.model.module;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import retrofit2.Response;

import tv.miritia.csclient.account.HostManager;
import tv.miritia.csclient.mvp.model.entity.ccservercontrol.CsServerResponse;
import tv.miritia.csclient.mvp.model.module.interfaces.CSServerLoginModule;
import tv.miritia.csclient.network.client.ApiClient;

public class CSServerLoginModuleImpl extends BaseModuleImpl implements CSServerLoginModule {
    /**
     * Latest subscription handle of each request; a new call of the same method replaces the
     * previous one.
     */
    private Disposable loginDisposable;
    private Disposable changPasswdDisposable;

    @Override
    public Disposable login(String password, final CSServerLoginListener listener) {
        String url = HostManager.httpScheme + HostManager.getInstance().getCurrentHost() + HostManager.pathSeparator;

        ApiClient.createRelease(url).loginAdmin(password,
                new Observer<Response<CsServerResponse>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        loginDisposable = d;
                    }

                    @Override
                    public void onNext(Response<CsServerResponse> value) {
                        // A null body from value.body() is treated as failure and reported as null.
                        CsServerResponse responseBody = value.body();
                        // Status 0 in the body decides success even though the whole HTTP response
                        // is available; the HTTP status code is never checked here.
                        if (responseBody != null && responseBody.getStatus() == 0) {
                            // The token is the entry looked up under "access-token" through
                            // value.raw().headers(), not a field of responseBody.
                            String token = value.raw().headers().get("access-token");
                            if (listener != null) {
                                listener.loginBoxSuccess(token);
                            }
                        } else {
                            if (listener != null) {
                                if (responseBody != null) {
                                    listener.loginBoxFailed(responseBody);
                                } else {
                                    listener.loginBoxFailed(null);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (listener != null) {
                            listener.loginBoxFailed(null);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
        return loginDisposable;
    }

    @Override
    public Disposable changPasswd(String oldPassword, String newPassword, final CSServerChangPasswdListener listener) {
        String url = HostManager.httpScheme + HostManager.getInstance().getCurrentHost() + HostManager.pathSeparator;

        ApiClient.createDebug(url).changeAdminPassword(oldPassword, newPassword,
                new Observer<Response<CsServerResponse>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        changPasswdDisposable = d;
                    }

                    @Override
                    public void onNext(Response<CsServerResponse> value) {
                        CsServerResponse responseBody = value.body();
                        if (responseBody != null && responseBody.getStatus() == 0) {
                            // value.raw() is the underlying OkHttp response, and its header list
                            // is where the token is looked up.
                            String token = value.raw().headers().get("access-token");
                            if (listener != null) {
                                listener.changPasswdSuccess(token);
                            }
                        } else {
                            if (listener != null) {
                                if (responseBody != null) {
                                    listener.changPasswdFailed(responseBody);
                                } else {
                                    listener.changPasswdFailed(null);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any Throwable, a timeout included, collapses to failed(null); unlike
                        // bfpDelete, no client-side response is built for a timeout.
                        if (listener != null) {
                            listener.changPasswdFailed(null);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
        return changPasswdDisposable;
    }
}
