/*
 * Client for the content server's VOD, playback, volume and live-program endpoints. Each method
 * joins HostManager's scheme, current host and path separator into a base URL, calls one ApiClient
 * endpoint with an anonymous Observer, and returns the Disposable captured in onSubscribe. The
 * play, stop, status and volume calls treat only a non-null body with status 0 as success. The
 * remove and live-delete calls split on status 0 without a null check, and the network, add,
 * cancel, VOD query, live download and live query calls forward every reply to the success
 * callback. The VOD query also pushes its content list into CinemaProgressManager before notifying
 * the listener.
 */
package tv.miritia.csclient.mvp.model.module;

import android.util.Log;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

import tv.miritia.csclient.account.CinemaProgressManager;
import tv.miritia.csclient.account.HostManager;
import tv.miritia.csclient.mvp.model.entity.ccservercontrol.CsServerBoxPlayResponse;
import tv.miritia.csclient.mvp.model.entity.ccservercontrol.CsServerBoxVolumeResponse;
import tv.miritia.csclient.mvp.model.entity.ccservercontrol.CsServerPlayerPlayServerResponse;
import tv.miritia.csclient.mvp.model.entity.ccservercontrol.CsServerResponse;
import tv.miritia.csclient.mvp.model.entity.network.CSServerVodPost;
import tv.miritia.csclient.mvp.model.entity.network.CSServerVodResponse;
import tv.miritia.csclient.mvp.model.entity.network.CsServerNetworkStatus;
import tv.miritia.csclient.mvp.model.entity.network.LiveProgramResponse;
import tv.miritia.csclient.mvp.model.module.interfaces.CSServerModule;
import tv.miritia.csclient.network.client.ApiClient;
import tv.miritia.csclient.utils.ToastUtils;

public class CSServerModuleImpl extends BaseModuleImpl implements CSServerModule {
    private static final String TAG = "CSServerModuleImpl";
    /**
     * Shared by addCSServerVod and the four live-program methods (both downloads, the delete and
     * the query), so it holds the handle of whichever of those requests subscribed last.
     */
    private Disposable addDisposable;
    /**
     * Each of these fields holds only the latest handle of its own request kind and is returned by
     * the method that sets it.
     */
    private Disposable queryDisposable;
    private Disposable networkDisposable;
    private Disposable boxStartPlayDisposable;
    private Disposable boxStopPlayDisposable;
    private Disposable boxPlayerStatusDisposable;
    private Disposable boxIncreaseVolumeDisposable;
    private Disposable boxDecreaseVolumeDisposable;
    private Disposable deleteDisposable;
    private Disposable removeDisposable;

