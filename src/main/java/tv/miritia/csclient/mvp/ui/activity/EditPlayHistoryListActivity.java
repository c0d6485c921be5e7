/*
 * Loads play history entries from AccountManager into a three-column grid, where each tap flips an
 * entry's selected flag. Delete removes the selected entries through DatabaseManager and passes
 * the same entries to HistoryListPresenter. It then reloads the list with the same content-type
 * rule used at start. Presenter callbacks come back through showPlayHistory, which applies that
 * rule itself, and through showHistoryDeleted, which reloads and closes the loading dialog. The
 * selection lives in the PlayHistory objects held by playHistories, which the adapter also shows.
 */
package tv.miritia.csclient.mvp.ui.activity;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import tv.miritia.csclient.R;
import tv.miritia.csclient.account.AccountManager;
import tv.miritia.csclient.application.MiritiaApplication;
import tv.miritia.csclient.db.DatabaseManager;
import tv.miritia.csclient.mvp.model.entity.sg.bean.PlayHistory;
import tv.miritia.csclient.mvp.model.module.HistoryListModuleImpl;
import tv.miritia.csclient.mvp.presenter.HistoryListPresenter;
import tv.miritia.csclient.mvp.ui.adapter.PlayHistoryAdapter;
import tv.miritia.csclient.mvp.ui.activity.base.BaseActivity;
import tv.miritia.csclient.mvp.view.HistoryView;
import tv.miritia.csclient.utils.DensityUtils;
import tv.miritia.csclient.utils.LogUtils;
import tv.miritia.csclient.utils.ToastUtils;
import tv.miritia.csclient.widget.view.GridSpacingItemDecoration;
import tv.miritia.csclient.widget.view.LoadingDialog;

/**
 * Play history editing screen. It shows every history entry, or only one content type when the
 * "ContentType" extra is non-zero. Selected entries are deleted from the local database and from
 * the server's copy of the history.
 */
public class EditPlayHistoryListActivity extends BaseActivity implements HistoryView {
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

