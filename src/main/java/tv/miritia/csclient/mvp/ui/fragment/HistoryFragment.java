/*
 * Shows the user's play history as a three-column grid below a row of category tabs, and starts
 * playback when an item is tapped. initData creates the presenter, builds the tabs and the
 * adapter, then asks the presenter for the history; the answer comes back through showPlayHistory
 * or showHistoryError, which replace the adapter's data. allHistory holds the full list and
 * filteredHistory the subset for the selected tab; a tab tap or onResume rebuilds filteredHistory
 * from allHistory by content type. A tapped item is turned into a playlist from guide and program
 * data and handed to PlaybackController.
 */
package tv.miritia.csclient.mvp.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import tv.miritia.csclient.R;
import tv.miritia.csclient.application.MiritiaApplication;
import tv.miritia.csclient.account.AccountManager;
import tv.miritia.csclient.account.GuideManager;
import tv.miritia.csclient.account.PlaybackController;
import tv.miritia.csclient.account.ProgramManager;
import tv.miritia.csclient.mvp.model.entity.BaseEntity;
import tv.miritia.csclient.mvp.model.entity.PlayListInfo;
import tv.miritia.csclient.mvp.model.entity.sg.bean.ItemList;
import tv.miritia.csclient.mvp.model.entity.sg.bean.PlayHistory;
import tv.miritia.csclient.mvp.model.module.HistoryListModuleImpl;
import tv.miritia.csclient.mvp.presenter.HistoryListPresenter;
import tv.miritia.csclient.mvp.ui.adapter.PlayHistoryAdapter;
import tv.miritia.csclient.mvp.ui.activity.EditPlayHistoryListActivity;
import tv.miritia.csclient.mvp.ui.fragment.base.BaseFragment;
import tv.miritia.csclient.mvp.view.HistoryView;
import tv.miritia.csclient.utils.DensityUtils;
import tv.miritia.csclient.utils.ScreenUtils;
import tv.miritia.csclient.utils.AppUtils;
import tv.miritia.csclient.widget.view.GridSpacingItemDecoration;

public class HistoryFragment extends BaseFragment implements HistoryView {

    /**
     * 所有播放历史条目（原始数据）
     */
    private List<PlayHistory> allHistory;

    /**
     * 当前分类过滤后的播放历史条目（用于 RecyclerView 展示）
     */
    private List<PlayHistory> filteredHistory;

