/*
 * Shows a three-column grid of items for one box tab and lets the user select and delete them.
 * Polling every 15 seconds asks BfpPresenter for progress. showCinemaProgress sorts the response
 * into three tab lists, and refreshList points currentItems at the one chosen by boxPosition
 * before handing it to BoxElementAdapter. Item clicks and the select-all button flip selected
 * flags on those same list objects, and deleteSelected turns the selected ones into
 * CSServerVodPost bodies for the presenter. A 403 stop response sends the user to password
 * verification, and a successful result there retries the delete.
 */
package tv.miritia.csclient.mvp.ui.activity;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import io.reactivex.Observable;
import io.reactivex.Observer;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import tv.miritia.csclient.R;
import tv.miritia.csclient.account.CinemaProgressManager;
import tv.miritia.csclient.account.GuideManager;
import tv.miritia.csclient.account.ProgramManager;
import tv.miritia.csclient.application.MiritiaApplication;
import tv.miritia.csclient.mvp.model.entity.ItemBFPInfo;
import tv.miritia.csclient.mvp.model.entity.ccservercontrol.CsServerResponse;
import tv.miritia.csclient.mvp.model.entity.network.CSServerVodPost;
import tv.miritia.csclient.mvp.model.entity.network.CinemaProgressResponse;
import tv.miritia.csclient.mvp.model.entity.sg.bean.ElementList;
import tv.miritia.csclient.mvp.model.entity.sg.bean.ItemList;
import tv.miritia.csclient.mvp.model.module.CSServerBFPModuleImpl;
import tv.miritia.csclient.mvp.presenter.BfpPresenter;
import tv.miritia.csclient.mvp.ui.adapter.BoxElementAdapter;
import tv.miritia.csclient.mvp.ui.activity.base.BaseActivity;
import tv.miritia.csclient.mvp.view.ServerControlView;
import tv.miritia.csclient.utils.DensityUtils;
import tv.miritia.csclient.utils.LogUtils;
import tv.miritia.csclient.utils.ToastUtils;
import tv.miritia.csclient.widget.view.GridSpacingItemDecoration;

/**
 * 盒子列表编辑
 */
