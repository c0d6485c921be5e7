/*
 * Sends play history query, update and delete requests to the history module and turns each result
 * into a view call. All three request methods pass this presenter as the listener, so one object
 * receives the success and failure callbacks of every operation. Each callback forwards only while
 * the view is non-null. A query success delivers the list, while update and delete successes carry
 * no data.
 */
package tv.miritia.csclient.mvp.presenter;

import java.util.List;

import tv.miritia.csclient.mvp.model.entity.sg.bean.PlayHistory;
import tv.miritia.csclient.mvp.model.module.HistoryListModuleImpl;
import tv.miritia.csclient.mvp.model.module.interfaces.HistoryListModule;
import tv.miritia.csclient.mvp.view.HistoryView;

/**
 * Presenter for play history. It sends query, update and delete requests, and it receives their
 * results.
 */
public class HistoryListPresenter extends BasePresenter<HistoryView, HistoryListModuleImpl> implements
        HistoryListModule.HistoryListGetListener, HistoryListModule.HistoryListUpdateListener, HistoryListModule.HistoryListDeleteListener {

    public HistoryListPresenter(HistoryView view, HistoryListModuleImpl model) {
        super(view, model);
    }

    public void queryHistoryList() {
        model.getHistoryList(this);
    }

    /**
     * The list goes to the module as given; the outcome returns through updateHistoryListSuccess
     * or updateHistoryListFailed.
     */
    public void updateHistoryList2(List<PlayHistory> histories) {
        model.updateHistoryList(histories, this);
    }

    /**
     * Same pattern as the update: the list is handed over unchanged and the result arrives through
     * the delete callbacks.
     */
    public void deleteHistoryList(List<PlayHistory> histories) {
        model.deleteHistoryList(histories, this);
    }

    @Override
    public void getHistoryListSuccess(List<PlayHistory> histories) {
        if (view != null) {
            view.showPlayHistory(histories);
        }
    }

    @Override
    public void getHistoryListFailed(String message) {
        if (view != null) {
            view.showHistoryError(message);
        }
    }

    @Override
    public void updateHistoryListSuccess() {
        if (view != null) {
            view.showHistoryEmpty();
        }
    }

    @Override
    public void updateHistoryListFailed(String message) {
        if (view != null) {
            view.showHistoryMessage(message);
        }
    }

    @Override
    public void deleteHistoryListSuccess() {
        if (view != null) {
            view.showHistoryDeleted();
        }
    }

    @Override
    public void deleteHistoryListFailed(String message) {
        if (view != null) {
            view.showHistoryWarning(message);
        }
    }

}
