/*
 * Renders the page described by a PageList inside the fl_container frame. Layout and content are
 * handed to a PageController, which it builds in initViews and re-renders through reloadData. It
 * also acts as the view for two presenters created on demand: a BfpPresenter whose progress is
 * polled every 15 seconds, and a VodListPresenter whose live program is polled every 10 seconds,
 * each timer held in its own Disposable. Progress polling restarts on each resume, and both timers
 * are disposed on stop and on destroy. Server responses either reload progress, open
 * BoxPermissionsActivity on status 403, or show a toast.
 */
package tv.miritia.csclient.mvp.ui.fragment.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import butterknife.BindView;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.concurrent.TimeUnit;

import tv.miritia.csclient.R;
import tv.miritia.csclient.account.CinemaProgressManager;
import tv.miritia.csclient.account.GuideManager;
import tv.miritia.csclient.account.HostManager;
import tv.miritia.csclient.application.MiritiaApplication;
import tv.miritia.csclient.mvp.model.entity.ccservercontrol.CsServerResponse;
import tv.miritia.csclient.mvp.model.entity.network.CSServerVodResponse;
import tv.miritia.csclient.mvp.model.entity.network.CinemaProgressResponse;
import tv.miritia.csclient.mvp.model.entity.network.CsServerNetworkStatus;
import tv.miritia.csclient.mvp.model.entity.network.LiveProgramResponse;
import tv.miritia.csclient.mvp.model.entity.sg.SgInfo;
import tv.miritia.csclient.mvp.model.entity.sg.bean.ElementList;
import tv.miritia.csclient.mvp.model.entity.sg.bean.ItemList;
import tv.miritia.csclient.mvp.model.entity.sg.bean.PageList;
import tv.miritia.csclient.mvp.model.module.CSServerBFPModuleImpl;
import tv.miritia.csclient.mvp.model.module.CSServerModuleImpl;
import tv.miritia.csclient.mvp.presenter.BfpPresenter;
import tv.miritia.csclient.mvp.presenter.VodListPresenter;
import tv.miritia.csclient.mvp.ui.activity.BoxPermissionsActivity;
import tv.miritia.csclient.mvp.view.HomeView;
import tv.miritia.csclient.mvp.view.ServerControlView;
import tv.miritia.csclient.page.PageController;
import tv.miritia.csclient.utils.AppUtils;
import tv.miritia.csclient.utils.ToastUtils;

public class BaseListFragment extends BaseFragment implements ServerControlView, HomeView {
    /**
     * Created only by initBfpPresenter; while it is null, startPolling does nothing.
     */
    private BfpPresenter bfpPresenter;
    /**
     * Handle of the progress timer; replaced each time startPolling subscribes.
     */
    private Disposable disposable;
    private ImageButton homeButton;
    private View contentView;
    private VodListPresenter vodListPresenter;
    private Disposable liveDisposable;
    /**
     * Read from the arguments in onCreate, which runs before onCreateView, so it is set by the
     * time initViews builds the page. It stays null if no arguments were supplied.
     */
    PageList pageList;
    @BindView(R.id.fl_container)
    FrameLayout flContainer;