public class EditListActivity extends BaseActivity implements ServerControlView  {
    private static final String TAG = "EditListActivity";
    @BindView(R.id.btn_top_left)
    Button btnTopLeft;
    @BindView(R.id.btn_top_right)
    Button btnTopRight;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.btn_bottom_left)
    ImageButton btnBottomLeft;
    @BindView(R.id.btn_bottom_right)
    ImageButton btnBottomRight;

    /**
     * Filled only by showCinemaProgress. currentItems refers to one of these lists rather than a
     * copy, so selection changes are made on the tab list itself.
     */
    public List<ItemList> firstTabItems, secondTabItems, thirdTabItems;
    public List<ItemList> currentItems;
    private BoxElementAdapter adapter;
    /**
     * Taken from the currentBoxPosition extra, with a default of 0. refreshList maps 0 to the
     * first tab, 1 to the third and 2 to the second.
     */
    private int boxPosition;
    /**
     * Handle of the running interval. startPolling and the lifecycle methods use it to keep at
     * most one poller alive.
     */
    private io.reactivex.disposables.Disposable pollingDisposable;
    private BfpPresenter presenter;

    /**
     * Holds the state the last toggle applied, not whether every item is currently selected.
     */
    private boolean allSelected;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_editlist;
    }

    @Override
    protected void initData() {

    }

    @Override
    public void showPlayback(com.chad.library.adapter.base.BaseQuickAdapter baseAdapter, final ItemList itemList, final ElementList element) {

    }

    @Override
    public void showServerResponse(final CsServerResponse response) {

    }

    @Override
    public void showCinemaProgress(final CinemaProgressResponse progressResponse) {
        LogUtils.debugWithTag(TAG, "bfpProgressSuccess");
        CinemaProgressManager.getInstance().update(progressResponse);
        List<ItemList> tabItemLists = new ArrayList<>();
        List<ItemList> thirdItemLists = new ArrayList<>();
        List<ItemList> secondItemLists = new ArrayList<>();
        // A response entry is dropped when its uri has no ItemList, when its content type is -1,
        // or when GuideManager has no tab item for the id. Each kept item goes into the first-tab
        // list, and also into the third list for type 3 or the second list for type 2.
        for (int i = 0; i < progressResponse.getVodPercentages().size(); i++) {
            CinemaProgressResponse.VodPercentagesBean vodPercentagesBean = progressResponse.getVodPercentages().get(i);
            ItemList itemList = ProgramManager.getInstance().findItemList(vodPercentagesBean.getUri());
            if (itemList == null) continue;
            int type = ProgramManager.getInstance().findContentType(itemList);
            if (type == -1) continue;
            ItemList tabItem;
            tabItem = GuideManager.getInstance().findItemList(itemList.getId());
            if (tabItem == null) continue;
            tabItemLists.add(tabItem);
            if (type == 3) {
                thirdItemLists.add(tabItem);
            } else if (type == 2) {
                secondItemLists.add(tabItem);
            }
        }

        List<ItemList> filteredThird = CinemaProgressManager.getInstance().filterItems(thirdItemLists, true);

        // Only the third list is filtered with true. Items that this filter removes are also taken
        // out of the first-tab list. For example, third [A, B] filtered to [A] gives diffList [B],
        // so a tab list of [A, B, C] becomes [A, C].
        List<ItemList> diffList = new ArrayList<>(thirdItemLists);
        diffList.removeAll(filteredThird);
        tabItemLists.removeAll(diffList);

        // The first list is filtered only after the diff removal, so items that the third-tab
        // filter dropped are already gone before this pass.
        List<ItemList> filteredFirst = CinemaProgressManager.getInstance().filterItems(tabItemLists, false);

        List<ItemList> filteredSecond = CinemaProgressManager.getInstance().filterItems(secondItemLists, false);

        firstTabItems = filteredFirst;
        secondTabItems = filteredSecond;
        thirdTabItems = filteredThird;

        refreshList();
    }


    @Override
    public void showEmptyState() {
        LogUtils.debugWithTag(TAG, "bfpDeleteSuccess");
        // Restarting disposes the current interval and starts a new one with zero initial delay.
        // Progress is requested again right away, and the 15-second cycle restarts from here.
        startPolling();
    }

    @Override
    public void showError(final String message) {

    }

    @Override
    public void showPlayerResponse(final CsServerResponse response) {

    }

    @Override
    public void showVolumeResponse(final CsServerResponse response) {

    }

    @Override
    public void showSwitchResponse(final CsServerResponse response) {

    }

    @Override
    public void showStopResponse(final CsServerResponse response) {
        if (response != null) {
            // Status 403 opens BoxPermissionsActivity in modeVerifyPassword, and onActivityResult
            // repeats deleteSelected when that screen returns RESULT_OK. Any other status shows
            // the server's reason.
            if (response.getStatus() == 403) {
                Intent intent = new Intent(activityContext, BoxPermissionsActivity.class);
                startActivityForResult(intent, BoxPermissionsActivity.modeVerifyPassword);
            } else {
                ToastUtils.showShortToast(response.getReason());
            }
            LogUtils.debugWithTag(TAG, response.getReason());
        } else {
            ToastUtils.showShortToast(MiritiaApplication.appContext.getString(
                    R.string.text_toast_delete_error2));
        }
    }

    @Override
    protected void initViews() {
        boxPosition = getIntent().getIntExtra("currentBoxPosition", 0);
        // The presenter must exist before startPolling, because the first interval tick calls
        // presenter.loadProgress with no initial delay.
        initPresenter();
        startPolling();
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3,
                GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(gridLayoutManager);
        int spanCount = gridLayoutManager.getSpanCount();
        int spacing = DensityUtils.dpToPx(activityContext, 8.0f);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(spanCount, spacing, false));
        // The adapter starts with whatever currentItems holds at this point. refreshList later
        // hands it the chosen tab list with setNewData.
        adapter = new BoxElementAdapter(R.layout.element_item_broadcast, currentItems);
        adapter.setEditMode(true);
        adapter.setSelectable(true);
        // Change animations are turned off so that notifyItemRangeChanged on a click redraws the
        // cell in place without a cross-fade.
        RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
        adapter.setOnItemClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter baseQuickAdapter, View view, int position) {
                EditListActivity.this.onItemClick(view, position);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * Any earlier subscription is disposed first, so repeated calls (one after each delete) leave
     * only one poller. The new handle is stored in onSubscribe. In this class polling is stopped
     * in onStop and onDestroy and is restarted by initViews, onResume and showEmptyState.
     */
    public void startPolling() {
        if (pollingDisposable != null) {
            pollingDisposable.dispose();
        }
        // Emits 0, 1, 2 and so on, on the main thread. The first value comes at once and the rest
        // every 15 seconds. Each value triggers one progress load, and onError and onComplete do
        // nothing.
        Observable.interval(0L, 15L, TimeUnit.SECONDS, io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                        pollingDisposable = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        presenter.loadProgress();
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    @OnClick({R.id.btn_top_left, R.id.btn_top_right, R.id.btn_bottom_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_top_left:
                finish();
                break;
            case R.id.btn_top_right:
                toggleSelectAll();
                break;
            case R.id.btn_bottom_right:
                deleteSelected();
                break;
        }
    }

    private void deleteSelected() {
        // Selected items with no ItemBFPInfo are skipped. With three selected and one lacking
        // info, two post bodies are sent. A null currentItems yields an empty list and the toast.
        List<CSServerVodPost> postBodyList = new ArrayList<>();
        if (currentItems != null) {
            for (ItemList itemList : currentItems) {
                if(itemList.isSelected()) {
                    ItemBFPInfo bfpInfo = CinemaProgressManager.getInstance().getBfpInfo(itemList);
                    if(bfpInfo != null) {
                        CSServerVodPost postBody = new CSServerVodPost();
                        postBody.setGlobalFileId(bfpInfo.getGlobalFileId());
                        postBodyList.add(postBody);
                    }
                }
            }
        }
        if (postBodyList.size() > 0) {
            presenter.deleteVods(postBodyList);
        } else {
            ToastUtils.showShortToast(MiritiaApplication.appContext.getString(
                    R.string.text_toast_delete_select));
        }
    }

    /**
     * On a null or empty list this returns before allSelected is set. It selects all unless every
     * item is already selected.
     */
    private void toggleSelectAll() {
        if (currentItems == null || currentItems.size() == 0) {
            return;
        }
        allSelected = false;
        // allSelected becomes the target state: true if any item is unselected, and false only
        // when all are selected. For [selected, unselected], every item becomes selected. For
        // [selected, selected], every item is cleared.
        for (ItemList itemList : currentItems) {
            if (!itemList.isSelected()) {
                allSelected = true;
                break;
            }
        }

        for (ItemList itemList : currentItems) {
            itemList.setSelected(allSelected);
        }
        updateDeleteButton();
        refreshList();
    }

    public void initPresenter() {
        // Guarded so that repeated calls keep the same presenter and init runs only once per
        // activity.
        if (presenter == null) {
            presenter = new BfpPresenter(this, new CSServerBFPModuleImpl());
            presenter.init();
        }
    }

    @Override
    protected ImageButton getBackButton() {
        return null;
    }

    /**
     * Flips one item's flag and redraws just that cell. position is the adapter position, which
     * matches currentItems because the adapter was given that list.
     */
    public void onItemClick(View view, int position) {
        if (currentItems == null) return;
        currentItems.get(position).setSelected(!currentItems.get(position).isSelected());
        if (adapter != null) {
            adapter.notifyItemRangeChanged(position, 1);
        }
        updateDeleteButton();
    }

    /**
     * Returns early until initViews has built the adapter. A response that arrives before that only
     * fills the tab fields.
     */
    public void refreshList() {
        if (adapter == null) {
            return;
        }
        // Any boxPosition other than 0, 1 or 2 leaves currentItems unchanged.
        switch (boxPosition) {
            case 0:
                currentItems = firstTabItems;
                break;
            case 1:
                currentItems = thirdTabItems;
                break;
            case 2:
                currentItems = secondTabItems;
                break;
        }
        adapter.setNewData(currentItems);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (pollingDisposable != null) {
            pollingDisposable.dispose();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Polling stops while the screen is not visible. onResume starts it again because the
        // disposed handle reports isDisposed.
        if (pollingDisposable != null) {
            pollingDisposable.dispose();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A live handle is kept, so resuming does not restart the cycle or create a second poller.
        if (pollingDisposable == null || pollingDisposable.isDisposed()) {
            startPolling();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Retries with the selection as it is now, not as it was when the 403 arrived.
        if (requestCode == BoxPermissionsActivity.modeVerifyPassword && resultCode == RESULT_OK) {
            deleteSelected();
        }
    }
    private boolean hasSelection() {
        // A null or empty list counts as having no selection, which keeps the delete icon in its
        // unselected form.
        if (currentItems == null || currentItems.size() <= 0) {
            return false;
        }
        for (ItemList itemList : currentItems) {
            if (itemList.isSelected()) {
                return true;
            }
        }
        return false;
    }

    private void updateDeleteButton() {
        // Switches the delete button between two drawables depending on whether anything is
        // selected. It changes only the icon, not whether the button is clickable.
        if (hasSelection()) {
            btnBottomRight.setImageDrawable(ContextCompat.getDrawable(activityContext,
                    R.drawable.ic_manage_btn_del));
        } else {
            btnBottomRight.setImageDrawable(ContextCompat.getDrawable(activityContext,
                    R.drawable.ic_manage_btn_del_black));
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Applied right after super.finish so the closing transition uses these animations instead
        // of the default ones.
        this.overridePendingTransition(R.anim.activity_stay,
                R.anim.activity_close);
    }
}
