/*
 * Shows whether the two links reported as the bc and net flags of a CsServerNetworkStatus are up,
 * by polling the server every two seconds while the screen exists. initData resets both flags and
 * calls startPolling. startPolling creates the NetworkPresenter once and starts an interval on the
 * main thread whose ticks call queryNetwork. The presenter answers through showNetworkStatus,
 * which stores the flags and writes one of two labels into each status text view. onDestroy
 * disposes the interval, so no query is sent after the screen is gone.
 */
package tv.miritia.csclient.mvp.ui.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.concurrent.TimeUnit;

import tv.miritia.csclient.R;
import tv.miritia.csclient.mvp.presenter.NetworkPresenter;
import tv.miritia.csclient.mvp.view.NetworkStatusView;
import tv.miritia.csclient.mvp.model.entity.network.CsServerNetworkStatus;
import tv.miritia.csclient.mvp.model.module.CSServerModuleImpl;
import tv.miritia.csclient.mvp.ui.activity.base.BaseActivity;
import tv.miritia.csclient.utils.LogUtils;

public class NetworkStatusActivity extends BaseActivity implements NetworkStatusView {

    @BindView(R.id.btn_top_left)
    ImageButton btnTopLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_top_right)
    ImageButton btnTopRight;
    @BindView(R.id.tv_bc_status)
    TextView tvBcStatus;
    @BindView(R.id.tv_net_status)
    TextView tvNetStatus;

    /**
     * Handle of the running interval. onSubscribe replaces it on each startPolling call, and it is
     * disposed before a restart and in onDestroy.
     */
    private Disposable disposable;

    private NetworkPresenter presenter;

    /**
     * Latest flags from the server. They are static, so every instance of this screen shares them,
     * and initData sets them back to false.
     */
    private static boolean bcEnabled;
    private static boolean netEnabled;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_network_status;
    }

    @Override
    protected ImageButton getBackButton() {
        return btnTopRight;
    }

    @Override
    protected void initViews() {
        tvTitle.setText("网络状态");
    }

    @Override
    protected void initData() {
        bcEnabled = false;
        netEnabled = false;

        startPolling();
    }

    private void startPolling() {
        // The presenter is built and initialised only once. Later initData calls reuse it.
        if(presenter == null){
            presenter = new NetworkPresenter(this, new CSServerModuleImpl());
            presenter.init();
        }

        // Disposing the old subscription keeps repeated initData calls from stacking several
        // timers that each query the server.
        if(disposable != null){
            disposable.dispose();
        }

        // Query the server every two seconds, ticking on the main thread
        Observable.interval(0, 2, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Storing the handle here, before any tick, is what lets the next
                        // startPolling or onDestroy stop this interval.
                        disposable = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        // Runs on the main thread because of the scheduler above, so the presenter
                        // is always called from the UI thread.
                        presenter.queryNetwork();
                        LogUtils.logDebug("queryDataFromServer...");
                    }

                    @Override
                    public void onError(Throwable e) {}

                    @Override
                    public void onComplete() {}
                });
    }

    @OnClick({R.id.btn_top_left})
    public void onViewClicked(View view) {
        if(view.getId() == R.id.btn_top_left){
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(disposable != null){
            disposable.dispose();
        }
    }

    @Override
    public void showNetworkStatus(CsServerNetworkStatus networkStatus) {
        LogUtils.logDebug("queryDataFromServer...updateCSServerNetworkStatus");
        bcEnabled = networkStatus.isBcEnable();
        netEnabled = networkStatus.isNetEnable();
        // The view fields become null once the binding is cleared. A reply arriving then only
        // updates the flags and leaves the screen untouched.
        if(tvBcStatus != null && tvNetStatus != null){
            tvBcStatus.setText(bcEnabled ? "已连接" : "未连接");
            tvNetStatus.setText(netEnabled ? "已连接" : "未连接");
        }
    }

    @Override
    public void showNetworkError(String error) {}
}
