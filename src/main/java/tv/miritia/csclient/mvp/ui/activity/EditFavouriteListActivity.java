/*
 * Shows a three-column grid of favourites in edit mode, where the user taps items to mark them,
 * selects or clears all, and deletes the marked ones. initData loads the list, filtered by the
 * ContentType extra when it is non-zero, and hands that same list object to FavouriteAdapter.
 * Selection lives on each FavouriteInfo, so taps, select-all and delete all read and write the
 * list directly. After every change the bottom-right icon is redrawn to show whether anything is
 * selected, and a delete reloads the list from AccountManager.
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
import java.util.List;

import tv.miritia.csclient.R;
import tv.miritia.csclient.application.MiritiaApplication;
import tv.miritia.csclient.account.AccountManager;
import tv.miritia.csclient.db.DatabaseManager;
import tv.miritia.csclient.mvp.model.entity.sg.bean.FavouriteInfo;
import tv.miritia.csclient.mvp.ui.adapter.FavouriteAdapter;
import tv.miritia.csclient.mvp.ui.activity.base.BaseActivity;
import tv.miritia.csclient.utils.DensityUtils;
import tv.miritia.csclient.utils.ToastUtils;
import tv.miritia.csclient.widget.view.GridSpacingItemDecoration;

public class EditFavouriteListActivity extends BaseActivity {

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
    private int contentType;
    private List<FavouriteInfo> favourites;
    private FavouriteAdapter favouriteAdapter;
    private boolean allSelected;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_editlist;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {
        // 0 is both the default when the extra is absent and the value that loads all favourites.
        contentType = getIntent().getIntExtra("ContentType", 0);
        if (contentType != 0) {
            favourites = AccountManager.getInstance().getFavouritesByType(contentType);
        } else {
            favourites = AccountManager.getInstance().getFavouriteList();
        }

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(gridLayoutManager);
        int spanCount = gridLayoutManager.getSpanCount();
        // 8 dp converted to pixels for this screen's density and used as the gap between grid
        // cells.
        int spacing = DensityUtils.dpToPx(activityContext, 8.0F);

        recyclerView.addItemDecoration(new GridSpacingItemDecoration(spanCount, spacing, false));

        // A null list leaves the grid with no adapter; the click handlers check favourites for
        // null before using it.
        if (favourites == null) {
            return;
        }

        favouriteAdapter = new FavouriteAdapter(R.layout.element_item_broadcast, favourites);
        favouriteAdapter.setEditMode(true);
        favouriteAdapter.setSelectable(true);
        // Turning off change animations lets a selection toggle redraw an item in place without a
        // cross-fade.
        RecyclerView.ItemAnimator animator = recyclerView.getItemAnimator();
        if (animator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        }
        favouriteAdapter.setOnItemClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                onItemClicked(view, position);
            }
        });
        recyclerView.setAdapter(favouriteAdapter);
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
                // Runs after the reload, so the icon reflects the selection state of the freshly
                // loaded list.
                updateDeleteButton();
                break;
        }
    }

    /**
     * Collects every selected item, deletes them in one database call and reloads; with nothing
     * selected, it only shows a toast.
     */
    private void deleteSelected() {
        List<FavouriteInfo> allSelected = new ArrayList<>();
        for (int i = 0; favourites != null && i < favourites.size(); ++i) {
            FavouriteInfo favouriteInfo = favourites.get(i);
            if (favouriteInfo.isSelected()) {
                allSelected.add(favouriteInfo);
            }
        }
        if (allSelected.size() > 0) {
            DatabaseManager.getInstance(activityContext).deleteFavourites(allSelected);
            reloadFavourites();
        } else {
            ToastUtils.showShortToast(MiritiaApplication.appContext.getString(R.string.text_select_content_delete));
        }
    }

    private void toggleSelectAll() {
        if (favourites == null || favourites.size() == 0) {
            return;
        }

        // Selects all unless every item is already selected, whether by this button or by taps.
        allSelected = false;
        for (int i = 0; i < favourites.size(); ++i) {
            if (!favourites.get(i).isSelected()) {
                allSelected = true;
                break;
            }
        }

        // For example, with three items and two selected, one unselected item is found, so all
        // three become selected; with all three selected, the flag stays false and every item is
        // cleared.
        for (int i = 0; i < favourites.size(); ++i) {
            FavouriteInfo favouriteInfo = favourites.get(i);
            favouriteInfo.setSelected(allSelected);
        }

        // The adapter gets back the same list instance it already holds, then redraws every item.
        favouriteAdapter.setNewData(favourites);
        favouriteAdapter.notifyDataSetChanged();

        updateDeleteButton();
    }

    public void onItemClicked(View view, int position) {
        if (favourites != null) {
            boolean selected = favourites.get(position).isSelected();
            favourites.get(position).setSelected(!selected);
            // Redraws only the tapped item.
            favouriteAdapter.notifyItemRangeChanged(position, 1);

            updateDeleteButton();
        }
    }

    /**
     * Uses the same filter as initData, so deleted items disappear and the adapter's list is
     * replaced.
     */
    public void reloadFavourites() {
        if (contentType != 0) {
            favourites = AccountManager.getInstance().getFavouritesByType(contentType);
        } else {
            favourites = AccountManager.getInstance().getFavouriteList();
        }

        favouriteAdapter.setNewData(favourites);
        favouriteAdapter.notifyDataSetChanged();
    }

    /**
     * Returns true at the first selected item and false for a null or empty list.
     */
    private boolean hasSelection() {
        if (favourites != null && favourites.size() > 0) {
            for (int i = 0; i < favourites.size(); ++i) {
                FavouriteInfo favouriteInfo = favourites.get(i);
                if (favouriteInfo.isSelected()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The delete icon's appearance signals whether a delete would act on anything.
     */
    private void updateDeleteButton() {
        if (hasSelection()) {
            btnBottomRight.setImageDrawable(ContextCompat.getDrawable(activityContext, R.drawable.ic_manage_btn_del));
        } else {
            btnBottomRight.setImageDrawable(ContextCompat.getDrawable(activityContext, R.drawable.ic_manage_btn_del_black));
        }
    }

    @Override
    public void finish() {
        super.finish();
        // The close animation runs on every exit path, because all of them go through finish.
        overridePendingTransition(R.anim.activity_stay, R.anim.activity_close);
    }

    @Override
    protected ImageButton getBackButton() {
        return null;
    }
}
