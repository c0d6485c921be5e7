/*
 * Drives VOD and live program operations against the CS server module for the home view, and runs
 * batch removal and deletion one item at a time. A batch begins with a start method that resets
 * the cursor. Each success callback then advances the cursor and calls back into removeVods or
 * deleteLivePrograms until the list is used up. A loading dialog covers each step and is closed
 * before the next step opens a new one. Single add, delete, query and download calls forward to
 * the module and route their callbacks to the view when it is set.
 */
package tv.miritia.csclient.mvp.presenter;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import tv.miritia.csclient.R;
import tv.miritia.csclient.account.HostManager;
import tv.miritia.csclient.application.MiritiaApplication;
import tv.miritia.csclient.mvp.model.entity.ccservercontrol.CsServerResponse;
import tv.miritia.csclient.mvp.model.entity.network.CSServerVodPost;
import tv.miritia.csclient.mvp.model.entity.network.CSServerVodResponse;
import tv.miritia.csclient.mvp.model.entity.network.CsServerNetworkStatus;
import tv.miritia.csclient.mvp.model.entity.network.LiveProgramResponse;
import tv.miritia.csclient.mvp.model.module.CSServerModuleImpl;
import tv.miritia.csclient.mvp.model.module.interfaces.CSServerModule;
import tv.miritia.csclient.mvp.view.HomeView;
import tv.miritia.csclient.widget.view.LoadingDialog;

