/*
 * Shows the user's favourites as a three-column grid, filtered by a row of category tabs. initData
 * builds the tabs, grid and adapter and wires item clicks. onResume and each tab click reload the
 * list through loadFavourites, which also sets the contentType field later sent to the edit
 * screen. An item click turns the favourite into a scene or a playable entity, fills the playback
 * list cache for some kinds, and asks PlaybackController to play. The adapter must exist before
 * loadFavourites or showEmptyView run.
 */
package tv.miritia.csclient.mvp.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import tv.miritia.csclient.R;
import tv.miritia.csclient.account.AccountManager;
import tv.miritia.csclient.account.GuideManager;
import tv.miritia.csclient.account.PlaybackController;
import tv.miritia.csclient.account.ProgramManager;
import tv.miritia.csclient.application.MiritiaApplication;
import tv.miritia.csclient.mvp.model.entity.BaseEntity;
import tv.miritia.csclient.mvp.model.entity.PlayListInfo;
import tv.miritia.csclient.mvp.model.entity.SceneEntity;
import tv.miritia.csclient.mvp.model.entity.sg.bean.FavouriteInfo;
import tv.miritia.csclient.mvp.model.entity.sg.bean.ItemList;
import tv.miritia.csclient.mvp.ui.activity.EditFavouriteListActivity;
import tv.miritia.csclient.mvp.ui.adapter.FavouriteAdapter;
import tv.miritia.csclient.mvp.ui.fragment.base.BaseFragment;
import tv.miritia.csclient.utils.AppUtils;
import tv.miritia.csclient.utils.DensityUtils;
import tv.miritia.csclient.utils.ScreenUtils;
import tv.miritia.csclient.widget.view.GridSpacingItemDecoration;

/**
 * 描述: 收藏
 */
public class FavoritesFragment extends BaseFragment {

