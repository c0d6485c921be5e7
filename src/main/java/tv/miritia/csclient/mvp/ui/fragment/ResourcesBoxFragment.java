/*
 * Shows a two-page pager with a title-tab switch: the first page lists items from the cinema
 * progress report, split into all, video and audio; the second lists stored contents and live
 * programs. initViews builds both pages and their tab rows. initData creates the two presenters,
 * queries contents and live programs, and starts a 15-second timer that reloads progress. The
 * presenters answer through showVodContents, showLiveProgram and showCinemaProgress, which rebuild
 * the list fields and call the refresh methods, so the adapters from initViews must exist before
 * any callback arrives. Tapping an item fills PlaybackController's playlist cache and then asks it
 * to play.
 */
package tv.miritia.csclient.mvp.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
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

import io.reactivex.Observable;
import io.reactivex.Observer;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import tv.miritia.csclient.R;
import tv.miritia.csclient.application.MiritiaApplication;
import tv.miritia.csclient.account.ProgramManager;
import tv.miritia.csclient.account.PlaybackController;
import tv.miritia.csclient.account.HostManager;
import tv.miritia.csclient.account.GuideManager;
import tv.miritia.csclient.account.CinemaProgressManager;
import tv.miritia.csclient.config.AppConfig;
import tv.miritia.csclient.mvp.view.HomeView;
import tv.miritia.csclient.mvp.view.ServerControlView;
import tv.miritia.csclient.mvp.presenter.VodListPresenter;
import tv.miritia.csclient.mvp.presenter.BfpPresenter;
import tv.miritia.csclient.mvp.model.entity.BaseEntity;
import tv.miritia.csclient.mvp.model.entity.EventEntity;
import tv.miritia.csclient.mvp.model.entity.PlayListInfo;
import tv.miritia.csclient.mvp.model.entity.ccservercontrol.CsServerResponse;
import tv.miritia.csclient.mvp.model.entity.network.CSServerVodResponse;
import tv.miritia.csclient.mvp.model.entity.network.CinemaProgressResponse;
import tv.miritia.csclient.mvp.model.entity.network.CsServerNetworkStatus;
import tv.miritia.csclient.mvp.model.entity.network.LiveProgramResponse;
import tv.miritia.csclient.mvp.model.entity.sg.bean.ContentInfo;
import tv.miritia.csclient.mvp.model.entity.sg.bean.ElementList;
import tv.miritia.csclient.mvp.model.entity.sg.bean.ItemList;
import tv.miritia.csclient.mvp.model.module.CSServerBFPModuleImpl;
import tv.miritia.csclient.mvp.model.module.CSServerModuleImpl;
import tv.miritia.csclient.mvp.ui.adapter.BoxElementAdapter;
import tv.miritia.csclient.mvp.ui.adapter.EventElementAdapter;
import tv.miritia.csclient.mvp.ui.activity.BoxPermissionsActivity;
import tv.miritia.csclient.mvp.ui.activity.EditListActivity;
import tv.miritia.csclient.mvp.ui.activity.EditResourcesBoxListActivity;
import tv.miritia.csclient.mvp.ui.fragment.base.BaseFragment;
import tv.miritia.csclient.utils.ActivityUtils;
import tv.miritia.csclient.utils.DensityUtils;
import tv.miritia.csclient.utils.ScreenUtils;
import tv.miritia.csclient.utils.ToastUtils;
import tv.miritia.csclient.widget.view.CustomViewPager;
import tv.miritia.csclient.widget.view.GridSpacingItemDecoration;

/**
 * Implements both view interfaces so VodListPresenter and BfpPresenter can report back here; the
 * home-related callbacks have empty bodies, so those reports do nothing on this screen.
 */
public class ResourcesBoxFragment extends BaseFragment implements ServerControlView, HomeView {


