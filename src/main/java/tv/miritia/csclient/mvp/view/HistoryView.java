/*
 * Receives play history outcomes: the history list, a deletion notice, an empty state, and three
 * String channels for error, message and warning.
 */
package tv.miritia.csclient.mvp.view;

import java.util.List;

import tv.miritia.csclient.mvp.model.entity.sg.bean.PlayHistory;

public interface HistoryView extends BaseView {
    void showPlayHistory(List<PlayHistory> playHistories);
    void showHistoryDeleted();
    void showHistoryError(String message);

    void showHistoryMessage(String networkError);

    void showHistoryWarning(String reply);

    void showHistoryEmpty();
}