    @BindView(R.id.btn_top_left)
    ImageButton btnTopLeft;
    @BindView(R.id.btn_top_right)
    ImageButton btnTopRight;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_manager)
    TextView tvManager;
    @BindView(R.id.rl_tab)
    LinearLayout rlTab;
    @BindView(R.id.ll_tab)
    LinearLayout llTab;
    @BindView(R.id.hsv_tab)
    HorizontalScrollView hsvTab;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * This is an index into getCategoryTitles, so 0 to 6; onResume reloads whichever tab it holds.
     */
    private int currentTab = 0;  //默认tab选中第一个
    /**
     * This is the list currently handed to the adapter. It may be null, which updateEmptyView
     * treats like an empty list.
     */
    private List<FavouriteInfo> favourites;
    private FavouriteAdapter adapter;
    /**
     * loadFavourites sets this from the tab index, and openEditList sends it as the ContentType
     * extra.
     */
    private int contentType = 0; // 收藏的内容类型 (初始化为0,表示收藏列表）

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_manager_base;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected ImageButton getHomeButton() {
        return btnTopRight;
    }

    @Override
    protected void initData() {
        btnTopLeft.setVisibility(View.VISIBLE);
        btnTopRight.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText(MiritiaApplication.appContext.getString(R.string.mine_text_my_collection));
        // The tab scroller is sized to the full screen width with weight 1; the tabs inside it
        // scroll sideways when their total width is larger.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) hsvTab.getLayoutParams();
        params.width = ScreenUtils.getScreenWidth(getActivity());
        params.weight = 1f;
        hsvTab.setLayoutParams(params);

        // One TextView per title is appended to llTab. Its tag holds its index, so the click
        // handler can map it back to a tab.
        String[] tabNames = getCategoryTitles();
        int num = 0;
        for (int i = 0; i < tabNames.length; i++) {
            String s = tabNames[i];
            TextView textView = new TextView(getActivity());
            textView.setTextSize(15);
            textView.setTextColor(Color.WHITE);
            textView.setAlpha(0.6f);
            // The padding is 10dp on the sides and 4dp top and bottom, converted to pixels for the
            // device density.
            int w1 = DensityUtils.dp2px(getActivity(), 10);
            int h1 = DensityUtils.dp2px(getActivity(), 4);
            textView.setPadding(w1, h1, w1, h1);
            textView.setTag(i);
            // num is still 0 only on the first pass, so only the first tab starts selected.
            if (num == 0) selectTab(textView);
            if (TextUtils.isEmpty(s)) {
                s = "";
            }
            textView.setText(s);
            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            int i1 = DensityUtils.dp2px(getActivity(), 12);
            params1.rightMargin = i1;
            // After the increment, num counts the tabs built so far, so reaching the array length
            // marks the last tab, whose right margin is dropped. With seven titles, tabs 0 to 5
            // get 12dp and tab 6 gets 0.
            num++;
            if (num >= tabNames.length) {
                params1.rightMargin = 0;
            }
            textView.setLayoutParams(params1);
            llTab.addView(textView);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The first call receives the view; the second receives the integer tag and
                    // reloads the list for that tab.
                    selectTab(view);
                    int tag = (Integer) view.getTag();
                    selectTab(tag);
                }
            });
        }


        // This initial list alone decides the tab row's visibility; later reloads never touch
        // hsvTab. INVISIBLE keeps its space in the layout.
        favourites = AccountManager.getInstance().getFavouriteList();

        if (favourites == null || favourites.size() == 0) {
            hsvTab.setVisibility(View.INVISIBLE);
        } else {
            hsvTab.setVisibility(View.VISIBLE);
        }

        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // The span count read back is 3, and the decoration gets it together with an 8dp gap.
        int itemCount = layoutManager.getSpanCount();
        int width = DensityUtils.dp2px(MiritiaApplication.appContext, 8.0F); // item之间的距离
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(itemCount, width, false));
        // The adapter is built from the initial list here, before showEmptyView, which attaches
        // the empty view to it.
        adapter = new FavouriteAdapter(R.layout.element_item_broadcast, favourites);

        showEmptyView(); //空布局

        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, final View view, int position) {
                // When getItem returns null, the click is ignored.
                FavouriteInfo model = (FavouriteInfo) adapter.getItem(position);
                if (model == null) {
                    return;
                }
                // Scene favourites skip the play list: a SceneEntity is built from the favourite
                // and played directly with content type 1001.
                if (model.getContentType() == 1001) {  // 场景
                    SceneEntity sceneEntity = new SceneEntity();
                    sceneEntity.setName(model.getTitle());
                    sceneEntity.setDuration(model.getDuration());
                    sceneEntity.setSceneIconUrl(model.getIconUri());
                    sceneEntity.setSceneId(model.getSceneId());
                    sceneEntity.setSceneType(model.getSceneType());
                    sceneEntity.setContentType(1001);
                    sceneEntity.setSceneJustCreate(true);
                    PlaybackController.getInstance().checkLocationThenPlay(sceneEntity);
                    adapter.notifyDataSetChanged();
                    return;
                }

                // For every other favourite, the URI becomes the item id and the content type is
                // fixed at 1005, whatever the favourite's own type.
                String uri = model.getUri();

                BaseEntity item = new BaseEntity();
                item.setItemId(uri);
                item.setIdRef(model.getIdRef());
                item.setContentType(1005);
                item.setSptContentType(model.getSptContentType());

                final ArrayList<PlayListInfo> playList = new ArrayList<>();

                // This may return null; fillPlayListInfo then uses the favourite's own idRef and
                // duration.
                ItemList itemList = GuideManager.getInstance().findItemList(uri);

                // 拼装播放列表
                appendPlayList(itemList, playList, model);

                // The cache is replaced before playback starts, even with an empty list when
                // appendPlayList added nothing.
                PlaybackController.getInstance().setPlayListCache(playList);

                PlaybackController.getInstance().checkLocationThenPlay(item);
                // Items with sptContentType 2 skip the adapter refresh after playback is
                // requested.
                if (model.getSptContentType() != 2) {
                    adapter.notifyDataSetChanged();
                }
            }
        });

    }

    /**
     * An sptContentType of 2 adds one entry built from the clicked favourite. A value of 3 adds
     * one entry for each favourite from getFavourites(), in that list's order, and ignores the
     * passed itemList. Any other value leaves the list empty.
     */
    private void appendPlayList(ItemList itemList, List<PlayListInfo> playListInfos, FavouriteInfo model) {
        if (model.getSptContentType() == 2) {
            fillPlayListInfo(model, itemList, playListInfos);
        } else if (model.getSptContentType() == 3) {
            List<FavouriteInfo> favourites = AccountManager.getInstance().getFavourites();
            for (int i = 0; i < favourites.size(); i++) {
                FavouriteInfo favouriteInfo = favourites.get(i);
                itemList = GuideManager.getInstance().findItemList(favouriteInfo.getUri());
                // Each entry passes its own favourite as the fallback, so an unresolved item list
                // gets that favourite's idRef and duration.
                fillPlayListInfo(favouriteInfo, itemList, playListInfos);
            }
        }
    }

    /***
     * 投递到播放列表
     */
    private void fillPlayListInfo(FavouriteInfo model, ItemList itemList, List<PlayListInfo> playListInfos) {
        PlayListInfo playListInfo = new PlayListInfo();

        long duration;
        String itemId;
        String idRef;
        // Without a guide item, the entry gets an empty item id. Example: with itemList null,
        // idRef "a" and duration 30, the entry gets itemId "", idRef "a" and duration 30.
        if (itemList == null) {
            idRef = model.getIdRef();
            duration = model.getDuration();
            itemId = "";
        } else {
            itemId = itemList.getId();
            idRef = itemList.getIdRef();
            duration = itemList.getDuration();
        }
        playListInfo.setItemId(itemId);
        playListInfo.setIdRef(idRef);
        playListInfo.setDuration(duration);

        // The chosen idRef drives both the play URL lookup and the event lookup below.
        String playUrl = GuideManager.getInstance().resolvePlayUrl(idRef);
        playListInfo.setPlayUrl(playUrl);
        BaseEntity eventEntity = ProgramManager.getInstance().getEventEntity(idRef);
        // Name, description and icon stay unset when no event matches the idRef; the entry is
        // still appended.
        if (eventEntity != null) {
            String name = GuideManager.getInstance().pickName(eventEntity.getNameInfos());
            String desc = GuideManager.getInstance().pickDescription(eventEntity.getDescriptionInfos());
            String iconUri = GuideManager.getInstance().pickIconUri(eventEntity.getIconInfos());
            playListInfo.setName(name);
            playListInfo.setDesc(desc);
            playListInfo.setIconUri(iconUri);
        }
        playListInfos.add(playListInfo);
    }


    @OnClick({R.id.btn_top_left, R.id.btn_top_right, R.id.tv_manager})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_top_left:
                popBackStack();
                break;
            case R.id.btn_top_right:
                AppUtils.prepareContext(getActivity());
                break;
            case R.id.tv_manager:
                openEditList();
                break;
            default:
                break;
        }
    }

    // 跳转到编辑列表页面
    private void openEditList() {
        // Nothing happens when getActivity() returns null.
        Activity activity = getActivity();
        if (activity != null) {
            Intent intent = new Intent(activity, EditFavouriteListActivity.class);
            // REORDER_TO_FRONT brings an existing instance of the edit activity forward rather
            // than stacking a new one.
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            // 传入当前显示的收藏类型
            intent.putExtra("ContentType", contentType);
            startActivity(intent);

            // 覆盖设置动画效果
            activity.overridePendingTransition(R.anim.activity_open, R.anim.activity_stay);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // The list is reloaded on every resume, so the grid reflects the current AccountManager
        // data each time the fragment returns to view.
        favourites = loadFavourites(currentTab);
        refreshList();
    }

    private void selectTab(int tabPosition) {
        // The tab is recorded first, so a later onResume reloads the same tab.
        currentTab = tabPosition;
        favourites = loadFavourites(currentTab);
        refreshList();
    }

    private List<FavouriteInfo> loadFavourites(int tab) {
        // adapter is used here without a check, so this must run after initData has created it.
        // This refresh still shows the old data; refreshList refreshes again once the new list is
        // set.
        adapter.notifyDataSetChanged();

        // Example: tab 3 sets 1002, and the list comes from getFavouritesByType(1002). An index
        // outside 0 to 6 keeps the previous contentType.
        switch (tab) {
            case 0:
                contentType = 0; //全部
                break;
            case 1: // 音乐
                contentType = 1005;
                break;
            case 2: // 电影
                contentType = 1004;
                break;
            case 3: // 广播
                contentType = 1002;
                break;
            case 4: // 电视频道
                contentType = 1003;
                break;
            case 5: // 场景
                contentType = 1001;
                break;
            case 6: // 活动
                contentType = 1006;
                break;
            default:
                break;
        }
        List<FavouriteInfo> favouritesByType = null;

        if (contentType == 0) {
            favouritesByType = AccountManager.getInstance().getFavouriteList();
        } else {
            favouritesByType = AccountManager.getInstance().getFavouritesByType(contentType);
        }
        return favouritesByType;
    }

    private void refreshList() {
        // setNewData swaps in the current list, then the manager button is shown or hidden to
        // match.
        adapter.setNewData(favourites); // 渲染当前列表
        adapter.notifyDataSetChanged();
        updateEmptyView();
    }

    /**
     * 显示或隐藏编辑管理按钮
     */
    private void updateEmptyView() {
        // INVISIBLE keeps the button's space in the layout while it is hidden.
        if (favourites == null || favourites.size() == 0) {
            tvManager.setVisibility(View.INVISIBLE);
        } else {
            tvManager.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 空布局
     */
    private void showEmptyView() {
        // The view is inflated with no parent, so the root's XML layout params are not applied.
        // The adapter shows it whenever its data is empty.
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.pager_no_data, null);
        TextView emptyDesc = (TextView) emptyView.findViewById(R.id.tv_tip_desc);
        TextView tipView = (TextView) emptyView.findViewById(R.id.tv_tip);
        ImageView tipIcon = (ImageView) emptyView.findViewById(R.id.iv_tip);
        // This also makes the tab container visible, independently of hsvTab's own visibility.
        rlTab.setVisibility(View.VISIBLE);
        tipView.setVisibility(View.VISIBLE);
        emptyDesc.setVisibility(View.VISIBLE);
        emptyDesc.setText(MiritiaApplication.appContext.getString(R.string.tip_no_content_yet));
        tipIcon.setImageDrawable(android.support.v4.content.ContextCompat.getDrawable(getActivity(), R.drawable.ic_empty_tips));
        adapter.setEmptyView(emptyView);
    }

    @Override
    public void onReady() {
        super.onReady();
        refreshAdapter();
    }

    @Override
    public void showLoading() {
        super.showLoading();
        refreshAdapter();
    }

    private void refreshAdapter() {
        // The null check lets onReady and showLoading run before initData has built the adapter.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }


    // 分类标题文字
    private String[] getCategoryTitles() {
        // The order must match the cases in loadFavourites: 0 all, 1 music, 2 movie, 3 broadcast,
        // 4 TV channel, 5 scene and 6 event.
        String[] titles = new String[]{
                MiritiaApplication.appContext.getString(R.string.title_category_all),
                MiritiaApplication.appContext.getString(R.string.title_category_music),
                MiritiaApplication.appContext.getString(R.string.title_category_movie),
                MiritiaApplication.appContext.getString(R.string.title_category_broadcast),
                MiritiaApplication.appContext.getString(R.string.title_category_tv),
                MiritiaApplication.appContext.getString(R.string.title_category_scenes),
                MiritiaApplication.appContext.getString(R.string.title_category_event)
        };
        return titles;
    }
}