    /**
     * The PageList travels as a Serializable argument, so Android restores it with the fragment
     * after recreation.
     */
    public static BaseListFragment newInstance(PageList pageList) {
        BaseListFragment fragment = new BaseListFragment();
        Bundle args = new Bundle();
        args.putSerializable("pageList", pageList);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Returns the PageController, which is null until the view is first created.
     */
    public PageController getPresenter() {
        return pageController;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_base_list;
    }


    @Override
    protected ImageButton getHomeButton() {
        return homeButton;
    }

    public PageController pageController;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args == null)
            return;
        pageList = (PageList) args.getSerializable("pageList");
    }

    @Override
    protected void initViews() {
        // BaseFragment calls this only on the first inflate, so there is one PageController per
        // fragment instance. initData runs after this, so pageController exists before reloadData.
        pageController = new PageController(this);
        // The page is built against whichever host onAttach recorded; with neither host,
        // contentView is not built here.
        if (mainActivity != null) {
            contentView = pageController.createView(pageList, mainActivity);
        } else if (seaMapActivity != null) {
            contentView = pageController.createView(pageList, seaMapActivity);
        }
        flContainer.addView(contentView);
        // The controller starts paused; onResume resumes it, matching the pause in onStop.
        pageController.onPause();
    }

    @Override
    protected void initData() {
        reloadData();
        // homeButton is taken from the controller after reloadData. The icon is refreshed right
        // away because BaseFragment's onResume refresh has not run yet at this point.
        homeButton = pageController.getTopRightButton();
        updateWifiIcon(HostManager.getInstance().isLocalMode());
        // As on the other screens, the connection icon opens the box's network status.
        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.prepareContext(getActivity());
            }
        });
    }

    public void reloadData() {
        pageController.renderPage();
    }


    @Override
    protected View getStateView() {
        return contentView.findViewById(R.id.ll_container);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both timers are disposed before the presenters are torn down, so no further tick calls
        // into a destroyed presenter.
        cancelDisposable();
        cancelLiveDisposable();
        if (bfpPresenter != null)
            bfpPresenter.onDestroy();
        if (vodListPresenter != null)
            vodListPresenter.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
        // pageController is null if the view was never created.
        if (pageController != null)
            pageController.onPause();
        cancelDisposable();
        cancelLiveDisposable();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the page closes any popup shown by the main host.
        if (mainActivity != null)
            mainActivity.dismissPopup();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (pageController != null)
            pageController.onResume();
        // Polling restarts here because onStop disposed it; startPolling returns early until
        // initBfpPresenter has run.
        startPolling();

        pageController.refreshRecordList();
    }

    public void initBfpPresenter() {
        // A second call keeps the existing presenter, so init runs only once per fragment.
        if (bfpPresenter == null) {
            bfpPresenter = new BfpPresenter(this, new CSServerBFPModuleImpl());
            bfpPresenter.init();
        }
    }

    // Polls the progress every 15 seconds on the main thread
    public void startPolling() {
        if (bfpPresenter == null)
            return;
        // The previous timer is disposed first, so repeated calls never leave two timers running.
        cancelDisposable();
        // With an initial delay of 0, the first loadProgress runs at once and then at 15, 30, 45
        // seconds and so on.
        Observable.interval(0, 15, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // onSubscribe runs during subscribe, so the handle is stored before any
                        // tick and cancelDisposable can stop the timer.
                        disposable = d;
                    }

                    @Override
                    public void onNext(Long value) {
                        bfpPresenter.loadProgress();
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void showVodContents(List<CSServerVodResponse.VodContent> vodContents) {
    }

    @Override
    public void showCinemaProgress(CinemaProgressResponse cinemaProgressResponse) {
        // The shared progress store is updated before the adapters are refreshed, so they read the
        // new values.
        CinemaProgressManager.getInstance().update(cinemaProgressResponse);
        pageController.refreshBfpAdapters();
    }

    @Override
    public void showServerResponse(CsServerResponse csServerResponse) {
        if (csServerResponse != null) {
            // Status 0 means success and triggers a fresh progress read; other statuses toast the
            // server's reason. A null response shows the generic network error.
            if (csServerResponse.getStatus() == 0) {
                bfpPresenter.loadProgress();
            } else {
                ToastUtils.showShortToast(csServerResponse.getReason());
            }
        } else {
            ToastUtils.showShortToast(MiritiaApplication.appContext.getString(R.string.network_error_try_later));
        }
    }

    @Override
    public void showPlayerResponse(CsServerResponse response) {
        if (response != null) {
            // A 403 opens BoxPermissionsActivity with modeSetPassword as the request code;
            // onActivityResult matches that code to refresh downloads after RESULT_OK.
            if (response.getStatus() == 403) {
                requestPermission(BoxPermissionsActivity.modeSetPassword);
            } else if (response.getStatus() == 0) {
                bfpPresenter.loadProgress();
            } else {
                ToastUtils.showShortToast(response.getReason());
            }
        } else {
            ToastUtils.showShortToast(MiritiaApplication.appContext.getString(R.string.network_error_try_later));
        }
    }

    @Override
    public void showVolumeResponse(CsServerResponse response) {
        bfpPresenter.loadProgress();
    }

    @Override
    public void showSwitchResponse(CsServerResponse response) {
        // Unlike showPlayerResponse, any status other than 403 reloads progress, with no toast.
        if (response != null) {
            if (response.getStatus() == 403) {
                requestPermission(BoxPermissionsActivity.modeSetPassword);
            } else {

                bfpPresenter.loadProgress();
            }
        } else {
            ToastUtils.showShortToast(MiritiaApplication.appContext.getString(R.string.network_error_try_later));
        }
    }

    @Override
    public void showPlayback(com.chad.library.adapter.base.BaseQuickAdapter type, ItemList itemList, ElementList elementList) {
        // The last argument is true only when the element's content type is 3.
        pageController.sendPlayEntity(type,itemList, elementList,elementList.getContentType() == 3);
    }

    public void playItem(com.chad.library.adapter.base.BaseQuickAdapter type, ItemList itemList, ElementList elementList) {
        // Goes through bfpPresenter, so initBfpPresenter must have been called first.
        bfpPresenter.onDownloadClick(type,itemList, elementList);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the password request code is handled here; other results get only the superclass
        // handling.
        if (requestCode == BoxPermissionsActivity.modeSetPassword) {
            if (resultCode == Activity.RESULT_OK) {
                bfpPresenter.refreshDownload();
            }
        }
    }

    private void requestPermission(int modeSetPassword) {
        Intent intent = new Intent(getActivity(), BoxPermissionsActivity.class);
        // The mode value doubles as the request code, which is how onActivityResult recognises the
        // reply.
        startActivityForResult(intent, modeSetPassword);
    }

    @Override
    public void hideLoading() {
        // In local mode the full data is refreshed, otherwise only the progress adapters. This
        // replaces BaseFragment's hideLoading, so the icon update is repeated below.
        if (HostManager.getInstance().isLocalMode()) {
            pageController.refreshData();
        } else {
            pageController.refreshBfpAdapters();
        }
        updateWifiIcon(HostManager.getInstance().isLocalMode());
    }

    @Override
    public void onReady() {
        super.onReady();
        pageController.refreshAll();
    }

    @Override
    public void showLoading() {
        super.showLoading();
        // showLoading and onReady both redraw the whole page.
        pageController.refreshAll();
    }

    public void initServerPresenter() {
        if (vodListPresenter == null) {
            vodListPresenter = new VodListPresenter(this, new CSServerModuleImpl());

            vodListPresenter.init();
        }
    }

    // Polls the live program every 10 seconds on the main thread
    public void startLivePolling() {
        // Returns early until initServerPresenter has created the presenter.
        if (vodListPresenter == null)
            return;
        cancelLiveDisposable();
        // The first query runs at once and then every 10 seconds; the earlier timer was disposed
        // just above, so at most one runs.
        Observable.interval(0, 10, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        liveDisposable = d;
                    }

                    @Override
                    public void onNext(Long value) {
                        vodListPresenter.queryLiveProgram();
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void showLiveProgram(LiveProgramResponse liveProgramResponse) {
        pageController.renderLivePrograms(liveProgramResponse);
    }

    @Override
    public void showHomeNotice(String notice) {
        // The notice text is not used; the live program area is rendered with null.
        pageController.renderLivePrograms(null);
    }

    public void cancelDisposable() {
        if (disposable != null) {
            disposable.dispose();
        }
    }

    public void cancelLiveDisposable() {
        if (liveDisposable != null) {
            liveDisposable.dispose();
        }
    }

    @Override
    public void showSgInfo(SgInfo sgInfo) {
        super.showSgInfo(sgInfo);
        // Only the main guide page without an over-page id is swapped. For example, if the current
        // page's id equals GuideManager's main id and getOverPageId is empty, the controller gets
        // GuideManager's main page list and re-renders. Any other page ignores the new info.
        PageList pageList = pageController.getPageList();
        if (pageList != null && TextUtils.equals(pageList.getId(), GuideManager.getInstance().getMainId())
                && TextUtils.isEmpty(pageList.getOverPageId())) {
            pageController.setPageList(GuideManager.getInstance().getMainPageList());
            reloadData();
        }
    }

    /**
     * The remaining HomeView and ServerControlView callbacks are accepted and ignored by this
     * fragment.
     */
    @Override
    public void showHomeError(String error) {

    }

    @Override
    public void showHomeResponse(CsServerResponse response) {

    }

    @Override
    public void updateHomeNetworkStatus(CsServerNetworkStatus networkStatus) {

    }

    @Override
    public void showHomeNetworkStatus(CsServerNetworkStatus networkStatus) {

    }

    @Override
    public void showError(String error) {

    }

    @Override
    public void showHomeUpdate(CsServerResponse updateResponse) {

    }

    @Override
    public void showHomeMessage(String message) {

    }

    @Override
    public void showHomeSync(CsServerResponse syncResponse) {

    }

    @Override
    public void showHomeWarning(String warning) {

    }

    @Override
    public void showStopResponse(CsServerResponse result) {
    }

    @Override
    public void showHomeEmpty() {
    }

    @Override
    public void showEmptyState() {
    }

    @Override
    public void hideLoading2() {
    }
}