    @BindView(R.id.ll_tab)
    LinearLayout llTab;
    @BindView(R.id.hsv_tab)
    HorizontalScrollView hsvTab;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.rl_tab)
    LinearLayout rlTab;
    @BindView(R.id.tv_manager)
    TextView tvManager;
    @BindView(R.id.btn_top_left)
    ImageButton btnTopLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_top_right)
    ImageButton btnTopRight;

    private HistoryListPresenter historyPresenter;

    private PlayHistoryAdapter adapter;
    /**
     * Content type code of the selected tab, with 0 meaning no filtering; it is also sent to the
     * edit screen as the "ContentType" extra.
     */
    private int contentTypeFilter;
    /**
     * Index of the selected tab, kept so onResume can reapply the same filter.
     */
    private int selectedCategory;
    /**
     * Disposed and set to null in onDestroy.
     */
    private io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_manager_base;
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected ImageButton getHomeButton() {
        // The top-right button is given to the base fragment as its home button; its click calls
        // AppUtils.prepareContext.
        return btnTopRight;
    }

    @Override
    protected void initData() {

        // The presenter is created and initialised only once, so a repeated initData call reuses
        // it.
        if(historyPresenter==null){
            historyPresenter = new HistoryListPresenter(this, new HistoryListModuleImpl());
            historyPresenter.init();
        }

        // Starting from the account's cached history lets tab filtering work before the
        // presenter's query answers.
        this.allHistory = AccountManager.getInstance().getPlayHistories();

        //1.初始化播放历史数据
        btnTopLeft.setVisibility(View.VISIBLE);
        btnTopRight.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText(MiritiaApplication.appContext.getString(R.string.mine_text_play_history));
        // tabbar
        LinearLayout.LayoutParams tabbarParams = (LinearLayout.LayoutParams)hsvTab.getLayoutParams();
        tabbarParams.width = ScreenUtils.getScreenWidth(getActivity());
        tabbarParams.weight = 1;
        hsvTab.setLayoutParams(tabbarParams);

        // Each title becomes a TextView tagged with its index, and the click handler reads the tag
        // back as the category; for example the third title gets tag 2, which filterHistory maps
        // to content type 1004.
        String[] array = getCategoryTitles();
        int i = 0;
        int length = array.length;
        for (String str : array) {
            TextView textView = new TextView(getActivity());
            textView.setTextSize(15);
            textView.setTextColor(Color.WHITE);
            textView.setAlpha(0.6f);
            int padding1 = DensityUtils.dp2px(getActivity(), 10.0f);
            int padding2 = DensityUtils.dp2px(getActivity(), 4.0f);
            textView.setPadding(padding1, padding2, padding1, padding2);
            textView.setTag(i);
            // selectTab is applied to the first tab, matching selectedCategory's initial value of
            // 0.
            if (i == 0) {
                selectTab(textView);
            }
            if (TextUtils.isEmpty(str)) {
                str = "";
            }
            textView.setText(str);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.rightMargin = DensityUtils.dp2px(getActivity(), 12.0f);
            // i is incremented before the check, so only the last tab reaches i equal to length
            // and loses its right margin; with six titles, the sixth tab's margin is 0.
            i++;
            if (i >= length) {
                params.rightMargin = 0;
            }
            textView.setLayoutParams(params);
            llTab.addView(textView);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(v);
                    // The tag is the Integer stored by setTag(i), so the cast unboxes it back to
                    // the tab index.
                    selectCategory((int) v.getTag());
                }
            });
        }

        //2.初始化播放历史 adapter
        this.filteredHistory = AccountManager.getInstance().getPlayHistories();
        setupRecyclerView();
        // The result arrives later through showPlayHistory or showHistoryError.
        historyPresenter.queryHistoryList();
    }

    private void setupRecyclerView() {
        // The tab strip is hidden with INVISIBLE, which keeps its space in the layout, when there
        // is nothing to show.
        if (filteredHistory == null || filteredHistory.size() == 0) {
            hsvTab.setVisibility(View.INVISIBLE);
        } else {
            hsvTab.setVisibility(View.VISIBLE);
        }
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 3, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        int spanCount = manager.getSpanCount();
        int spacing = DensityUtils.dp2px(MiritiaApplication.appContext, 8);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(spanCount, spacing, false));

        // The adapter must exist before showEmptyTip runs, because that method sets the adapter's
        // empty view.
        adapter = new PlayHistoryAdapter(R.layout.element_item_broadcast, filteredHistory);
        showEmptyTip();

        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {

                // Items of content type 1001 are ignored; any other item is played as a BaseEntity
                // with content type 1005, carrying the item's uri as its id together with its
                // idRef.
                PlayHistory item = (PlayHistory) adapter.getItem(position);
                if (item == null) return;
                if (item.getContentType() == 1001) {
                    return;
                }
                String uri = item.getUri();
                BaseEntity playItem = new BaseEntity();
                playItem.setItemId(uri);
                playItem.setIdRef(item.getIdRef());
                playItem.setContentType(1005);
                playItem.setSptContentType(item.getSptContentType());
                // The playlist stays empty unless collectPlayList fills it, which it does only for
                // sptContentType 2 or 3.
                ArrayList<PlayListInfo> playlist = new ArrayList<>();
                ItemList itemList = GuideManager.getInstance().findItemList(uri);
                collectPlayList(itemList, playlist, item);
                PlaybackController.getInstance().setPlayListCache(playlist);
                PlaybackController.getInstance().checkLocationThenPlay(playItem);
                // After playback starts, the grid is refreshed for every item except those with
                // sptContentType 2.
                if(item.getSptContentType()!=2){
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * For sptContentType 2 the playlist holds just the tapped item; for 3 it holds every type-3
     * entry of allHistory in list order, each looked up in the guide by its own uri. For example,
     * a history with three type-3 entries yields three PlayListInfo entries whichever of them was
     * tapped.
     */
    private void collectPlayList(ItemList itemList, List<PlayListInfo> playlist, PlayHistory item) {
        if (item.getSptContentType() == 2) {
            buildPlayListInfo(item, itemList, playlist);
        } else if (item.getSptContentType() == 3) {
            List<PlayHistory> mods = new ArrayList<>();
            for (PlayHistory history : allHistory) {
                if (history.getSptContentType() == 3) {
                    mods.add(history);
                }
            }
            for (PlayHistory mod : mods) {
                // The ItemList passed in for the tapped item is overwritten here with each entry's
                // own lookup.
                itemList = GuideManager.getInstance().findItemList(mod.getUri());
                buildPlayListInfo(mod, itemList, playlist);
            }
        }
    }

    /**
     * Without an ItemList, id stays empty and idRef comes from the history entry; otherwise both
     * come from the ItemList. The play URL is resolved from that idRef, while name, description
     * and icon are filled only when ProgramManager returns an event for it.
     */
    private void buildPlayListInfo(PlayHistory item, ItemList itemList, List<PlayListInfo> playlist) {
        String id = "";
        String idRef = "";
        if (itemList == null) {
            idRef = item.getIdRef();
        } else {
            id = itemList.getId();
            idRef = itemList.getIdRef();
        }
        PlayListInfo listInfo = new PlayListInfo();
        listInfo.setItemId(id);
        listInfo.setIdRef(idRef);
        listInfo.setPlayUrl(GuideManager.getInstance().resolvePlayUrl(idRef));

        BaseEntity entity = ProgramManager.getInstance().getEventEntity(idRef);
        if (entity != null) {
            listInfo.setName(GuideManager.getInstance().pickName(entity.getNameInfos()));
            listInfo.setDesc(GuideManager.getInstance().pickDescription(entity.getDescriptionInfos()));
            listInfo.setIconUri(GuideManager.getInstance().pickIconUri(entity.getIconInfos()));
        }
        playlist.add(listInfo);
    }

    /**
     * Inflates the no-data page without a parent and sets it as the adapter's empty view, which
     * BaseQuickAdapter shows whenever its data is empty; it also makes rlTab visible.
     */
    private void showEmptyTip() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.pager_no_data, null);
        TextView tvDesc = view.findViewById(R.id.tv_tip_desc);
        TextView tvMore = view.findViewById(R.id.tv_tip);
        ImageView ivTip = view.findViewById(R.id.iv_tip);
        rlTab.setVisibility(View.VISIBLE);
        tvMore.setVisibility(View.VISIBLE);
        tvDesc.setVisibility(View.VISIBLE);
        tvDesc.setText(MiritiaApplication.appContext.getString(R.string.tip_content_not_played_yet));
        ivTip.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ic_empty_tips));
        adapter.setEmptyView(view);
    }

    private void selectCategory(int category) {
        selectedCategory = category;
        filteredHistory = filterHistory(selectedCategory);
        refreshList();
    }

    /**
     * Maps the tab index to a content type code: 0 to 0 (no filter), 1 to 1005, 2 to 1004, 3 to
     * 1002, 4 to 1003, 5 to 1006. An index outside 0 to 5 keeps the previous filter. With filter 0
     * the result is the allHistory list itself rather than a new list.
     */
    private List<PlayHistory> filterHistory(int category) {
        List<PlayHistory> list = new ArrayList<>();
        // This notify runs before the new list is built; refreshList notifies again after it
        // replaces the data.
        if (adapter!=null){
            adapter.notifyDataSetChanged();
        }
        switch (category) {
            case 0:
                contentTypeFilter = 0;
                break;
            case 1:
                contentTypeFilter = 1005;
                break;
            case 2:
                contentTypeFilter = 1004;
                break;
            case 3:
                contentTypeFilter = 1002;
                break;
            case 4:
                contentTypeFilter = 1003;
                break;
            case 5:
                contentTypeFilter = 1006;
                break;
            default:
                break;
        }
        if (contentTypeFilter == 0) {
            list = allHistory;
        } else {
            for (PlayHistory item : allHistory) {
                if (item.getContentType() == contentTypeFilter) {
                    list.add(item);
                }
            }
        }
        return list;
    }

    /**
     * Nothing happens without an adapter; a null filteredHistory leaves the adapter's data as it
     * is but still updates the manage button.
     */
    private void refreshList() {
        if (adapter != null) {
            if (filteredHistory != null) {
                adapter.replaceData((Collection) filteredHistory);
                adapter.notifyDataSetChanged();
            }
            updateManageButton();
        }
    }

    /**
     * The manage button is hidden while the current tab has no entries.
     */
    private void updateManageButton() {

        if (filteredHistory == null || filteredHistory.size() == 0) {
            tvManager.setVisibility(View.INVISIBLE);
        } else {
            tvManager.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The binding class calls this method for clicks on all three ids, so the switch on the view
     * id picks the action.
     */
    @OnClick({R.id.btn_top_left, R.id.btn_top_right, R.id.tv_manager})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_manager:
                openEditList();
                break;
            case R.id.btn_top_left:
                popBackStack();
                break;
            case R.id.btn_top_right:
                AppUtils.prepareContext(getActivity());
                break;
            default:
                break;
        }
    }

    /**
     * REORDER_TO_FRONT brings an existing edit activity forward instead of starting another; the
     * extra carries the current filter, which is 0 on the first tab.
     */
    private void openEditList() {
        Activity activity = getActivity();
        if (activity == null) return;
        Intent i = new Intent(activity, EditPlayHistoryListActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        i.putExtra("ContentType", contentTypeFilter);
        startActivity(i);
        activity.overridePendingTransition(R.anim.activity_open, R.anim.activity_stay);
    }

    /**
     * Rereads the account's cached history and reapplies the selected tab, so changes made to that
     * history are shown on return.
     */
    @Override
    public void onResume() {
        super.onResume();
        this.allHistory = AccountManager.getInstance().getPlayHistories();
        filteredHistory = filterHistory(selectedCategory);
        refreshList();
    }

    //-----------------mvp--------------------------------------------------

    @Override
    public void onReady() {
        super.onReady();
        notifyAdapterChanged();
    }

    @Override
    public void showLoading() {
        super.showLoading();
        notifyAdapterChanged();
    }

    @Override
    public void hideLoading() {

    }

    /**
     * The notify is skipped before setupRecyclerView has created the adapter.
     */
    private void notifyAdapterChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The presenter is told to release its resources; the null checks let a second call pass
     * without error.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if(historyPresenter!=null){
            historyPresenter.onDestroy();
        }
        if (disposables != null) {
            disposables.dispose();
            disposables = null;
        }
    }

    @Override
    public void showHistoryMessage(String data) {

    }

    @Override
    public void showHistoryDeleted() {

    }
    /**
     * The presenter's list becomes allHistory and is placed in the adapter whole, not narrowed to
     * the selected tab; the filter is applied again on the next tab tap or onResume. The tab strip
     * is hidden when the list is empty.
     */
    @Override
    public void showPlayHistory(List<PlayHistory> list) {
        Log.d(logTag,"getHistoryListSuccess: ");
        allHistory = list;
        adapter.replaceData((Collection) allHistory);
        adapter.notifyDataSetChanged();
        if (allHistory == null || allHistory.size() == 0) {
            hsvTab.setVisibility(View.INVISIBLE);
        } else {
            hsvTab.setVisibility(View.VISIBLE);
        }
    }

        /**
         * On failure the account's cached history is shown instead, with the same adapter and
         * tab-strip steps as a successful answer.
         */
        @Override
    public void showHistoryError(String data) {
        Log.d(logTag,"getHistoryListFailed: "+data);
        allHistory = AccountManager.getInstance().getPlayHistories();
        adapter.replaceData((Collection) allHistory);
        adapter.notifyDataSetChanged();
        if (allHistory == null || allHistory.size() == 0) {
            hsvTab.setVisibility(View.INVISIBLE);
        } else {
            hsvTab.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showHistoryWarning(String data) {
    }

    @Override
    public void showHistoryEmpty() {}

    /**
     * The array order defines the tab indices used by filterHistory; for example the second title
     * gets index 1, which maps to content type 1005.
     */
    private String[] getCategoryTitles(){

        return new String[]{
                MiritiaApplication.appContext.getString(R.string.title_category_all),
                MiritiaApplication.appContext.getString(R.string.title_category_music),
                MiritiaApplication.appContext.getString(R.string.title_category_movie),
                MiritiaApplication.appContext.getString(R.string.title_category_broadcast),
                MiritiaApplication.appContext.getString(R.string.title_category_tv),
                MiritiaApplication.appContext.getString(R.string.title_category_event)
        };
    }
}
