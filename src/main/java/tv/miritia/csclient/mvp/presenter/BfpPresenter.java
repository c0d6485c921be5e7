/*
 * Drives per-item download actions and batch deletion for BFP items on a box, forwarding each
 * module result to a ServerControlView. onDownloadClick decides from the item's ItemBFPInfo
 * (download state, percentage, bcStatus) whether to pause, start, show an expired dialog or open
 * playback, and stores the adapter and items so refreshDownload can repeat the decision later.
 * Batch deletion is sequential: deleteVods resets the batch, deleteNext sends one delete request,
 * and the success callback advances deleteIndex and calls deleteNext again until the index runs
 * past the list. Each request replaces the inherited disposable, so cancelRequest cancels only the
 * latest one.
 */
package tv.miritia.csclient.mvp.presenter;

import android.content.Context;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import tv.miritia.csclient.R;
import tv.miritia.csclient.account.CinemaProgressManager;
import tv.miritia.csclient.account.HostManager;
import tv.miritia.csclient.application.MiritiaApplication;
import tv.miritia.csclient.mvp.model.entity.ItemBFPInfo;
import tv.miritia.csclient.mvp.model.entity.ccservercontrol.CsServerResponse;
import tv.miritia.csclient.mvp.model.entity.network.CSServerVodPost;
import tv.miritia.csclient.mvp.model.entity.network.CinemaProgressResponse;
import tv.miritia.csclient.mvp.model.entity.sg.bean.ElementList;
import tv.miritia.csclient.mvp.model.entity.sg.bean.ItemList;
import tv.miritia.csclient.mvp.model.module.CSServerBFPModuleImpl;
import tv.miritia.csclient.mvp.model.module.interfaces.CSServerBFPModule;
import tv.miritia.csclient.mvp.ui.activity.base.BaseActivity;
import tv.miritia.csclient.mvp.ui.dialog.BaseDialog;
import tv.miritia.csclient.mvp.ui.dialog.DefaultDialog;
import tv.miritia.csclient.mvp.ui.fragment.base.BaseFragment;
import tv.miritia.csclient.mvp.ui.fragment.base.BaseListFragment;
import tv.miritia.csclient.mvp.view.ServerControlView;
import tv.miritia.csclient.utils.ToastUtils;
import tv.miritia.csclient.widget.view.LoadingDialog;

public class BfpPresenter extends BasePresenter<ServerControlView, CSServerBFPModuleImpl> implements CSServerBFPModule.CSServerbfpDeleteListener {

    /**
     * These three are saved by onDownloadClick so refreshDownload can rerun the same decision and
     * pass them to showPlayback; refreshDownload does nothing until all three are set.
     */
    private ItemList itemList;
    private ElementList elementList;
    private BaseQuickAdapter downloadItem;

    /**
     * Current delete batch, reread by continueDelete and indexed by deleteIndex in
     * bfpDeleteSuccess; deleteNext replaces it with the list it receives.
     */
    private List<CSServerVodPost> deleteList= new ArrayList<>();
    /**
     * Collects batch entries whose delete response had status 0; cleared at the start of each
     * deleteVods batch.
     */
    private List<CSServerVodPost> deletedList = new ArrayList<>();
    /**
     * Position of the entry whose delete request is in flight; it advances only when
     * bfpDeleteSuccess runs.
     */
    private int deleteIndex;
    /**
     * Holds only the most recently created dialog, which is the one hideLoading dismisses.
     */
    private LoadingDialog loadingDialog;

    public BfpPresenter(ServerControlView serverControlView, CSServerBFPModuleImpl module) {
        super(serverControlView, module);
    }

    public void loadProgress(){
        // Progress goes to showCinemaProgress and a failure message to showError; view is null
        // after onDestroy, so results arriving later are dropped.
        disposable = model.bfpProgress(new CSServerBFPModule.CSServerbfpProgressListener() {
            @Override
            public void bfpProgressSuccess(CinemaProgressResponse cinemaProgressResponse) {
                if(view!=null){
                    view.showCinemaProgress(cinemaProgressResponse);
                }
            }

            @Override
            public void bfpProgressFailed(String msg) {
                if(view!=null){
                    view.showError(msg);
                }
            }
        });
    }