    @BindView(R.id.btn_top_right)
    ImageButton btnTopRight;
    @BindView(R.id.btn_top_left)
    ImageButton btnTopLeft;
    @BindView(R.id.ll_title_tab)
    LinearLayout llTitleTab;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.view_pager)
    CustomViewPager viewPager;
    /**
     * Holds the two inflated pages in pager order: index 0 is the content-box page and index 1 the
     * event page. The title tabs are tagged with the same indexes.
     */
    private ArrayList pageViews;
    private View vodPageView;
    private View eventPageView;
    /**
     * Category tab views of the first page are added to this row; their tags are indexes into
     * getVodCategories().
     */
    LinearLayout vodTabContainer;
    RecyclerView vodRecyclerView;
    /**
     * The first page's rl_tab row; showVodEmptyView shows it in local mode and otherwise makes it
     * INVISIBLE, which keeps its space.
     */
    LinearLayout myTabContainer;
    TextView vodManagerText;
    /**
     * The event page's rl_tab row, toggled by showEventEmptyView in the same way as
     * myTabContainer.
     */
    LinearLayout eventEmptyContainer;
    HorizontalScrollView vodTabScrollView;
    HorizontalScrollView eventTabScroll;
    RecyclerView eventRecyclerView;
    TextView eventManagerText;


    /**
     * The tab last highlighted by selectTabView. It is restored to the dimmed, unbackgrounded
     * style when another tab is picked; only first-page tabs pass through it.
     */
    private View selectedTab2;
    /**
     * Holds the event page's ll_tab row; the event category tab views are added here.
     */
    LinearLayout vodTabScroll;


    /**
     * Selected first-page category as read by refreshVodList: 0 picks allItemList, 1
     * videoItemList, 2 audioItemList. It is also sent to EditListActivity as "currentBoxPosition".
     */
    private int vodTabIndex;

    /**
     * Rebuilt by showCinemaProgress. currentItemList is not a separate list but points at
     * whichever of the other three the selected tab picked.
     */
    public List<ItemList> allItemList;
    public List<ItemList> audioItemList;
    public List<ItemList> videoItemList;
    public List<ItemList> currentItemList;

    /**
     * event
     */
    private int eventTabIndex;
    /**
     * Filled by showVodContents (myVodList holds content type 3, myAudioList type 2, allEventList
     * every stored entity) and by showLiveProgram (liveList). currentEventList points at the list
     * chosen by eventTabIndex.
     */
    public List<EventEntity> myVodList;
    public List<EventEntity> myAudioList;
    public List<EventEntity> allEventList;
    public List<EventEntity> liveList;
    public List<EventEntity> currentEventList;

    /**
     * Both adapters start with null data and show the empty view until a refresh method hands them
     * a list.
     */
    private BoxElementAdapter vodAdapter;
    private EventElementAdapter eventAdapter;

    /**
     * csServerPresenter issues the content and live-program queries. csServerBFPPresenter handles
     * download clicks and progress reloads. Both are created once in initData.
     */
    private VodListPresenter csServerPresenter;
    private BfpPresenter csServerBFPPresenter;

    /**
     * Set in onSubscribe by subscribeTimer and disposed in onStop() and onDestroy(). It stays null
     * until the first subscription.
     */
    private io.reactivex.disposables.Disposable disposable;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_resources_box;
    }

    @Override
    protected ImageButton getHomeButton() {
        return btnTopRight;
    }


    /**
     * Inflates the same layout twice, so both pages share view ids. Each init*Page method looks
     * views up inside its own page root, so the ids never collide. It then builds the title tabs
     * whose tags match pager positions.
     */
    @Override
    protected void initViews() {
        LayoutInflater inflater = LayoutInflater.from(mainActivity);
        // Inflating with a null parent ignores the XML root's layout params; the pager adds the
        // view later in instantiateItem.
        vodPageView = inflater.inflate(R.layout.viewpager_item_resources_box, null);
        eventPageView = inflater.inflate(R.layout.viewpager_item_resources_box, null);

        initVodPage();

        initEventPage();

        pageViews = new ArrayList<>();
        pageViews.add(vodPageView);
        pageViews.add(eventPageView);

        viewPager.setAdapter(new ViewPagerAdapter(pageViews));
        viewPager.setCurrentItem(0);
        // Clearing the title row first means a repeated initViews replaces the tabs rather than
        // adding a second set.
        llTitleTab.removeAllViews();
        tvTitle.setVisibility(View.GONE);
        llTitleTab.setBackgroundResource(R.drawable.shape_text_bg_title_tab);
        llTitleTab.setVisibility(View.VISIBLE);

        List<String> tabTitles = new ArrayList<>();
        tabTitles.add(MiritiaApplication.appContext.getString(R.string.mine_text_tm_box));
        tabTitles.add(MiritiaApplication.appContext.getString(R.string.mine_text_my_resources));

        final int size = tabTitles.size();
        for (int i = 0; i < size; i++) {
            String s = tabTitles.get(i);
            TextView textView = new TextView(mainActivity);
            textView.setTextSize(15.0f);
            textView.setTextColor(Color.WHITE);
            // Horizontal padding comes from AppConfig.pageMarginDp and vertical padding is 4dp.
            int dp15 = DensityUtils.dp2px(mainActivity, AppConfig.pageMarginDp);
            int dp4 = DensityUtils.dp2px(mainActivity, 4);
            textView.setPadding(dp15, dp4, dp15, dp4);
            // This replaces the white set two lines earlier, so text_title_tab is the colour that
            // applies.
            textView.setTextColor(ContextCompat.getColor(mainActivity, R.color.text_title_tab));
            textView.setBackgroundColor(Color.TRANSPARENT);
            // The first tab starts highlighted, matching setCurrentItem(0) above.
            if (i == 0) {
                selectTitleTab(textView);
            }
            if (TextUtils.isEmpty(s)) {
                s = "";
            }
            textView.setText(s);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.leftMargin = DensityUtils.dp2px(mainActivity, 1);
            layoutParams.topMargin = DensityUtils.dp2px(mainActivity, 1);
            layoutParams.bottomMargin = DensityUtils.dp2px(mainActivity, 1);
            layoutParams.rightMargin = DensityUtils.dp2px(mainActivity, 1);
            // Tabs touch where they meet. With two tabs, tab 0 has margins left 1dp and right 0,
            // and tab 1 has left 0 and right 1dp. Any middle tab loses both horizontal margins.
            if (i == 0) {
                layoutParams.rightMargin = 0;
            } else if (i == size - 1) {
                layoutParams.leftMargin = 0;
            } else {
                layoutParams.rightMargin = 0;
                layoutParams.leftMargin = 0;
            }
            textView.setLayoutParams(layoutParams);
            textView.setTag(i);
            llTitleTab.addView(textView);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag set above is read back and unboxed as the pager position.
                    int position = (int) v.getTag();
                    viewPager.setCurrentItem(position);
                    selectTitleTab(v);
                }
            });
        }

    }

    /**
     * Wires the first page: its manager text opens EditListActivity, three category tabs call
     * selectVodTab, a three-column grid shows items, and a tap on an item goes to
     * BfpPresenter.onDownloadClick.
     */
    private void initVodPage() {
        vodTabScrollView = vodPageView.findViewById(R.id.hsv_tab);
        vodTabContainer = vodPageView.findViewById(R.id.ll_tab);
        vodRecyclerView = vodPageView.findViewById(R.id.recycler_view);
        myTabContainer = vodPageView.findViewById(R.id.rl_tab);
        vodManagerText = vodPageView.findViewById(R.id.tv_manager);
        vodManagerText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openEditBoxList();
            }
        });

        // The cast needs the scroll view's parent to be a LinearLayout. Width is forced to the
        // screen width, with weight 1 applied on top.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) vodTabScrollView.getLayoutParams();
        params.width = ScreenUtils.getScreenWidth(getActivity());
        params.weight = 1f;
        vodTabScrollView.setLayoutParams(params);

        String[] vodCategories = getVodCategories();
        // pos starts at 0, so only the first iteration selects its tab. After each tab pos becomes
        // i + 1, and the last tab (pos == length) loses its right margin. With three categories,
        // tabs 0 and 1 get 12dp and tab 2 gets 0.
        int pos = 0;

        for (int i = 0; i < vodCategories.length; i++) {
            String s = vodCategories[i];
            TextView textView = new TextView(getActivity());
            textView.setTextSize(15.0f);
            textView.setTextColor(Color.WHITE);
            textView.setAlpha(0.6f);
            int dp15 = DensityUtils.dp2px(getActivity(), 10);
            int dp4 = DensityUtils.dp2px(getActivity(), 4);
            textView.setPadding(dp15, dp4, dp15, dp4);
            textView.setTag(i);
            if (pos == 0) {
                selectTabView(textView);
            }
            if (TextUtils.isEmpty(s)) {
                s = "";
            }
            textView.setText(s);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.rightMargin = DensityUtils.dp2px(getActivity(), 12);
            pos = i + 1;
            if (pos >= vodCategories.length) {
                layoutParams.rightMargin = 0;
            }
            textView.setLayoutParams(layoutParams);
            vodTabContainer.addView(textView);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTabView(v);
                    int position = (int) v.getTag();
                    selectVodTab(position);
                }
            });
        }
        vodTabScrollView.setVisibility(View.VISIBLE);

        // Three columns with 8dp spacing; the span count passed to the decoration is read back
        // from the manager so the two stay in step.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3, RecyclerView.VERTICAL, false);
        vodRecyclerView.setLayoutManager(gridLayoutManager);
        int spanCount = gridLayoutManager.getSpanCount();
        int spacing = DensityUtils.dp2px(getActivity(), 8);
        vodRecyclerView.addItemDecoration(new GridSpacingItemDecoration(spanCount, spacing, false));
        vodAdapter = new BoxElementAdapter(R.layout.element_item_broadcast, null);
        vodRecyclerView.setAdapter(vodAdapter);

        // Must run after vodAdapter is created, because it calls vodAdapter.setEmptyView.
        showVodEmptyView();

         /*播放*/
        vodAdapter.setOnItemClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                // An item whose findContentType returns -1 is ignored on tap. Otherwise a new
                // ElementList carrying only that content type goes to the presenter.
                ItemList itemList = (ItemList) adapter.getItem(position);
                int contentType = ProgramManager.getInstance().findContentType(itemList);
                if (contentType != -1) {
                    ElementList elementList = new ElementList();
                    elementList.setContentType(contentType);
                    csServerBFPPresenter.onDownloadClick(vodAdapter, itemList, elementList);
                }
            }
        });

    }

    /**
     * Wires the event page like initVodPage, but with four category tabs,
     * EditResourcesBoxListActivity, and a tap handler that plays directly instead of going through
     * a presenter.
     */
    private void initEventPage() {
        eventTabScroll = eventPageView.findViewById(R.id.hsv_tab);
        vodTabScroll = eventPageView.findViewById(R.id.ll_tab);
        eventRecyclerView = eventPageView.findViewById(R.id.recycler_view);
        eventEmptyContainer = eventPageView.findViewById(R.id.rl_tab);
        eventManagerText = eventPageView.findViewById(R.id.tv_manager);
        eventManagerText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openEditResourcesList();
            }
        });
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) eventTabScroll.getLayoutParams();
        params.width = ScreenUtils.getScreenWidth(getActivity());
        params.weight = 1f;
        eventTabScroll.setLayoutParams(params);

        String[] eventCategories = getEventCategories();
        int pos = 0;
        // Same margin and first-tab rule as initVodPage. With four categories, only the fourth tab
        // gets a zero right margin.
        for (int i = 0; i < eventCategories.length; i++) {
            String s = eventCategories[i];
            TextView textView = new TextView(getActivity());
            textView.setTextSize(15.0f);
            textView.setTextColor(Color.WHITE);
            textView.setAlpha(0.6f);
            int dp15 = DensityUtils.dp2px(getActivity(), 10);
            int dp4 = DensityUtils.dp2px(getActivity(), 4);
            textView.setPadding(dp15, dp4, dp15, dp4);
            textView.setTag(i);
            if (pos == 0) {
                selectTab(textView);
            }
            if (TextUtils.isEmpty(s)) {
                s = "";
            }
            textView.setText(s);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.rightMargin = DensityUtils.dp2px(getActivity(), 12);
            pos = i + 1;
            if (pos >= eventCategories.length) {
                layoutParams.rightMargin = 0;
            }
            textView.setLayoutParams(layoutParams);
            vodTabScroll.addView(textView);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(v);
                    int position = (int) v.getTag();
                    selectEventTab(position);
                }
            });
        }

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3, RecyclerView.VERTICAL, false);
        eventRecyclerView.setLayoutManager(gridLayoutManager);
        int spanCount = gridLayoutManager.getSpanCount();
        int spacing = DensityUtils.dp2px(getActivity(), 8);
        eventRecyclerView.addItemDecoration(new GridSpacingItemDecoration(spanCount, spacing, false));
        eventAdapter = new EventElementAdapter(R.layout.element_item_broadcast, null);
        eventRecyclerView.setAdapter(eventAdapter);
        showEventEmptyView();

        // Builds a BaseEntity from the tapped entity. Without ContentInfo it copies the item id;
        // with ContentInfo it copies the content info instead. It then fills the playlist cache
        // before asking PlaybackController to play.
        eventAdapter.setOnItemClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                EventEntity entity = (EventEntity) adapter.getItem(position);
                if (entity == null) {
                    return;
                }
                BaseEntity baseEntity = new BaseEntity();
                ContentInfo contentInfo = entity.getContentInfo();
                if (contentInfo == null) {
                    baseEntity.setItemId(entity.getItemId());
                    baseEntity.setIdRef(entity.getIdRef());
                    baseEntity.setContentType(entity.getContentType());
                    baseEntity.setSptContentType(entity.getSptContentType());
                } else {
                    baseEntity.setIdRef(entity.getIdRef());
                    baseEntity.setContentInfo(contentInfo);
                    baseEntity.setContentType(entity.getContentType());
                    baseEntity.setSptContentType(entity.getSptContentType());
                }

                if (contentInfo == null) {
                    // A stored entry whose item is not in the guide returns here, so nothing plays
                    // and the cache is left as it was.
                    ItemList itemList = GuideManager.getInstance().findItemList(entity.getItemId());
                    if (itemList == null) {
                        return;
                    }
                    // Content type 2 caches myAudioList and type 3 caches myVodList. Any other
                    // type leaves the previous cache in place.
                    if (entity.getSptContentType() == 2) {
                        playEventList(false);
                    } else if (entity.getSptContentType() == 3) {
                        playEventList(true);
                    }
                } else {
                    playLiveEvents();
                }

                PlaybackController.getInstance().checkLocationThenPlay(baseEntity);
                if (contentInfo != null) {
                    // position is the adapter position, which lines up with liveList order when
                    // the live tab shows liveList, the same list playLiveEvents cached.
                    PlaybackController.getInstance().seekCurrent(position);
                }

                // A refresh after a tap is skipped for content type 2.
                if (baseEntity.getSptContentType() != 2) {
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Presenters are created only when null, so a repeated initData reuses them. Each init() runs
     * before the first query. subscribeTimer comes last, because its first tick calls
     * csServerBFPPresenter, which must already exist.
     */
    @Override
    protected void initData() {
        btnTopLeft.setVisibility(View.VISIBLE);
        btnTopRight.setVisibility(View.VISIBLE);

        if (csServerPresenter == null) {
            csServerPresenter = new VodListPresenter(this, new CSServerModuleImpl());
            csServerPresenter.init();
        }

        if (csServerBFPPresenter == null) {
            csServerBFPPresenter = new BfpPresenter(this, new CSServerBFPModuleImpl());
            csServerBFPPresenter.init();
        }

        csServerPresenter.queryVods();
        csServerPresenter.queryLiveProgram();

        subscribeTimer();
    }

    /**
     * Resolves each entity's item id through GuideManager. Entities whose item is missing are
     * skipped by addItemToPlayList. A null source list still replaces the cache with an empty
     * list.
     */
    private void playEventList(boolean isVideo) {
        List<PlayListInfo> playList = new ArrayList<>();
        if (isVideo) {
            if (myVodList != null) {
                for (EventEntity eventEntity : myVodList) {
                    ItemList itemList = GuideManager.getInstance().findItemList(eventEntity.getItemId());
                    addItemToPlayList(itemList, playList);
                }
            }
        } else {
            if (myAudioList != null) {
                for (EventEntity eventEntity : myAudioList) {
                    ItemList itemList = GuideManager.getInstance().findItemList(eventEntity.getItemId());
                    addItemToPlayList(itemList, playList);
                }
            }
        }
        PlaybackController.getInstance().setPlayListCache(playList);
    }

    /**
     * Null items add nothing. Id, idRef and duration are copied, and the play url is resolved from
     * idRef. Name, description and icon are set only when ProgramManager has an entity for that
     * idRef, otherwise they stay unset.
     */
    private void addItemToPlayList(ItemList itemList, List<PlayListInfo> playList) {
        if (itemList == null) {
            return;
        }
        PlayListInfo program = new PlayListInfo();
        program.setItemId(itemList.getId());
        program.setIdRef(itemList.getIdRef());
        program.setDuration(itemList.getDuration());
        program.setPlayUrl(GuideManager.getInstance().resolvePlayUrl(itemList.getIdRef()));
        BaseEntity entity = ProgramManager.getInstance().getEventEntity(itemList.getIdRef());
        if (entity != null) {
            program.setName(GuideManager.getInstance().pickName(entity.getNameInfos()));
            program.setDesc(GuideManager.getInstance().pickDescription(entity.getDescriptionInfos()));
            program.setIconUri(GuideManager.getInstance().pickIconUri(entity.getIconInfos()));
        }
        playList.add(program);
    }

    /**
     * Duration comes from the presentation windows and the url is the first of the entry's play
     * urls. The name is read through getContentInfo(), so every entry of liveList needs a non-null
     * ContentInfo here.
     */
    private void playLiveEvents() {
        List<PlayListInfo> playList = new ArrayList<>();
        if (liveList != null) {
            for (EventEntity live : liveList) {
                PlayListInfo program = new PlayListInfo();
                program.setIdRef(live.getIdRef());
                program.setDuration(GuideManager.getInstance().getWindowDuration(live.getPresentationWindows()));
                program.setPlayUrl(GuideManager.getInstance().firstPlayUrl(live.getPlayUrls()));
                program.setName(GuideManager.getInstance().pickName(live.getContentInfo().getNameInfoList()));
                program.setDesc(GuideManager.getInstance().pickDescription(live.getDescriptionInfos()));
                program.setIconUri(GuideManager.getInstance().pickIconUri(live.getIconInfos()));
                playList.add(program);
            }
        }
        PlaybackController.getInstance().setPlayListCache(playList);
    }

    /**
     * Uses the full video or audio list, not the list of the selected tab. For example, tapping an
     * audio item under "all" still queues every item of audioItemList.
     */
    private void playItemList(boolean isVideo) {
        List<PlayListInfo> playList = new ArrayList<>();
        if (isVideo) {
            if (videoItemList != null) {
                for (ItemList itemList : videoItemList) {
                    addItemToPlayList(itemList, playList);
                }
            }
        } else {
            if (audioItemList != null) {
                for (ItemList itemList : audioItemList) {
                    addItemToPlayList(itemList, playList);
                }
            }
        }
        PlaybackController.getInstance().setPlayListCache(playList);
    }

    /**
     * Inflates a fresh empty view on each call. In local mode the row and tip are shown with the
     * "resource empty" text. Otherwise the row becomes INVISIBLE, the tip GONE, and the connect
     * image and text are shown.
     */
    private void showVodEmptyView () {
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.pager_no_data, null);
        TextView tvTipDesc = emptyView.findViewById(R.id.tv_tip_desc);
        TextView tvTip = emptyView.findViewById(R.id.tv_tip);
        ImageView ivTip = emptyView.findViewById(R.id.iv_tip);

        if (HostManager.getInstance().isLocalMode()) {
            myTabContainer.setVisibility(View.VISIBLE);
            tvTip.setVisibility(View.VISIBLE);
            tvTipDesc.setVisibility(View.VISIBLE);
            tvTipDesc.setText(MiritiaApplication.appContext.getString(R.string.tip_my_resource_empty));
            ivTip.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ic_empty_tips));
        } else {
            myTabContainer.setVisibility(View.INVISIBLE);
            tvTip.setVisibility(View.GONE);
            tvTipDesc.setVisibility(View.VISIBLE);
            tvTipDesc.setText(MiritiaApplication.appContext.getString(R.string.tip_car_theater));
            ivTip.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ic_resources_img_connect));
        }

        vodAdapter.setEmptyView(emptyView);
    }

    private void showEventEmptyView () {
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.pager_no_data, null);
        TextView tvTipDesc = emptyView.findViewById(R.id.tv_tip_desc);
        TextView tvTip = emptyView.findViewById(R.id.tv_tip);
        ImageView ivTip = emptyView.findViewById(R.id.iv_tip);

        if (HostManager.getInstance().isLocalMode()) {
            eventEmptyContainer.setVisibility(View.VISIBLE);
            tvTip.setVisibility(View.VISIBLE);
            tvTipDesc.setVisibility(View.VISIBLE);
            tvTipDesc.setText(MiritiaApplication.appContext.getString(R.string.tip_my_resource_empty));
            ivTip.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ic_empty_tips));
        } else {
            eventEmptyContainer.setVisibility(View.INVISIBLE);
            tvTip.setVisibility(View.GONE);
            tvTipDesc.setVisibility(View.VISIBLE);
            tvTipDesc.setText(MiritiaApplication.appContext.getString(R.string.tip_car_theater));
            ivTip.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ic_resources_img_connect));
        }

        eventAdapter.setEmptyView(emptyView);
    }

    /**
     * Left pops this fragment off the back stack; right opens the home screen.
     */
    @OnClick({R.id.btn_top_left, R.id.btn_top_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_top_left:
               popBackStack();
                break;
            case R.id.btn_top_right:
                ActivityUtils.openHome(getActivity());
                break;
            default:
                break;
        }
    }

    private void selectVodTab(int index) {
        vodTabIndex = index;
        refreshVodList();
    }
    /**
     * An index outside 0 to 2 hits default and keeps the previous currentItemList. The tab row is
     * INVISIBLE rather than GONE when allItemList is null or empty, so the layout keeps its
     * height.
     */
    private void refreshVodList() {
        switch (vodTabIndex) {
            case 0:
                currentItemList = allItemList;
                break;
            case 1:
                currentItemList = videoItemList;
                break;
            case 2:
                currentItemList = audioItemList;
                break;
            default:
                break;
        }
        vodAdapter.setNewData(currentItemList);
        vodAdapter.notifyDataSetChanged();
        updateTabVisibility();

        if (allItemList == null || allItemList.size() == 0) {
            vodTabScrollView.setVisibility(View.INVISIBLE);
        } else {
            vodTabScrollView.setVisibility(View.VISIBLE);
        }
    }

    private void selectEventTab(int index) {
        eventTabIndex = index;
        refreshEventList();
    }

    /**
     * Index 3 selects liveList. Once the nested checks settle, the tab row is visible when either
     * allEventList or liveList has entries. With no stored contents and two live programs it stays
     * visible, so the live tab can still be reached.
     */
    private void refreshEventList() {
        switch (eventTabIndex) {
            case 0:
                currentEventList = allEventList;
                break;
            case 1:
                currentEventList = myVodList;
                break;
            case 2:
                currentEventList = myAudioList;
                break;
            case 3:
                currentEventList = liveList;
                break;
            default:
                break;
        }
        eventAdapter.setNewData(currentEventList);
        eventAdapter.notifyDataSetChanged();
        updateTabVisibility();

        if (allEventList == null || allEventList.size() == 0) {
            eventTabScroll.setVisibility(View.INVISIBLE);
            if (liveList == null || liveList.size() == 0) {
                eventTabScroll.setVisibility(View.INVISIBLE);
            } else {
                eventTabScroll.setVisibility(View.VISIBLE);
            }
        } else {
            eventTabScroll.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each page's manager text is hidden when that page's current list is null or empty. The two
     * pages are checked independently, so this can be called from either refresh method.
     */
    private void updateTabVisibility() {
        if (eventManagerText != null) {
            if (currentEventList == null || currentEventList.size() == 0) {
                eventManagerText.setVisibility(View.INVISIBLE);
            } else {
                eventManagerText.setVisibility(View.VISIBLE);
            }
        }
        if (vodManagerText != null) {
            if (currentItemList == null || currentItemList.size() == 0) {
                vodManagerText.setVisibility(View.INVISIBLE);
            } else {
                vodManagerText.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * REORDER_TO_FRONT brings an existing instance of the activity forward instead of stacking a
     * new one. The transition override is applied after startActivity.
     */
    private void openEditResourcesList() {
        Activity activity = getActivity();
        if (activity != null) {
            Intent intent = new Intent(activity, EditResourcesBoxListActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            intent.putExtra("currentMyPosition", eventTabIndex);
            startActivity(intent);
            activity.overridePendingTransition(R.anim.activity_open, R.anim.activity_stay);
        }
    }

    private void openEditBoxList() {
        Activity activity = getActivity();
        if (activity != null) {
            Intent intent = new Intent(activity, EditListActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            intent.putExtra("currentBoxPosition", vodTabIndex);
            startActivity(intent);
            activity.overridePendingTransition(R.anim.activity_open, R.anim.activity_stay);
        }
    }

    /**
     * The three lists are cleared and reused rather than replaced. A null input leaves them empty.
     * Only entities that ProgramManager returns as EventEntity are kept; any other result is
     * skipped.
     */
    @Override
    public void showVodContents(List<CSServerVodResponse.VodContent> list) {
        if (myVodList == null) {
            myVodList = new ArrayList<>();
        } else {
            myVodList.clear();
        }

        if (myAudioList == null) {
            myAudioList = new ArrayList<>();
        } else {
            myAudioList.clear();
        }

        if (allEventList == null) {
            allEventList = new ArrayList<>();
        } else {
            allEventList.clear();
        }

        if (list != null) {
            for (CSServerVodResponse.VodContent vodContent : list) {
                BaseEntity entity = ProgramManager.getInstance().getEventEntity(vodContent.getGlobalContentId());
                if (entity instanceof EventEntity) {
                    EventEntity eventEntity = (EventEntity) entity;
                    eventEntity.setGlobalFileId(vodContent.getGlobalFileId());
                    eventEntity.setIdRef(vodContent.getGlobalContentId());
                    String tag = vodContent.getTag();
                    String itemId = "";
                    int contentType = 0;
                    // The guide's item id and type are used only when findContentType returns
                    // something other than -1; otherwise the id stays "" and the type 0.
                    ItemList itemList = ProgramManager.getInstance().findItemList(vodContent.getGlobalContentId());
                    if (itemList != null) {
                        int itemContentType = ProgramManager.getInstance().findContentType(itemList);
                        if (itemContentType != -1) {
                            itemId = itemList.getId();
                            contentType = itemContentType;
                        }
                    }
                    // the tag, when present, overrides the guide's item id and content type
                    if (!TextUtils.isEmpty(tag)) {
                        // If parsing fails after the item id was read, the id is already
                        // overwritten while the type keeps the guide's value. For example, a tag
                        // of {"itemId":"x","contentType":3} gives item id "x" and adds the entity
                        // to myVodList.
                        try {
                            JSONObject jsonObject = new JSONObject(tag);
                            itemId = jsonObject.getString("itemId");
                            contentType = jsonObject.getInt("contentType");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // Every entity built here gets content type 1005. Types 3 and 2 also go to the
                    // video or audio list, and every entity is added to allEventList.
                    eventEntity.setContentType(1005);
                    eventEntity.setItemId(itemId);
                    eventEntity.setSptContentType(contentType);
                    if (contentType == 3) {
                        myVodList.add(eventEntity);
                    } else if (contentType == 2) {
                        myAudioList.add(eventEntity);
                    }
                    allEventList.add(eventEntity);
                }
            }
        }

        refreshEventList();
    }

    /**
     * When the response is null or has no programs, liveList keeps its previous entries, yet the
     * event list is still refreshed. Each program becomes an entity of type 3 with a one-element
     * url list.
     */
    @Override
    public void showLiveProgram(LiveProgramResponse program) {
        if (program != null) {
            List<LiveProgramResponse.ProgramsBean> programs = program.getPrograms();
            if (programs != null && programs.size() > 0) {
                if (liveList == null) {
                    liveList = new ArrayList<>();
                } else {
                    liveList.clear();
                }
                for (LiveProgramResponse.ProgramsBean bean : programs) {
                    EventEntity eventEntity = new EventEntity();
                    ContentInfo contentInfo = bean.getContent();
                    eventEntity.setIdRef(bean.getGlobalContentId());
                    eventEntity.setContentInfo(contentInfo);
                    eventEntity.setContentType(1005);
                    eventEntity.setSptContentType(3);
                    List<String> playUrls = new ArrayList<>();
                    String playUrl = bean.getPlayUrl();
                    playUrls.add(playUrl);
                    eventEntity.setPlayUrls(playUrls);
                    liveList.add(eventEntity);
                }
            }
        }

        refreshEventList();
    }

    /**
     * First updates CinemaProgressManager with the report. Each entry with a uri is mapped to a
     * guide item and placed in the all, video or audio list. The lists are then passed through
     * filterItems.
     */
    @Override
    public void showCinemaProgress(CinemaProgressResponse list) {
        if (list == null || list.getVodPercentages() == null) {
            return;
        }
        CinemaProgressManager.getInstance().update(list);
        List<ItemList> temporaryList = new ArrayList<>();
        List<ItemList> videoList = new ArrayList<>();
        List<ItemList> audioList = new ArrayList<>();
        ItemList item;
        // Entries are skipped when the uri is empty, the item is not found, or its content type is
        // -1.
        for (int i = 0; i < list.getVodPercentages().size(); i++) {
            CinemaProgressResponse.VodPercentagesBean bean = (CinemaProgressResponse.VodPercentagesBean) list.getVodPercentages().get(i);
            if (!TextUtils.isEmpty(bean.getUri())) {
                ItemList itemList = ProgramManager.getInstance().findItemList(bean.getUri());
                if (itemList != null) {
                    int contentType = ProgramManager.getInstance().findContentType(itemList);
                    if (contentType != -1) {
                        item = GuideManager.getInstance().findItemList(itemList.getId());
                        if (item != null) {
                            temporaryList.add(item);
                        }
                        if (contentType == 3) {
                            videoList.add(item);
                        } else if (contentType == 2) {
                            audioList.add(item);
                        }
                    }
                }
            }
        }

        // Videos that filterItems(videoList, true) drops are also removed from the "all" list. For
        // example, with videos A and B and audio C: if the filter keeps A, itemDedupeList is {B},
        // temporaryList shrinks from {A, B, C} to {A, C}, and that is filtered again into
        // allItemList. removeAll matches by equals.
        List<ItemList> itemVideoList = CinemaProgressManager.getInstance().filterItems(videoList, true);
        List<ItemList> itemDedupeList = new ArrayList<>(videoList);
        itemDedupeList.removeAll(itemVideoList);
        temporaryList.removeAll(itemDedupeList);
        allItemList = CinemaProgressManager.getInstance().filterItems(temporaryList, false);

        audioItemList = CinemaProgressManager.getInstance().filterItems(audioList, false);
        videoItemList = itemVideoList;
        refreshVodList();
    }


    /**
     * The home callbacks from here down to showHomeEmpty are empty, so those presenter reports
     * change nothing on this screen.
     */
    @Override
    public void showHomeResponse(CsServerResponse response) {

    }

    @Override
    public void showHomeUpdate(CsServerResponse response) {

    }

    @Override
    public void showHomeMessage(String message) {

    }

    @Override
    public void showHomeWarning(String warning) {

    }

    @Override
    public void showHomeNotice(String notice) {

    }

    @Override
    public void showHomeError(String error) {

    }

    @Override
    public void showHomeSync(CsServerResponse response) {
    }

    @Override
    public void updateHomeNetworkStatus(CsServerNetworkStatus status) {

    }

    @Override
    public void showHomeNetworkStatus(CsServerNetworkStatus status) {

    }

    @Override
    public void showEmptyState() {

    }

    @Override
    public void hideLoading2() {

    }

    @Override
    public void showError(String errorMsg) {

    }

    @Override
    public void showHomeEmpty() {

    }

    /**
     * Status 0 reloads progress at once rather than waiting for the next 15-second tick. Any other
     * status toasts the server's reason, and a null response toasts the generic network error.
     */
    @Override
    public void showServerResponse(CsServerResponse response) {
        if (response != null) {
            if (response.getStatus() == 0) {
                csServerBFPPresenter.loadProgress();
            } else {
                ToastUtils.showShortToast(response.getReason());
            }
        } else {
            ToastUtils.showShortToast(MiritiaApplication.appContext.getString(R.string.network_error_try_later));
        }
    }

    /**
     * Status 403 opens BoxPermissionsActivity in set-password mode. The rest follows
     * showServerResponse.
     */
    @Override
    public void showPlayerResponse(CsServerResponse response) {
        if (response != null) {
            if (response.getStatus() == 403) {
                startPermissionsActivity(BoxPermissionsActivity.modeSetPassword);
            } else if (response.getStatus() == 0) {
                csServerBFPPresenter.loadProgress();
            } else {
                ToastUtils.showShortToast(response.getReason());
            }
        } else {
            ToastUtils.showShortToast(MiritiaApplication.appContext.getString(R.string.network_error_try_later));
        }
    }

    /**
     * Reloads progress for any response, including null; the response itself is not read.
     */
    @Override
    public void showVolumeResponse(CsServerResponse response) {
        csServerBFPPresenter.loadProgress();
    }

    /**
     * Unlike showPlayerResponse, every status other than 403 reloads progress without a toast.
     */
    @Override
    public void showSwitchResponse(CsServerResponse response) {
        if (response != null) {
            if (response.getStatus() == 403) {
                startPermissionsActivity(BoxPermissionsActivity.modeSetPassword);
            } else {
                csServerBFPPresenter.loadProgress();
            }
        } else {
            ToastUtils.showShortToast(MiritiaApplication.appContext.getString(R.string.network_error_try_later));
        }
    }

    @Override
    public void showStopResponse(CsServerResponse response) {

    }

    /**
     * Builds the play entity from the item and the element's content type. It caches all video
     * items when the type is 3 and all audio items otherwise, then plays. The adapter is refreshed
     * only when the type is not 2 and the adapter is non-null.
     */
    @Override
    public void showPlayback(com.chad.library.adapter.base.BaseQuickAdapter adapter, ItemList itemList, ElementList elementList) {
        int contentType = elementList.getContentType();
        BaseEntity entity = new BaseEntity();
        entity.setItemId(itemList.getId());
        entity.setIdRef(itemList.getIdRef());
        entity.setContentType(1005);
        entity.setSptContentType(contentType);

        playItemList(isVideoElement(elementList));
        PlaybackController.getInstance().checkLocationThenPlay(entity);
        if (contentType != 2) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Re-queries contents and live programs on every resume. The null check skips this until
     * initData has created the presenter.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (csServerPresenter != null) {
            csServerPresenter.queryVods();
            csServerPresenter.queryLiveProgram();
        }
    }

    /**
     * Stops the progress timer. The field keeps the disposed handle, so disposing again in
     * onDestroy or subscribeTimer has no further effect under RxJava's dispose rules.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (disposable != null) {
            disposable.dispose();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (csServerPresenter != null) {
            csServerPresenter.onDestroy();
        }

        if (csServerBFPPresenter != null) {
            csServerBFPPresenter.onDestroy();
        }

        if (disposable != null) {
            disposable.dispose();
        }
    }

    /**
     * Both the previous and new views must be TextViews because of the casts. A null argument only
     * un-highlights the previous tab.
     */
    public void selectTabView(View v) {
        if (selectedTab2 != null) {
            ((TextView) selectedTab2).setTextColor(Color.WHITE);
            selectedTab2.setAlpha(0.6f);
            selectedTab2.setBackgroundResource(0);
        }
        if (v != null) {
            v.setAlpha(1.0f);
            ((TextView) v).setTextColor(getActivity().getResources().getColor(R.color.white));
            v.setBackgroundResource(R.drawable.bg_tab_text);
            selectedTab2 = v;
        }
    }

    /**
     * Serves a fixed list of page views. instantiateItem returns the view itself as the page key,
     * which is why isViewFromObject compares by identity.
     */
    class ViewPagerAdapter extends PagerAdapter {
        private List<View> views;

        private ViewPagerAdapter(List<View> views) {
            this.views = views;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(views.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(views.get(position), 0);
            return views.get(position);
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * Disposing any earlier subscription keeps a single timer running. The interval emits
     * immediately and then every 15 seconds on the main thread, and errors are ignored.
     */
    public void subscribeTimer() {
        if (disposable != null) {
            disposable.dispose();
        }
        final long startTimeDelay = 0L;
        final long interval = 15L;
        Observable.interval(startTimeDelay, interval, TimeUnit.SECONDS, io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                        // onSubscribe runs before the first emission, so the handle is stored
                        // before any tick reaches loadProgress.
                        disposable = d;
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onNext(Long aLong) {
                        csServerBFPPresenter.loadProgress();
                    }
                });
    }

    /**
     * The permissions mode is passed as the request code, so the result arrives under that same
     * value.
     */
    private void startPermissionsActivity(int requestCode) {
        Intent intent = new Intent(getActivity(), BoxPermissionsActivity.class);
        startActivityForResult(intent, requestCode);
    }

    /**
     * Both onReady and showLoading re-notify the two adapters after the base class handling.
     */
    @Override
    public void onReady() {
        super.onReady();
        refreshAdapters();
    }

    @Override
    public void showLoading() {
        super.showLoading();
        refreshAdapters();
    }

    /**
     * The null checks cover calls that arrive before initViews has created the adapters.
     */
    private void refreshAdapters() {
        if (vodAdapter != null) {
            vodAdapter.notifyDataSetChanged();
        }

        if (eventAdapter != null) {
            eventAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Only content type 3 counts as video; every other type, including 2, is treated as audio in
     * playItemList.
     */
    private boolean isVideoElement(ElementList element) {
        return (element.getContentType() == 3);
    }

    /**
     * A label's position in this array becomes its tab tag and the index that selectVodTab passes
     * to refreshVodList.
     */
    private String[] getVodCategories() {
        String[] categories = {
                MiritiaApplication.appContext.getString(R.string.title_category_all),
                MiritiaApplication.appContext.getString(R.string.title_category_audio),
                MiritiaApplication.appContext.getString(R.string.title_category_video)
        };
        return categories;
    }

    /**
     * The fourth label, at index 3, is the tab that refreshEventList maps to liveList.
     */
    private String[] getEventCategories() {
        String[] categories = {
                MiritiaApplication.appContext.getString(R.string.title_category_all),
                MiritiaApplication.appContext.getString(R.string.title_category_audio),
                MiritiaApplication.appContext.getString(R.string.title_category_video),
                MiritiaApplication.appContext.getString(R.string.mine_text_listening_side)
        };
        return categories;
    }
}