    private PlayHistoryAdapter adapter;
    /**
     * Created in initData. deleteSelected depends on it being set there.
     */
    private HistoryListPresenter presenter;
    /**
     * Replaced on each reload and on showPlayHistory. Selection flags belong to the objects in
     * this list, so a reload shows whatever flags the new objects carry.
     */
    private List<PlayHistory> playHistories;
    private LoadingDialog loadingDialog;
    /**
     * Zero, which is also the value when the extra is missing, means no type filter. Any other
     * value limits the list to entries with that content type.
     */
    private int contentType;
    private boolean allSelected;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_editlist;
    }

    @Override
    protected void initData() {
        presenter = new HistoryListPresenter(this, new HistoryListModuleImpl());
    }

    @Override
    public void showHistoryMessage(final String removeMsg) {

    }

    @Override
    public void showHistoryError(final String error) {

    }

    @Override
    public void showHistoryEmpty() {

    }

    @Override
    public void showHistoryWarning(final String warning) {
        LogUtils.logDebug(warning);
        // A warning also closes the loading dialog, so the dialog is dismissed on this path as
        // well as on showHistoryDeleted.
        dismissLoading();
    }

    @Override
    protected void initViews() {
        // 得到跳过来时携带的数据
        contentType = getIntent().getIntExtra("ContentType", 0);
        if (contentType != 0) {
            // Uses the same branch as reloadData, so both read the same subset.
            playHistories = AccountManager.getInstance().getPlayHistoriesByType(contentType);
        } else {
            playHistories = AccountManager.getInstance().getPlayHistories();
        }
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3,
                GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(gridLayoutManager);
        int spanCount = gridLayoutManager.getSpanCount();
        // 8 dp of spacing between the three columns, converted to pixels for the decoration.
        int spacing = DensityUtils.dpToPx(MiritiaApplication.appContext, 8f);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(spanCount, spacing, false));
        adapter = new PlayHistoryAdapter(R.layout.element_item_broadcast, playHistories);
        adapter.setEditMode(true);
        adapter.setSelectable(true);
        RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
        // Without change animations, notifyItemRangeChanged in onItemClick redraws the tapped cell
        // in place.
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }

        adapter.setOnItemClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final com.chad.library.adapter.base.BaseQuickAdapter baseQuickAdapter, final View view,
                              final int position) {
                EditPlayHistoryListActivity.this.onItemClick(view, position);
            }
        });
        recyclerView.setAdapter(adapter);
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
                // Runs after deleteSelected, so the icon follows the list that reloadData has just
                // installed, or the unchanged list when nothing was selected.
                updateDeleteButton();
                break;
        }
    }

    /**
     * Deletes from the database and asks the server to delete its copies, then reloads the whole
     * list instead of removing rows from the adapter. If nothing is selected, it shows a toast and
     * leaves the list as it is.
     */
    private void deleteSelected() {
        List<PlayHistory> willDeletePlayHistories = new ArrayList<>();
        for (PlayHistory playHistory : playHistories) {
            if (playHistory.isSelected()) {
                willDeletePlayHistories.add(playHistory);
            }
        }
        if(willDeletePlayHistories.size() > 0) {
            // The database delete and the presenter request get the same list. reloadData then
            // reads from AccountManager, not from the adapter.
            DatabaseManager.getInstance(activityContext).deletePlayHistories(willDeletePlayHistories);
            presenter.deleteHistoryList(willDeletePlayHistories);
            reloadData();
        } else {

            ToastUtils.showShortToast(MiritiaApplication.appContext.getString(
                    R.string.text_select_content_delete));
        }
    }

    public void dismissLoading() {
        try {
            // Does nothing when the dialog is null or not showing. Any exception from dismiss is
            // printed and swallowed so the caller carries on.
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * On a null or empty list this returns before allSelected is set.
     */
    private void toggleSelectAll() {
        if (playHistories == null || playHistories.size() == 0) {
            return;
        }
        allSelected = false;
        // allSelected is the state to apply: true if any entry is unselected, and false only when
        // all are already selected. Three entries with one unselected end with all three selected,
        // and three selected entries end with none selected.
        for (PlayHistory playHistory : playHistories) {
            if (!playHistory.isSelected()) {
                allSelected = true;
                break;
            }
        }
        for (PlayHistory favoriteItem : playHistories) {
            favoriteItem.setSelected(allSelected);
        }
        // The whole grid is redrawn because every entry's flag may have changed.
        adapter.replaceData((Collection<PlayHistory>) playHistories);
        adapter.notifyDataSetChanged();
        updateDeleteButton();
    }

    @Override
    protected ImageButton getBackButton() {
        return null;
    }

    public void onItemClick(View view, int position) {

        // Only a null list is guarded. position comes from the adapter, which shows this same
        // list.
        if (playHistories == null) return;
        playHistories.get(position).setSelected(!playHistories.get(position).isSelected());
        adapter.notifyItemRangeChanged(position, 1);

        updateDeleteButton();
    }

    /**
     * Must apply the same type rule as initViews, so the list keeps its content type after a
     * delete.
     */
    public void reloadData() {
        if (contentType != 0) {
            playHistories = AccountManager.getInstance().getPlayHistoriesByType(contentType);
        } else {
            playHistories = AccountManager.getInstance().getPlayHistories();
        }
        // setNewData hands the adapter the new list, so its positions line up with playHistories
        // for later taps.
        adapter.setNewData(playHistories);
        adapter.notifyDataSetChanged();
    }

    private boolean hasSelection() {
        // A null or empty list counts as no selection.
        if (playHistories == null || playHistories.size() <= 0) {
            return false;
        }
        for (PlayHistory playHistory : playHistories) {
            if (playHistory.isSelected()) {
                return true;
            }
        }
        return false;
    }

    private void updateDeleteButton() {
        // Only the drawable changes. The button stays clickable, and deleteSelected shows a toast
        // when nothing is chosen.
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
        this.overridePendingTransition(R.anim.activity_stay,
                R.anim.activity_close);
    }

    @Override
    public void showPlayHistory(final List<PlayHistory> playHistories) {
        List<PlayHistory> finalResult = new ArrayList<>();
        // With a non-zero contentType, only matching entries are kept. For contentType 2 and
        // entries typed 1, 2 and 2, the two type-2 entries remain. With zero, the given list is
        // used as it is.
        if (contentType != 0) {
            for (PlayHistory playHistory : playHistories) {
                if (playHistory.getContentType() == contentType) {
                    finalResult.add(playHistory);
                }
            }
            this.playHistories = finalResult;
        } else {
            this.playHistories = playHistories;
        }

        adapter.replaceData((Collection<PlayHistory>) this.playHistories);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showHistoryDeleted() {
        // Reloads from AccountManager rather than from the callback's data, then closes the
        // loading dialog.
        reloadData();
        dismissLoading();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