    public void startDownload(long globalFileId){
        // Success goes to showServerResponse and failure to showPlayerResponse.
        disposable = model.bfpDownload(globalFileId, new CSServerBFPModule.CSServerbfpDownloadListener() {
            @Override
            public void bfpDownloadSuccess(CsServerResponse csServerResponse) {
                if(view!=null){
                    view.showServerResponse(csServerResponse);
                }
            }

            @Override
            public void bfpDownloadFailed(CsServerResponse msg) {
                if(view!=null){
                    view.showPlayerResponse(msg);
                }
            }
        });
    }

    public void pauseDownload(long globalFileId){
        // Success goes to showVolumeResponse and failure to showSwitchResponse.
        disposable = model.bfpPauseDownload(globalFileId, new CSServerBFPModule.CSServerbfpPauseDownloadListener() {
            @Override
            public void bfpPauseDownloadSuccess(CsServerResponse response) {
                if(view!=null){
                    view.showVolumeResponse(response);
                }
            }

            @Override
            public void bfpPauseDownloadFailed(CsServerResponse msg) {
                if(view!=null){
                    view.showSwitchResponse(msg);
                }
            }
        });
    }

    public void deleteVod(CSServerVodPost vod){
        // This presenter is the listener, so the result arrives in bfpDeleteSuccess or
        // bfpDeleteFailed, which also drive the batch through deleteNext.
        disposable = model.bfpDelete(vod.getGlobalFileId(),this);
    }

    public void deleteVods(List<CSServerVodPost> vods) {
        // A fresh list, an empty deletedList and index 0 start the batch at its first entry;
        // deleteNext then stores vods as deleteList.
        deleteList = new ArrayList<>();
        deletedList.clear();
        deleteIndex = 0;
        deleteNext(vods);
    }

    public void deleteNext(List<CSServerVodPost> vods) {
        // A null or empty list does nothing, not even the empty-state call; outside local mode the
        // method returns before any dialog or request.
        if(vods!=null && vods.size()>0) {
            if(!HostManager.getInstance().isLocalMode()) return;

            deleteList = vods;
            // A fragment view shows the dialog in its activity.
            showLoading(viewActivity(), MiritiaApplication.appContext.getString(R.string.tip_del_later));
            // With three entries, successes move deleteIndex through 0, 1 and 2; after the third
            // it is 3, past vods.size()-1, so loading is hidden and the view shows its empty
            // state.
            if (deleteIndex >= 0 && deleteIndex <= vods.size() - 1) {
                deleteVod(vods.get(deleteIndex));
            } else {
                hideLoading();
                if (view != null) {
                    view.showEmptyState();
                }
            }
        }
    }

    public void onDownloadClick(BaseQuickAdapter adapter, ItemList itemList, ElementList el) {
        this.downloadItem = adapter;
        this.itemList = itemList;
        this.elementList = el;
        ItemBFPInfo itemBFPInfo = CinemaProgressManager.getInstance().getBfpInfo(itemList);
        // Nothing happens outside local mode or when CinemaProgressManager has no ItemBFPInfo for
        // the item.
        if (HostManager.getInstance().isLocalMode() && itemBFPInfo!=null) {
            int state = itemBFPInfo.getDownload();
            // States 1 and 2 pause at any percentage; below 100 percent, states 0, 4 and 5 go on
            // to the bcStatus checks, while state 3 does nothing.
            if (state == 1 || state == 2) {
                pauseDownload(itemBFPInfo.getGlobalFileId());
            } else if (itemBFPInfo.getPercentage() <100
                    && (state == 0 || state == 4 || state == 5)) {
                // bcStatus 3 or 4 only shows a toast; 5 asks through the expired dialog before
                // starting; any other bcStatus does nothing.
                if (itemBFPInfo.getBcStatus() == 4 || itemBFPInfo.getBcStatus() == 3) {
                    ToastUtils.showShortToast(MiritiaApplication.appContext.getString(R.string.bfp_tips_not_download));
                }else if(itemBFPInfo.getBcStatus()== 5){
                    // The dialog needs a BaseActivity, so it is shown only when the view is one of
                    // the two fragment types; any other view gets no dialog.
                    if(view instanceof BaseListFragment){
                        showExpiredDialog(itemBFPInfo,(BaseActivity)((BaseListFragment) view).getActivity());
                    }else if(view instanceof BaseFragment){
                        showExpiredDialog(itemBFPInfo,(BaseActivity) ((BaseFragment) view).getActivity());
                    }
                }
            }else if(itemBFPInfo.getPercentage()==100){
                // Reached at exactly 100 percent in states other than 1 and 2; a percentage above
                // 100 matches no branch.
                if(view!=null){
                    view.showPlayback(adapter,itemList,el);
                }
            }
        }
    }