    @Override
    public Disposable queryNetworkData(final CSServerNetworkListener listener) {
        String url = HostManager.httpScheme + HostManager.getInstance().getCurrentHost() + HostManager.pathSeparator;
        ApiClient.createRelease(url).getNetStatus(new Observer<CsServerNetworkStatus>() {
            @Override
            public void onSubscribe(Disposable d) {
                networkDisposable = d;
            }

            @Override
            public void onNext(CsServerNetworkStatus value) {
                if (listener != null) {
                    listener.onQueryNetworkSuccess(value);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (listener != null) {
                    // The log line sits inside the null check, so an error is logged only when a
                    // listener was given.
                    Log.e(TAG, "onError: listener=" + listener + ",e=" + e);
                    listener.onQueryNetworkFailed(e.toString());
                }
            }

            @Override
            public void onComplete() {
            }
        });
        return networkDisposable;
    }

    @Override
    public Disposable addCSServerVod(CSServerVodPost cSServerVodPost, final CSServerAddVodListener listener) {
        String url = HostManager.httpScheme + HostManager.getInstance().getCurrentHost() + HostManager.pathSeparator;
        ApiClient.createDebug(url).saveBfp(cSServerVodPost, new Observer<CsServerNetworkStatus>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable = d;
            }

            @Override
            public void onNext(CsServerNetworkStatus value) {
                Log.e(TAG, "onNext: value=" + value);
                if (listener != null) {
                    listener.onAddVodSuccess(value);
                }
                // Runs after the listener call and whether or not a listener was given, so the
                // toast shows even for a null listener.
                if (value.getStatus() == 1) {
                    ToastUtils.showShortToast(value.getReason());
                }
            }

            @Override
            public void onError(Throwable e) {
                if (listener != null) {
                    listener.onAddVodFailed(e.toString());
                }
            }

            @Override
            public void onComplete() {
            }
        });
        return addDisposable;
    }

    @Override
    public Disposable deleteCSServerVod(CSServerVodPost cSServerVodPost, final CSServerDeleteVodListener listener) {
        String url = HostManager.httpScheme + HostManager.getInstance().getCurrentHost() + HostManager.pathSeparator;

        ApiClient.createDebug(url).cancelSaveBfp(cSServerVodPost, new Observer<CsServerNetworkStatus>() {
            @Override
            public void onSubscribe(Disposable d) {
                deleteDisposable = d;
            }

            @Override
            public void onNext(CsServerNetworkStatus value) {
                if (listener != null) {
                    listener.onDeleteVodSuccess(value);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (listener != null) {
                    listener.onDeleteVodFailed(e.toString());
                }
            }

            @Override
            public void onComplete() {
            }
        });
        return deleteDisposable;
    }

    /**
     * 删除Bfp源文件
     */
    @Override
    public Disposable removeCSServerVod(CSServerVodPost cSServerVodPost, final CSServerRemoveVodListener listener) {
        String url = HostManager.httpScheme + HostManager.getInstance().getCurrentHost() + HostManager.pathSeparator;
        ApiClient.createDebug(url).deleteBfpFiles(cSServerVodPost, new Observer<CsServerResponse>() {
            @Override
            public void onSubscribe(Disposable d) {
                removeDisposable = d;
            }

            @Override
            public void onNext(CsServerResponse value) {
                if (listener != null) {
                    if (value.getStatus() == 0) {
                        listener.onRemoveVodSuccess(value);
                    } else {
                        listener.onRemoveVodFailed(value);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                if (listener != null) {
                    listener.onRemoveVodFailed(null);
                }
            }

            @Override
            public void onComplete() {
            }
        });
        return removeDisposable;
    }

    @Override
    public Disposable queryCSServerVod(final CSServerQueryVodListener listener) {
        String url = HostManager.httpScheme + HostManager.getInstance().getCurrentHost() + HostManager.pathSeparator;
        Log.e(TAG, "queryCSServerVod: url=" + url);
        ApiClient.createRelease(url).getBfpInfo(new Observer<CSServerVodResponse>() {
            @Override
            public void onSubscribe(Disposable d) {
                queryDisposable = d;
            }

            @Override
            public void onNext(CSServerVodResponse value) {
                List<CSServerVodResponse.VodContent> contentsList = value.getContents();
                // Runs even when no listener is passed, so the manager always receives the result
                // of the latest successful query.
                CinemaProgressManager.getInstance().updateVodContents(contentsList);
                if (listener != null) {
                    listener.onQueryVodSuccess(contentsList);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (listener != null) {
                    listener.onQueryVodFailed(e.toString());
                }
            }

            @Override
            public void onComplete() {
            }
        });
        return queryDisposable;
    }

    /**
     * 发起box启动播放的请求
     */
    @Override
    public Disposable requestBoxPlay(String playUrl, final CSServerPlayerListener listener) {
        String url = HostManager.httpScheme + HostManager.getInstance().getCurrentHost() + HostManager.pathSeparator;
        ApiClient.createRelease(url).playUrl(playUrl,
                new Observer<CsServerPlayerPlayServerResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        boxStartPlayDisposable = d;
                    }

                    @Override
                    public void onNext(CsServerPlayerPlayServerResponse value) {
                        if (listener != null) {
                            if (value != null && value.getStatus() == 0) {
                                listener.onBoxStartPlaySuccess(value);
                            } else {
                                listener.onBoxStartPlayFailed(value != null ? value.getReason() : null);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (listener != null) {
                            listener.onBoxStartPlayFailed(e.toString());
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
        return boxStartPlayDisposable;
    }

    /**
     * 停止播放
     */
    @Override
    public Disposable requestBoxPlayStop(final CSServerPlayerListener listener) {
        ApiClient.createRelease(HostManager.httpScheme + HostManager.getInstance().getCurrentHost() + HostManager.pathSeparator).stopPlayer(
                new Observer<CsServerPlayerPlayServerResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        boxStopPlayDisposable = d;
                    }

                    @Override
                    public void onNext(CsServerPlayerPlayServerResponse value) {
                        if (listener != null) {
                            if (value != null && value.getStatus() == 0) {
                                listener.onBoxStopPlaySuccess(value);
                            } else {
                                listener.onBoxStopPlayFailed(value != null ? value.getReason() : null);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (listener != null) {
                            listener.onBoxStopPlayFailed(e.toString());
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
        return boxStopPlayDisposable;
    }

    @Override
    public Disposable queryBoxPlayStatus(final CSServerPlayerListener listener) {
        ApiClient.createRelease(HostManager.httpScheme + HostManager.getInstance().getCurrentHost() + HostManager.pathSeparator).getPlayerStatus(
                new Observer<CsServerBoxPlayResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        boxPlayerStatusDisposable = d;
                    }

                    @Override
                    public void onNext(CsServerBoxPlayResponse value) {
                        if (listener != null) {
                            if (value != null && value.getStatus() == 0) {
                                listener.onBoxPlayerStatusSuccess(value);
                            } else {
                                listener.onBoxPlayerStatusFailed(value != null ? value.getReason() : null);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (listener != null) {
                            listener.onBoxPlayerStatusFailed(e.toString());
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });

        return boxPlayerStatusDisposable;
    }

    @Override
    public Disposable requestIncreaseBoxVolume(final CSServerPlayerListener listener) {
        ApiClient.createRelease(HostManager.httpScheme + HostManager.getInstance().getCurrentHost() + HostManager.pathSeparator).increaseVolume(
                new Observer<CsServerBoxVolumeResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        boxIncreaseVolumeDisposable = d;
                    }

                    @Override
                    public void onNext(CsServerBoxVolumeResponse value) {
                        if (listener != null) {
                            if (value != null && value.getStatus() == 0) {
                                listener.onBoxIncreaseVolumeSuccess(value);
                            } else {
                                listener.onBoxIncreaseVolumeFailed(value != null ? value.getReason() : null);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (listener != null) {
                            listener.onBoxIncreaseVolumeFailed(e.toString());
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });

        return boxIncreaseVolumeDisposable;
    }

    @Override
    public Disposable requestDecreaseBoxVolume(final CSServerPlayerListener listener) {
        ApiClient.createRelease(HostManager.httpScheme + HostManager.getInstance().getCurrentHost() + HostManager.pathSeparator).decreaseVolume(
                new Observer<CsServerBoxVolumeResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        boxDecreaseVolumeDisposable = d;
                    }

                    @Override
                    public void onNext(CsServerBoxVolumeResponse value) {
                        if (listener != null) {
                            if (value != null && value.getStatus() == 0) {
                                listener.onBoxDecreaseVolumeSuccess(value);
                            } else {
                                listener.onBoxDecreaseVolumeFailed(value != null ? value.getReason() : null);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (listener != null) {
                            listener.onBoxDecreaseVolumeFailed(e.toString());
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
        return boxDecreaseVolumeDisposable;
    }

    /**
     * Asks the server to download one live program, identified by channelId and programId. Every
     * reply goes to onDownloadLiveProgramSuccess, and status 1 also toasts the server's reason.
     */
    public Disposable downloadLiveProgram(int channelId, int programId, final CSServerDownloadLiveProgramListener listener) {
        ApiClient.createDebug(HostManager.httpScheme + HostManager.getInstance().getCurrentHost() + HostManager.pathSeparator).downloadLiveProgram(channelId, programId, new Observer<CsServerResponse>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Writes the shared addDisposable, so the value returned below is whichever of the
                // add or live-program requests subscribed most recently.
                addDisposable = d;
            }

            @Override
            public void onNext(CsServerResponse value) {
                Log.e(TAG, "onNext: value=" + value);
                if (listener != null) {
                    listener.onDownloadLiveProgramSuccess(value);
                }
                if (value.getStatus() == 1) {
                    ToastUtils.showShortToast(value.getReason());
                }
            }

            @Override
            public void onError(Throwable e) {
                if (listener != null) {
                    listener.onDownloadLiveProgramFailed(e.toString());
                }
            }

            @Override
            public void onComplete() {
            }
        });
        return addDisposable;
    }

    /**
     * Same flow as downloadLiveProgram, but names the program with a single ucUrl string and calls
     * downloadUcLiveProgram; both report through the same listener callbacks.
     */
    public Disposable downloadLiveProgramUC(String ucUrl, final CSServerDownloadLiveProgramListener listener) {
        ApiClient.createDebug(HostManager.httpScheme + HostManager.getInstance().getCurrentHost() + HostManager.pathSeparator).downloadUcLiveProgram(ucUrl, new Observer<CsServerResponse>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable = d;
            }

            @Override
            public void onNext(CsServerResponse value) {
                Log.e(TAG, "onNext: value=" + value);
                if (listener != null) {
                    listener.onDownloadLiveProgramSuccess(value);
                }
                if (value.getStatus() == 1) {
                    ToastUtils.showShortToast(value.getReason());
                }
            }

            @Override
            public void onError(Throwable e) {
                if (listener != null) {
                    listener.onDownloadLiveProgramFailed(e.toString());
                }
            }

            @Override
            public void onComplete() {
            }
        });
        return addDisposable;
    }

    /**
     * Deletes the posted live program. Status 0 is success, any other status hands the server
     * response to onDeleteLiveProgramFailed, and a transport error hands null.
     */
    public Disposable deleteLiveProgram(CSServerVodPost cSServerVodPost, final CSServerDeleteLiveProgramListener deleteLiveProgramListener) {
        ApiClient.createDebug(HostManager.httpScheme + HostManager.getInstance().getCurrentHost() + HostManager.pathSeparator).deleteLiveProgram(cSServerVodPost,
                new Observer<CsServerResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable = d;
                    }

                    @Override
                    public void onNext(CsServerResponse value) {
                        Log.e(TAG, "onNext: value=" + value);
                        if (deleteLiveProgramListener != null) {
                            if (value.getStatus() == 0) {
                                deleteLiveProgramListener.onDeleteLiveProgramSuccess(value);
                            } else {
                                deleteLiveProgramListener.onDeleteLiveProgramFailed(value);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (deleteLiveProgramListener != null) {
                            deleteLiveProgramListener.onDeleteLiveProgramFailed(null);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });

        return addDisposable;
    }

    /**
     * Fetches the live program list. Every reply goes to onQueryLiveProgramSuccess, and status 1
     * additionally toasts the server's reason after the listener call.
     */
    public Disposable queryLiveProgram(final CSServerQueryLiveProgramListener queryLiveProgramListener) {
        ApiClient.createDebug(HostManager.httpScheme + HostManager.getInstance().getCurrentHost() + HostManager.pathSeparator).queryLiveProgram(
                new Observer<LiveProgramResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable = d;
                    }

                    @Override
                    public void onNext(LiveProgramResponse value) {
                        Log.e(TAG, "onNext: value=" + value);
                        if (queryLiveProgramListener != null) {
                            queryLiveProgramListener.onQueryLiveProgramSuccess(value);
                        }
                        if (value.getStatus() == 1) {
                            ToastUtils.showShortToast(value.getReason());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (queryLiveProgramListener != null) {
                            queryLiveProgramListener.onQueryLiveProgramFailed(e.toString());
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
        return addDisposable;
    }
}
