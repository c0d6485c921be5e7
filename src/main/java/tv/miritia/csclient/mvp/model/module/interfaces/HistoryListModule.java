/*
 * Three separate calls on the play history, each returning a Disposable and reporting through its
 * own listener. Only the read delivers data. Update and delete take the list of PlayHistory
 * entries to send, signal success with no payload and report failure with a message.
 */
package tv.miritia.csclient.mvp.model.module.interfaces;

import io.reactivex.disposables.Disposable;

import java.util.List;

import tv.miritia.csclient.mvp.model.entity.sg.bean.PlayHistory;

/**
 * The user's play history on the server: read, post and delete.
 */
public interface HistoryListModule extends BaseModule {

    Disposable getHistoryList(HistoryListGetListener listener);

    Disposable updateHistoryList(List<PlayHistory> list, HistoryListUpdateListener listener);

    Disposable deleteHistoryList(List<PlayHistory> list, HistoryListDeleteListener listener);

    interface HistoryListGetListener {
        void getHistoryListSuccess(List<PlayHistory> histories);

        void getHistoryListFailed(String message);
    }

    interface HistoryListUpdateListener {
        void updateHistoryListSuccess();

        void updateHistoryListFailed(String message);
    }

    interface HistoryListDeleteListener {
        void deleteHistoryListSuccess();

        void deleteHistoryListFailed(String message);
    }
}