    public void refreshDownload() {
        if(downloadItem!=null && itemList!=null && elementList!=null){
            // Repeats onDownloadClick's decision with a new getBfpInfo lookup for the saved item.
            ItemBFPInfo itemBFPInfo = CinemaProgressManager.getInstance().getBfpInfo(itemList);
            if (HostManager.getInstance().isLocalMode() && itemBFPInfo!=null) {
                int state = itemBFPInfo.getDownload();
                if (state == 1 || state == 2) {
                    pauseDownload(itemBFPInfo.getGlobalFileId());
                } else if (itemBFPInfo.getPercentage() <100
                        && (state == 0 || state == 4 || state == 5)) {
                    if (itemBFPInfo.getBcStatus() == 4 || itemBFPInfo.getBcStatus() == 3) {
                        ToastUtils.showShortToast(MiritiaApplication.appContext.getString(R.string.bfp_tips_not_download));
                    }else if(itemBFPInfo.getBcStatus()== 5){
                        // Unlike onDownloadClick, bcStatus 5 acts without the expired dialog,
                        // going straight to downloadByState.
                        downloadByState(itemBFPInfo);
                    }
                }else if(itemBFPInfo.getPercentage()==100){
                    if(view!=null){
                        view.showPlayback(downloadItem,itemList,elementList);
                    }
                }
            }
        }
    }

    private void continueDelete(){
        // Resumes with the stored batch; the caller has already advanced deleteIndex.
        deleteNext(deleteList);
    }

    public void showExpiredDialog(ItemBFPInfo itemBFPInfo,BaseActivity activity){
        final DefaultDialog defaultDialog = DefaultDialog.newInstance(MiritiaApplication.appContext.getString(R.string.bfp_dialog_reminder),
                MiritiaApplication.appContext.getString(R.string.bfp_dialog_title_expired),
                MiritiaApplication.appContext.getString(R.string.bfp_dialog_continue_download),
                MiritiaApplication.appContext.getString(R.string.bfp_dialog_cancel),
                true);
        FragmentTransaction fragmentTransaction = activity.getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(defaultDialog,"dialog");
        fragmentTransaction.commit();
        // Confirm applies downloadByState to the ItemBFPInfo captured when the dialog was built;
        // onCancel has no action.
        defaultDialog.setButtonListener(new BaseDialog.ButtonListener() {
            @Override
            public void onConfirm(View view) {
                downloadByState(itemBFPInfo);
            }

            @Override
            public void onCancel(View view) {

            }
        });
    }

    // Starts the download in states 0, 4 and 5, pauses it in states 1 and 2, ignores state 3.
    private void downloadByState(ItemBFPInfo itemBFPInfo) {
        switch (itemBFPInfo.getDownload()){
            case 0:
            case 4:
            case 5:
                startDownload(itemBFPInfo.getGlobalFileId());
                break;
            case 1:
            case 2:
                pauseDownload(itemBFPInfo.getGlobalFileId());
                break;
            case 3:

                break;
            default:
                break;
        }
    }


    /********************** CSServerbfpDeleteListener ************************************/
    @Override
    public void bfpDeleteSuccess(CsServerResponse response) {
        // Hides the dialog shown by deleteNext, which shows a new one for the next request. A
        // response with a status other than 0 is not added to deletedList, but the batch still
        // moves to the next entry.
        hideLoading();
        if(response.getStatus()==0){
            deletedList.add(deleteList.get(deleteIndex));
        }
        deleteIndex++;
        continueDelete();
    }

    @Override
    public void bfpDeleteFailed(CsServerResponse response) {
        // A failed request neither advances deleteIndex nor calls continueDelete, so the rest of
        // the batch is not sent.
        hideLoading();
        if(view!=null){
            view.showStopResponse(response);
        }
    }

    public void showLoading(Context context, String tip) {
        try {
            // The overridden cancel() does nothing, so the dialog cannot be cancelled that way and
            // closes through hideLoading's dismiss().
            loadingDialog = new LoadingDialog(context,tip) {
                @Override
                public void cancel() {

                }
            };
            if(!loadingDialog.isShowing()){
                loadingDialog.show();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void hideLoading() {
        try {
            // Null when nothing has been shown yet; dismissing only while showing makes repeated
            // calls do nothing.
            if (loadingDialog != null) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
