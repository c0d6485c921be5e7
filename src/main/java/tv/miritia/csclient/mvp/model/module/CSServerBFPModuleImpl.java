/*
 * Wraps four BFP requests: a progress query, a delete, a pause and a start download. Each one
 * builds an ApiClient, hands it an anonymous RxJava Observer, and returns the Disposable that
 * Observer stored in onSubscribe. Every Observer maps the reply onto the listener: a non-null body
 * with status 0 goes to the success callback, and any other body, a null body or a transport error
 * goes to the failed callback. Each request kind keeps its own Disposable field, so a later call
 * of the same method overwrites the earlier handle. bfpProgress uses HostManager's resolved base
 * URL, while the other three join the scheme, the current host and the path separator.
 */
package tv.miritia.csclient.mvp.model.module;

import android.text.TextUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import tv.miritia.csclient.R;
import tv.miritia.csclient.account.HostManager;
import tv.miritia.csclient.application.MiritiaApplication;
import tv.miritia.csclient.mvp.model.entity.ccservercontrol.CsServerResponse;
import tv.miritia.csclient.mvp.model.entity.network.CinemaProgressResponse;
import tv.miritia.csclient.mvp.model.module.interfaces.CSServerBFPModule;
import tv.miritia.csclient.network.client.ApiClient;

public class CSServerBFPModuleImpl extends BaseModuleImpl implements CSServerBFPModule {
    /**
     * Handles set from onSubscribe, one per request kind; each field holds only the most recent
     * request of its kind and is read back as that method's return value.
     */
    private Disposable bfpProgressDisposable;
    private Disposable bfpDeleteDisposable;
    private Disposable bfpPauseDownloadDisposable;
    private Disposable bfpDownloadDisposable;

    @Override
    public Disposable bfpProgress(final CSServerbfpProgressListener listener) {
        ApiClient.createRelease(HostManager.getInstance().getResolvedBaseUrl()).getBfpProgress(
                new Observer<CinemaProgressResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Stored so the return statement below can hand it out; the caller gets
                        // whatever this field holds when the ApiClient call returns, which is null
                        // or an older request's handle if onSubscribe has not run by then.
                        bfpProgressDisposable = d;
                    }

                    @Override
                    public void onNext(CinemaProgressResponse value) {
                        // Status 0 is the only success case; for example a body with status 2 and
                        // reason "x" ends in bfpProgressFailed("x").
                        if (value != null && value.getStatus() == 0) {
                            if (listener != null) {
                                listener.bfpProgressSuccess(value);
                            }
                        } else {
                            if (listener != null) {
                                if (value != null) {
                                    listener.bfpProgressFailed(value.getReason());
                                } else {
                                    listener.bfpProgressFailed(null);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (listener != null) {
                            listener.bfpProgressFailed(e.toString());
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
        return bfpProgressDisposable;
    }

    /**
     * 删除Bfp资源
     */
    @Override
    public Disposable bfpDelete(long fileID, final CSServerbfpDeleteListener listener) {
        // The base URL is the scheme, the current host and the path separator joined together;
        // bfpPauseDownload and bfpDownload rebuild the same string.
        String url = HostManager.httpScheme + HostManager.getInstance().getCurrentHost() + HostManager.pathSeparator;
        ApiClient.createDebug(url).deleteBfp(fileID, new Observer<CsServerResponse>() {
            @Override
            public void onSubscribe(Disposable d) {
                bfpDeleteDisposable = d;
            }

            @Override
            public void onNext(CsServerResponse value) {
                if (value != null && value.getStatus() == 0) {
                    if (listener != null) {
                        listener.bfpDeleteSuccess(value);
                    }
                } else {
                    if (listener != null) {
                        if (value != null) {
                            listener.bfpDeleteFailed(value);
                        } else {
                            listener.bfpDeleteFailed(null);
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                if (listener != null) {
                    // Only an error whose message equals exactly "connect timed out" gets the
                    // built response; TextUtils.equals also accepts a null message, which then
                    // falls to the null branch.
                    if (TextUtils.equals(e.getMessage(), "connect timed out")) {
                        // Status -1 marks a response made on the client because no server body
                        // arrived, and its reason is the localized retry-later text.
                        CsServerResponse response = new CsServerResponse();
                        response.setStatus(-1);
                        response.setReason(MiritiaApplication.appContext.getString(R.string.tip_del_please_check_later));
                        listener.bfpDeleteFailed(response);
                    } else {
                        listener.bfpDeleteFailed(null);
                    }
                }
            }

            @Override
            public void onComplete() {
            }
        });
        return bfpDeleteDisposable;
    }

    @Override
    public Disposable bfpPauseDownload(long fileID, final CSServerbfpPauseDownloadListener listener) {
        String url = HostManager.httpScheme + HostManager.getInstance().getCurrentHost() + HostManager.pathSeparator;

        ApiClient.createDebug(url).pauseBfpDownload(fileID, new Observer<CsServerResponse>() {
            @Override
            public void onSubscribe(Disposable d) {
                bfpPauseDownloadDisposable = d;
            }

            @Override
            public void onNext(CsServerResponse value) {
                if (value != null && value.getStatus() == 0) {
                    if (listener != null) {
                        listener.bfpPauseDownloadSuccess(value);
                    }
                } else {
                    if (listener != null) {
                        if (value != null) {
                            listener.bfpPauseDownloadFailed(value);
                        } else {
                            listener.bfpPauseDownloadFailed(null);
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                if (listener != null) {
                    listener.bfpPauseDownloadFailed(null);
                }
            }

            @Override
            public void onComplete() {
            }
        });
        return bfpPauseDownloadDisposable;
    }

    @Override
    public Disposable bfpDownload(long fileID, final CSServerbfpDownloadListener listener) {
        String url = HostManager.httpScheme + HostManager.getInstance().getCurrentHost() + HostManager.pathSeparator;

        ApiClient.createDebug(url).downloadBfp(fileID, new Observer<CsServerResponse>() {
            @Override
            public void onSubscribe(Disposable d) {
                bfpDownloadDisposable = d;
            }

            @Override
            public void onNext(CsServerResponse value) {
                if (value != null && value.getStatus() == 0) {
                    if (listener != null) {
                        listener.bfpDownloadSuccess(value);
                    }
                } else {
                    if (listener != null) {
                        if (value != null) {
                            listener.bfpDownloadFailed(value);
                        } else {
                            listener.bfpDownloadFailed(null);
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                if (listener != null) {
                    listener.bfpDownloadFailed(null);
                }
            }

            @Override
            public void onComplete() {
            }
        });
        return bfpDownloadDisposable;
    }
}