public class VodListPresenter extends BasePresenter<HomeView, CSServerModuleImpl> implements CSServerModule.CSServerAddVodListener,
        CSServerModule.CSServerDeleteLiveProgramListener, CSServerModule.CSServerDeleteVodListener, CSServerModule.CSServerDownloadLiveProgramListener,
        CSServerModule.CSServerQueryLiveProgramListener, CSServerModule.CSServerQueryVodListener, CSServerModule.CSServerRemoveVodListener {

    /**
     * Position in pendingPosts of the item being processed. It is shared by the removal and
     * deletion chains, so only one chain should run at a time.
     */
    private int index;
    /**
     * The list the current batch walks. The start methods set a fresh empty list, then removeVods
     * or deleteLivePrograms replace it with the caller's list, so callbacks read items from the
     * caller's list by index.
     */
    private List<CSServerVodPost> pendingPosts = new ArrayList<>();
    /**
     * Items whose step reported status 0; cleared by the start methods and filled by the success
     * callbacks.
     */
    private List<CSServerVodPost> deletedPosts = new ArrayList<>();
    /**
     * Holds only the most recently shown dialog; showLoading overwrites it, so dismissLoading can
     * close only that one.
     */
    private LoadingDialog loadingDialog;

    public VodListPresenter(HomeView view, CSServerModuleImpl model) {
        super(view, model);
    }

    /**
     * Resetting index to 0 makes the batch begin at the first item; calling deleteLivePrograms
     * directly would resume from wherever index was left.
     */
    public void startDeleteLivePrograms(List<CSServerVodPost> posts) {
        pendingPosts = new ArrayList<>();
        deletedPosts.clear();
        index = 0;
        deleteLivePrograms(posts);
    }

    public void deleteLivePrograms(List<CSServerVodPost> posts) {
        // Null or empty input and non-local mode end the call before any dialog or request. A
        // batch in progress therefore stops quietly if local mode is left between steps.
        if (posts == null || posts.size() <= 0) return;
        if (!HostManager.getInstance().isLocalMode()) return;
        pendingPosts = posts;
        // A fragment view shows the dialog in its activity. Each step opens a fresh dialog, so
        // the success callbacks close the previous one first.
        showLoading(viewActivity(), MiritiaApplication.appContext.getString(R.string.tip_del_later));
        // Example with three posts: index 0, 1 and 2 each send one request. After the third
        // success index is 3, which fails this test, so the else branch closes the dialog and
        // tells the view loading is over.
        if (index >= 0 && index <= posts.size() - 1) {
            deleteLiveProgram(posts.get(index));
        } else {
            dismissLoading();
            if (view != null) {
                view.hideLoading2();
            }
        }
    }

    /**
     * Same reset as startDeleteLivePrograms, for the VOD removal chain.
     */
    public void startRemoveVods(List<CSServerVodPost> posts) {
        pendingPosts = new ArrayList<>();
        deletedPosts.clear();
        index = 0;
        removeVods(posts);
    }

    public void removeVods(List<CSServerVodPost> posts) {
        if (posts == null || posts.size() <= 0) return;
        if (!HostManager.getInstance().isLocalMode()) return;
        pendingPosts = posts;
        showLoading(viewActivity(), MiritiaApplication.appContext.getString(R.string.tip_del_later));
        // Past the last item the chain ends here, in the else branch, rather than in the callback.
        if (index >= 0 && index <= posts.size() - 1) {
            removeVod(posts.get(index));
        } else {
            dismissLoading();
            if (view != null) {
                view.showHomeEmpty();
            }
        }
    }

    /**
     * Single-item operations leave index and the batch lists untouched; each returned handle
     * replaces disposable.
     */
    public void addVod(CSServerVodPost vodPost) {
        disposable = model.addCSServerVod(vodPost, this);
    }

    public void deleteVod(CSServerVodPost vodPost) {
        disposable = model.deleteCSServerVod(vodPost, this);
    }

    public void queryVods() {
        disposable = model.queryCSServerVod(this);
    }

    public void removeVod(CSServerVodPost vodPost) {
        disposable = model.removeCSServerVod(vodPost, this);
    }

    @Override
    public void onAddVodSuccess(CsServerNetworkStatus response) {
        if (view != null)
            view.showHomeNetworkStatus(response);
    }

    @Override
    public void onAddVodFailed(String message) {
        if (view != null) {
            view.showHomeError(message);
        }
    }

    @Override
    public void onDeleteVodSuccess(CsServerNetworkStatus response) {
        if (view != null) {
            view.updateHomeNetworkStatus(response);
        }
    }

    @Override
    public void onDeleteVodFailed(String message) {
        if (view != null) {
            view.showHomeMessage(message);
        }
    }

    @Override
    public void onQueryVodSuccess(List<CSServerVodResponse.VodContent> contents) {
        if (view != null) {
            view.showVodContents(contents);
        }
    }

    @Override
    public void onQueryVodFailed(String message) {
        if (view != null) {
            view.showHomeWarning(message);
        }
    }

    /**
     * Re-enters removeVods with the same list, which now reads the advanced index.
     */
    private void continueRemoveVods() {
        removeVods(pendingPosts);
    }

    private void continueDeleteLivePrograms() {
        deleteLivePrograms(pendingPosts);
    }

    @Override
    public void onRemoveVodSuccess(CsServerResponse response) {
        // The step's dialog is closed before the next step opens another.
        dismissLoading();
        // A non-zero status still advances the cursor, so that item is skipped and not recorded in
        // deletedPosts.
        if (response.getStatus() == 0) {
            // The item is read at the current index before it is incremented. This relies on
            // pendingPosts still being the list this step was taken from.
            CSServerVodPost post = pendingPosts.get(index);
            deletedPosts.add(post);
        }
        index++;
        continueRemoveVods();
    }

    @Override
    public void onRemoveVodFailed(CsServerResponse response) {
        // A failure neither advances index nor continues, so the rest of the batch is not
        // processed. The dialog is closed only while the view is set.
        if (view != null) {
            dismissLoading();
            view.showHomeResponse(response);
        }
    }

    /**
     * Identifies the program by channel and program numbers; downloadLiveProgramUc uses a string
     * id instead, and both register this presenter as the listener.
     */
    public void downloadLiveProgram(int channelNo, int programNo) {
        disposable = model.downloadLiveProgram(channelNo, programNo, this);
    }

    public void downloadLiveProgramUc(String programId) {
        disposable = model.downloadLiveProgramUC(programId, this);
    }

    @Override
    public void onDownloadLiveProgramSuccess(CsServerResponse response) {
        if (view != null) {
            view.showHomeUpdate(response);
        }
    }

    @Override
    public void onDownloadLiveProgramFailed(String message) {
        if (view != null) {
            view.showHomeError(message);
        }
    }

    public void deleteLiveProgram(CSServerVodPost vodPost) {
        disposable = model.deleteLiveProgram(vodPost, this);
    }

    /**
     * Mirrors onRemoveVodSuccess: close the dialog, record a status 0 item, advance and continue
     * the deletion chain.
     */
    @Override
    public void onDeleteLiveProgramSuccess(CsServerResponse response) {
        dismissLoading();
        if (response.getStatus() == 0) {
            CSServerVodPost post = pendingPosts.get(index);
            deletedPosts.add(post);
        }
        index++;
        continueDeleteLivePrograms();
    }

    @Override
    public void onDeleteLiveProgramFailed(CsServerResponse response) {
        // As with removal, a failure ends the chain at the current item.
        if (view != null) {
            dismissLoading();
            view.showHomeSync(response);
        }
    }

    public void queryLiveProgram() {
        disposable = model.queryLiveProgram(this);
    }

    @Override
    public void onQueryLiveProgramSuccess(LiveProgramResponse response) {
        if (view != null) {
            view.showLiveProgram(response);
        }
    }

    @Override
    public void onQueryLiveProgramFailed(String message) {
        if (view != null) {
            view.showHomeNotice(message);
        }
    }

    /**
     * A new dialog is built on every call and the field is replaced, leaving any earlier dialog
     * unreachable from here. Exceptions, for example from a context that cannot host a window, are
     * printed and swallowed, so a failed show does not stop the request that follows.
     */
    public void showLoading(Context context, String message) {
        try {
            loadingDialog = new LoadingDialog(context, message) {
                @Override
                public void cancel() {
                    // Cancelling is ignored; the dialog only closes through dismissLoading()
                }
            };
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void dismissLoading() {
        try {
            // The null check makes a call before any showLoading harmless, and the isShowing check
            // makes a second dismiss do nothing.
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
