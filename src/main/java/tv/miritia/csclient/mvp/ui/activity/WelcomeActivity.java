/*
 * Runs the welcome screen: it sets the playback state to 2 before setup, refreshes the host
 * source, and moves to MainActivity after at most three seconds. The move goes through
 * enterMainActivity, which cancels the pending timer and finishes this screen, so the timer cannot
 * fire after an earlier move. Play-history callbacks can cause that earlier move: the first call
 * to showPlayHistory or showHistoryError only sets historyLoaded, and the next one goes straight
 * to MainActivity. Received history records are merged into the local database before that check.
 */
package tv.miritia.csclient.mvp.ui.activity;

import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.widget.ImageButton;

import java.util.List;

import tv.miritia.csclient.R;
import tv.miritia.csclient.account.HostManager;
import tv.miritia.csclient.account.PlaybackState;
import tv.miritia.csclient.application.MiritiaApplication;
import tv.miritia.csclient.db.DatabaseManager;
import tv.miritia.csclient.mvp.model.entity.sg.bean.PlayHistory;
import tv.miritia.csclient.mvp.ui.activity.base.BaseActivity;
import tv.miritia.csclient.mvp.view.HistoryView;

public class WelcomeActivity extends BaseActivity implements HistoryView {

    /**
     * Gate between the history outcomes: false until the first showPlayHistory or showHistoryError
     * call, after which the next such call opens MainActivity.
     */
    private boolean historyLoaded = false;

    private Handler enterMainHandler;

    @Override
    protected void preInit() {
        super.preInit();
        PlaybackState.getInstance().setState(2);
    }

    @Override
    protected void initViews() {
        HostManager.getInstance().refreshSource();
    }

    @Override
    protected void initData() {
        scheduleEnterMain();
    }

    private void scheduleEnterMain() {
        enterMainHandler = new Handler();
        // 3000 ms fallback: MainActivity opens even if no history callback arrives.
        enterMainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.e("WelcomeActivity", "getHistoryListSuccess: play completed , go to MainActivity");
                enterMainActivity();
            }
        }, 3000);
    }

    private void enterMainActivity() {
        // Cancelling first keeps the delayed task from starting MainActivity a second time after
        // an early, history-driven move.
        cancelEnterMain();
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Clears any pending task so it cannot start MainActivity from a destroyed screen.
        cancelEnterMain();
        super.onDestroy();
    }

    private void cancelEnterMain() {
        if (enterMainHandler != null) {
            // A null token removes every callback and message posted to this handler.
            enterMainHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_welcome;
    }

    @Override
    public void showHistoryDeleted() {

    }

    @Override
    protected ImageButton getBackButton() {
        return null;
    }

    @Override
    public void showPlayHistory(List<PlayHistory> historyRecordList) {
        Log.e("WelcomeActivity", "getHistoryListSuccess: list=" + historyRecordList);
        // A null or empty list skips the database work but still counts toward historyLoaded.
        if(historyRecordList != null && historyRecordList.size() > 0) {
            for (int i = 0; i < historyRecordList.size(); i++) {
                PlayHistory history = historyRecordList.get(i);

                boolean flag = DatabaseManager.getInstance(MiritiaApplication.appContext).fillFromSavedPlayHistory(history);
                // Each record is marked updated before it is written. It is updated when
                // fillFromSavedPlayHistory returns true and inserted otherwise.
                history.setIsUpdated(true);
                if(flag) {
                    DatabaseManager.getInstance(MiritiaApplication.appContext).updatePlayHistory(history);
                }else {
                    DatabaseManager.getInstance(MiritiaApplication.appContext).insertPlayHistory(history);
                }

                Log.e("WelcomeActivity", "getHistoryListSuccess: thread=" + Thread.currentThread().getName());
            }
            // Reads back all stored history only to log the count.
            List<PlayHistory> list = DatabaseManager.getInstance(MiritiaApplication.appContext).queryAllPlayHistory();
            Log.e("WelcomeActivity", "getHistoryListSuccess: historyList.size=" + list.size());
        }

        if (historyLoaded) {
            Log.e("WelcomeActivity", "getHistoryListSuccess: play completed , go to MainActivity");
            enterMainActivity();
        } else {
            historyLoaded = true;
        }
    }

    @Override
    public void showHistoryEmpty() {

    }

    @Override
    public void showHistoryMessage(String msg) {

    }

    @Override
    public void showHistoryError(String msg) {
        // An error counts the same as a received list: the first outcome arms the gate and the
        // second opens MainActivity.
        if (historyLoaded) {
            Log.e("WelcomeActivity", "getHistoryListSuccess: play completed , go to MainActivity");
            enterMainActivity();
        } else {
            historyLoaded = true;
        }
    }

    @Override
    public void showHistoryWarning(String msg){

    }
}
