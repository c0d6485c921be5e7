/*
 * Turns a PageList into a scrolling Android view built entirely in code, and routes taps on its
 * items. createView must run first, because it sets the activity and the llContainer that
 * renderPage fills. renderPage then resolves each element through GuideManager, picks an adapter
 * and a layout manager by designType, and notes which adapters need BFP or live polling on the
 * fragment. The adapter lists and the element map are shared state that the refresh methods and
 * click handlers read; renderPage clears them on every call. One click listener serves both
 * inflated and code-built rows and dispatches by the type of the tapped item.
 */
package tv.miritia.csclient.page;

import android.content.Context;
import android.content.Intent;
import android.graphics.PointF;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.TextViewCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import tv.miritia.csclient.R;
import tv.miritia.csclient.account.AccountManager;
import tv.miritia.csclient.account.CinemaProgressManager;
import tv.miritia.csclient.account.GuideManager;
import tv.miritia.csclient.account.HostManager;
import tv.miritia.csclient.account.PlaybackController;
import tv.miritia.csclient.account.ProgramManager;
import tv.miritia.csclient.mvp.model.entity.BaseEntity;
import tv.miritia.csclient.mvp.model.entity.CategorySection;
import tv.miritia.csclient.mvp.model.entity.EventEntity;
import tv.miritia.csclient.mvp.model.entity.PlayListInfo;
import tv.miritia.csclient.mvp.model.entity.PlayListInfoMore;
import tv.miritia.csclient.mvp.model.entity.network.LiveProgramResponse;
import tv.miritia.csclient.mvp.model.entity.sg.bean.ContentInfo;
import tv.miritia.csclient.mvp.model.entity.sg.bean.ElementList;
import tv.miritia.csclient.mvp.model.entity.sg.bean.ItemList;
import tv.miritia.csclient.mvp.model.entity.sg.bean.PageList;
import tv.miritia.csclient.mvp.model.entity.sg.bean.PlayHistory;
import tv.miritia.csclient.mvp.model.entity.sg.bean.Segue;
import tv.miritia.csclient.mvp.ui.activity.MainActivity;
import tv.miritia.csclient.mvp.ui.activity.WeatherSeaMapActivity;
import tv.miritia.csclient.mvp.ui.activity.base.BaseActivity;
import tv.miritia.csclient.mvp.ui.adapter.AppGroupAdapter;
import tv.miritia.csclient.mvp.ui.adapter.CategoryAdapter;
import tv.miritia.csclient.mvp.ui.adapter.EntityAdapter;
import tv.miritia.csclient.mvp.ui.adapter.EventEntityAdapter;
import tv.miritia.csclient.mvp.ui.adapter.ItemGroupAdapter;
import tv.miritia.csclient.mvp.ui.adapter.ItemListAdapter;
import tv.miritia.csclient.mvp.ui.adapter.ItemListLoopAdapter;
import tv.miritia.csclient.mvp.ui.adapter.ItemTitleAdapter;
import tv.miritia.csclient.mvp.ui.adapter.MovieAdapter;
import tv.miritia.csclient.mvp.ui.adapter.PlayListMoreAdapter;
import tv.miritia.csclient.mvp.ui.adapter.SelectionAdapter;
import tv.miritia.csclient.mvp.ui.adapter.VodListAdapter;
import tv.miritia.csclient.mvp.ui.fragment.base.BaseListFragment;
import tv.miritia.csclient.utils.ImageLoader;
import tv.miritia.csclient.utils.ScreenUtils;
import tv.miritia.csclient.widget.view.RoundImageView;

/**
 * Renders one guide page (a PageList) for a BaseListFragment: each visible element becomes a
 * section, its item's name as the title and its items in a RecyclerView whose adapter follows the
 * element's designType. A click follows the element's segue to another page, goes through the
 * fragment's BFP presenter for a file on the box, or plays the item.
 */
public class PageController {
    /**
     * ElementList.designType values. Any other value is shown as the square grid.
     */
    private static final int DESIGN_LOOP = 1;       // endless poster row, ItemListLoopAdapter
    private static final int DESIGN_GRID = 2;       // square covers, three a row, ItemListAdapter
    private static final int DESIGN_TITLE = 3;      // text rows, ItemTitleAdapter
    private static final int DESIGN_GROUP = 4;      // group cards, two a row, ItemGroupAdapter
    private static final int DESIGN_MOVIE = 5;      // portrait covers with download state, MovieAdapter
    private static final int DESIGN_VOD = 6;        // landscape covers, two a row, VodListAdapter
    private static final int DESIGN_SELECTION = 7;  // portrait covers, three a row, SelectionAdapter
    private static final int DESIGN_APP = 8;        // app icons, two a row, AppGroupAdapter
    private static final int DESIGN_CATEGORY = 9;   // a header per child item and its items, CategoryAdapter
    private static final int DESIGN_RECORD = 10;    // play history, EntityAdapter
    private static final int DESIGN_LIVE = 11;      // programmes saved on the box, EventEntityAdapter
    private static final int DESIGN_MORE = 12;      // the current play list, PlayListMoreAdapter
    private static final int DESIGN_MAP = 13;       // sea map, a tap on a point shows its weather

    /**
     * How far (as a share of the map's width and height) a tap may lie from a point.
     */
    private static final float POINT_RADIUS = 0.05f;

    /**
     * Owner of the presenters; renderPage, refreshData and clickItem call back into it for BFP
     * polling, live polling and box playback.
     */
    private BaseListFragment fragment;
    /**
     * Activity from the last createView call; every view built here uses it as its context.
     */
    private BaseActivity activity;
    /**
     * Set only by the createView overload that takes it. openPage tries mainActivity before
     * seaMapActivity.
     */
    private MainActivity mainActivity;
    /**
     * Needed by map taps, the location title and the first-open guide; while it is null, those do
     * nothing.
     */
    private WeatherSeaMapActivity seaMapActivity;
    /**
     * Page being rendered. setPageList replaces it without redrawing, so renderPage must run
     * afterwards.
     */
    private PageList pageList;

    /**
     * Receives every section renderPage adds. It is created in createView, so calling renderPage
     * before createView fails on a null container.
     */
    private LinearLayout llContainer;
    private TextView tvTitle;
    private ImageButton btnTopRight;

    /**
     * Every list of the page, kept so that onPause can stop their scrolling.
     */
    private final List<RecyclerView> recyclerViews = new ArrayList<>();
    /**
     * All adapters of the page in render order; refreshAll redraws each of them.
     */
    private final List<BaseQuickAdapter> adapters = new ArrayList<>();
    /**
     * Adapters whose rows show box download state: the title, grid (and unknown type), movie, VOD
     * and live lists. When it is non-empty, renderPage and refreshData start BFP polling, and
     * refreshBfpAdapters redraws only these.
     */
    private final List<BaseQuickAdapter> bfpAdapters = new ArrayList<>();
    /**
     * Element each adapter was built for, keyed by adapter instance, so a click can reach the
     * element's segues and content type.
     */
    private final Map<BaseQuickAdapter, ElementList> elements = new HashMap<>();
    /**
     * Set only while the page has a record, live or play-list element, with the last such element
     * winning. These three start empty; refreshRecordList and renderLivePrograms fill them from
     * sources outside the element's items.
     */
    private EntityAdapter recordAdapter;
    private EventEntityAdapter liveAdapter;
    private PlayListMoreAdapter moreAdapter;

    /**
     * Shared by every adapter. setOnItemClickListener covers inflated rows, and holder() calls it
     * directly for rows built in code.
     */
    private final BaseQuickAdapter.OnItemClickListener itemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            Object data = adapter.getItem(position);
            if (data instanceof CategorySection) {
                // Header rows carry no item.
                data = ((CategorySection) data).t;
            }
            // A header row leaves data null, which matches no branch, so tapping a header does
            // nothing.
            if (data instanceof ItemList) {
                // For a category list this finds the category element itself, not the group the
                // tapped child belongs to.
                clickItem(adapter, (ItemList) data, elements.get(adapter));
            } else if (data instanceof PlayListInfoMore) {
                clickPlayListItem(adapter, (PlayListInfoMore) data);
            } else if (data instanceof BaseEntity) {
                clickEntity(adapter, (BaseEntity) data);
            }
        }
    };

    /**
     * Keeps only the fragment; nothing is drawn until createView and renderPage run.
     */
    public PageController(BaseListFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Remembers the main activity so that opened pages stack there, then builds the view with it
     * as context.
     */
    public View createView(PageList pageList, MainActivity mainActivity) {
        this.mainActivity = mainActivity;
        return createView(pageList, (BaseActivity) mainActivity);
    }

    /**
     * Remembers the sea map screen, which enables map taps, the location title and page stacking
     * on that screen.
     */
    public View createView(PageList pageList, WeatherSeaMapActivity seaMapActivity) {
        this.seaMapActivity = seaMapActivity;
        return createView(pageList, (BaseActivity) seaMapActivity);
    }

    /**
     * A top bar (title, top-right button) over a scrolling ll_container that renderPage fills.
     */
    private View createView(PageList pageList, BaseActivity activity) {
        // The page is stored here, so a later renderPage draws this page.
        this.pageList = pageList;
        this.activity = activity;
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);

        LinearLayout topBar = new LinearLayout(activity);
        topBar.setGravity(Gravity.CENTER_VERTICAL);
        tvTitle = new TextView(activity);
        TextViewCompat.setTextAppearance(tvTitle, R.style.PageText);
        // Width 0 with weight 1 gives the title all spare width, which keeps the button at the
        // right edge.
        topBar.addView(tvTitle, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        btnTopRight = new ImageButton(activity);
        btnTopRight.setId(R.id.btn_top_right);
        // Color 0 has zero alpha, so the button has no visible background.
        btnTopRight.setBackgroundColor(0);
        topBar.addView(btnTopRight);
        root.addView(topBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // All sections scroll together in one NestedScrollView; renderPage turns nested scrolling
        // off on each list so that the outer view does the scrolling.
        NestedScrollView scrollView = new NestedScrollView(activity);
        llContainer = new LinearLayout(activity);
        llContainer.setId(R.id.ll_container);
        llContainer.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(llContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Height 0 with weight 1 gives the scroll view whatever height the top bar leaves.
        root.addView(scrollView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        return root;
    }

    /**
     * Exists only after createView; the caller decides what the button does.
     */
    public ImageButton getTopRightButton() {
        return btnTopRight;
    }

    public PageList getPageList() {
        return pageList;
    }

    /**
     * Does not redraw; call renderPage afterwards.
     */
    public void setPageList(PageList pageList) {
        this.pageList = pageList;
    }

    /**
     * Builds one section per visible element of the page and starts the box polls the sections
     * need: BFP progress for lists that show download state, live programmes for the live list.
     */
    public void renderPage() {
        // Everything from the previous render is dropped first, so calling renderPage again
        // neither duplicates sections nor leaves stale adapters in the poll and refresh lists.
        llContainer.removeAllViews();
        recyclerViews.clear();
        adapters.clear();
        bfpAdapters.clear();
        elements.clear();
        recordAdapter = null;
        liveAdapter = null;
        moreAdapter = null;
        // A missing page or element list leaves the page empty, and no polls start.
        if (pageList == null || pageList.getElementList() == null) {
            return;
        }
        for (ElementList element : pageList.getElementList()) {
            // Null elements and those marked invisible (1) are skipped; any other invisible value
            // shows the element.
            if (element == null || element.getInvisible() == 1) {
                continue;
            }
            // The element's item, looked up by its idRef, supplies the section title and, for a
            // map, the image and the points. It may be null.
            ItemList elementItem = GuideManager.getInstance().findItemList(element.getItemIdRef());
            // A map is one full-height view with no adapter, so it joins none of the lists and
            // gets no title row.
            if (element.getDesignType() == DESIGN_MAP) {
                llContainer.addView(buildMap(elementItem));
                continue;
            }
            String title = GuideManager.getInstance().resolveName(elementItem);
            // An empty or missing name leaves the section without a title row.
            if (!TextUtils.isEmpty(title)) {
                TextView tvSection = new TextView(activity);
                tvSection.setText(title);
                // Code-built texts take the page look, light on the dark page background.
                TextViewCompat.setTextAppearance(tvSection, R.style.PageText);
                llContainer.addView(tvSection);
            }
            // The rows are the children of the element's item in the guide directory. Record, live
            // and play-list adapters ignore them and start empty.
            BaseQuickAdapter adapter = createAdapter(element, GuideManager.getInstance().findDirectoryItems(element.getItemIdRef()));
            adapters.add(adapter);
            elements.put(adapter, element);
            RecyclerView recyclerView = new RecyclerView(activity);
            // With nested scrolling off, the page's NestedScrollView scrolls the whole page and
            // each list lays out at full height inside it.
            recyclerView.setNestedScrollingEnabled(false);
            // Chosen by designType in createLayoutManager; a map element never reaches this point.
            recyclerView.setLayoutManager(createLayoutManager(element.getDesignType()));
            recyclerView.setAdapter(adapter);
            // The guard skips an empty list, where there is nothing to centre on.
            if (element.getDesignType() == DESIGN_LOOP && adapter.getData().size() > 0) {
                // Start in the middle of the repeated row, so it scrolls either way.
                recyclerView.scrollToPosition(adapter.getItemCount() / 2);
            }
            recyclerViews.add(recyclerView);
            llContainer.addView(recyclerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // Fills the record and play-list adapters, if the page has them, now that they exist.
        refreshRecordList();
        // The BFP presenter is set up and polled only when some list shows download state.
        if (!bfpAdapters.isEmpty()) {
            fragment.initBfpPresenter();
            fragment.startPolling();
        }
        // A live list always gets the server presenter, but live polling starts here only in local
        // mode; refreshData starts it later without that check.
        if (liveAdapter != null) {
            fragment.initServerPresenter();
            if (HostManager.getInstance().isLocalMode()) {
                fragment.startLivePolling();
            }
        }
    }

    /**
     * Stops any scrolling still running in the page's lists.
     */
    public void onPause() {
        // Stops any fling still running, so that a list does not keep scrolling while the page is
        // paused.
        for (RecyclerView recyclerView : recyclerViews) {
            recyclerView.stopScroll();
        }
    }

    /**
     * Reads the play history, the play list and the playing marks again.
     */
    public void onResume() {
        refreshAll();
    }

    /**
     * Rebuilds the two adapters whose rows come from outside the guide. Each call makes fresh
     * lists and passes them to setNewData, so rows never pile up. A null history or a null play
     * list shows an empty list.
     */
    public void refreshRecordList() {
        if (recordAdapter != null) {
            List<BaseEntity> records = new ArrayList<>();
            List<PlayHistory> histories = AccountManager.getInstance().getPlayHistories();
            if (histories != null) {
                for (PlayHistory history : histories) {
                    records.add(buildRecord(history));
                }
            }
            recordAdapter.setNewData(records);
        }
        if (moreAdapter != null) {
            List<PlayListInfoMore> more = new ArrayList<>();
            List<PlayListInfo> playList = PlaybackController.getInstance().getPlayList();
            // Every entry takes the content types of the entity playing now, not its own. With
            // nothing playing, the types stay unset, and clickPlayListItem reads an sptContentType
            // of 0 as audio (3).
            BaseEntity playing = PlaybackController.getInstance().getPlayingEntity();
            if (playList != null) {
                for (PlayListInfo info : playList) {
                    PlayListInfoMore infoMore = new PlayListInfoMore();
                    infoMore.setPlayListInfo(info);
                    if (playing != null) {
                        infoMore.setContentType(playing.getContentType());
                        infoMore.setSptContentType(playing.getSptContentType());
                    }
                    more.add(infoMore);
                }
            }
            moreAdapter.setNewData(more);
        }
    }

    /**
     * Redraws only the lists in bfpAdapters, whose rows bind download state when drawn; the other
     * lists are left alone.
     */
    public void refreshBfpAdapters() {
        for (BaseQuickAdapter adapter : bfpAdapters) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The box has become the host: its polls start again and every list is redrawn.
     */
    public void refreshData() {
        // Unlike renderPage, live polling restarts here without the local-mode check.
        if (!bfpAdapters.isEmpty()) {
            fragment.startPolling();
        }
        if (liveAdapter != null) {
            fragment.startLivePolling();
        }
        refreshAll();
    }

    /**
     * Refills the record and play-list adapters first, then redraws every adapter so that marks
     * such as the playing item are bound again.
     */
    public void refreshAll() {
        refreshRecordList();
        for (BaseQuickAdapter adapter : adapters) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Shows the box's saved live programmes in the live list; null empties it.
     */
    public void renderLivePrograms(LiveProgramResponse liveProgramResponse) {
        // Without a live list on the page, the response is dropped.
        if (liveAdapter == null) {
            return;
        }
        List<BaseEntity> lives = new ArrayList<>();
        // A null response or a null program list ends with an empty live list through setNewData
        // below.
        if (liveProgramResponse != null && liveProgramResponse.getPrograms() != null) {
            for (LiveProgramResponse.ProgramsBean program : liveProgramResponse.getPrograms()) {
                EventEntity live = new EventEntity();
                ContentInfo content = program.getContent();
                // The global content id serves as both idRef and content id; clickEntity later
                // reads the idRef for the play list.
                live.setIdRef(program.getGlobalContentId());
                live.setContentId(program.getGlobalContentId());
                live.setContentInfo(content);
                // These are the same types sendPlayEntity gives a single guide item: 1005 with
                // sptContentType 3. Since 3 is not 2, play() redraws the list after starting
                // playback.
                live.setContentType(1005);
                live.setSptContentType(3);
                // A one-entry URL list; clickEntity reads it back through firstPlayUrl.
                List<String> playUrls = new ArrayList<>();
                playUrls.add(program.getPlayUrl());
                live.setPlayUrls(playUrls);
                if (content != null) {
                    live.setSptName(GuideManager.getInstance().pickName(content.getNameInfoList()));
                    live.setSptDesc(GuideManager.getInstance().pickDescription(content.getDescriptionInfoList()));
                    // The icon comes only from the private extension; without it the icon stays
                    // unset. An empty pick becomes an empty string instead of being translated.
                    if (content.getPrivateExt() != null) {
                        String icon = GuideManager.getInstance().pickIconUri(content.getPrivateExt().getContentIcon());
                        live.setSptIcon(TextUtils.isEmpty(icon) ? "" : GuideManager.getInstance().translate(icon));
                    }
                }
                lives.add(live);
            }
        }
        liveAdapter.setNewData(lives);
    }

    /**
     * Plays a guide item of the element: a play list's entries, the whole list of the adapter
     * when wholeList is set, else the item alone.
     */
    public void sendPlayEntity(BaseQuickAdapter adapter, ItemList itemList, ElementList elementList, boolean wholeList) {
        // A new entity is built each time, with only the ids and types set before play() hands it
        // on.
        BaseEntity entity = new BaseEntity();
        entity.setItemId(itemList.getId());
        entity.setIdRef(itemList.getIdRef());
        entity.setContentType(1005);
        // An element without a content type plays as audio (3), as the default play item does.
        entity.setSptContentType(elementList.getContentType() == -1 ? 3 : elementList.getContentType());
        List<PlayListInfo> playList = new ArrayList<>();
        // Content type 1003 plays a list and 1005 a single item. Example: a tapped item of type
        // 1003 with three directory children gives an entity of type 1003 and a play list of those
        // three children.
        if (itemList.getContentType() == 1003) {
            // A play list (1003) plays its entries in turn.
            entity.setContentType(1003);
            for (ItemList entry : GuideManager.getInstance().findDirectoryItems(itemList.getId())) {
                playList.add(buildPlayListInfo(entry, null));
            }
        } else if (wholeList) {
            for (Object data : adapter.getData()) {
                if (data instanceof CategorySection) {
                    data = ((CategorySection) data).t;
                }
                if (data instanceof ItemList) {
                    playList.add(buildPlayListInfo((ItemList) data, null));
                }
            }
        } else {
            playList.add(buildPlayListInfo(itemList, null));
        }
        play(adapter, entity, playList);
    }

    /**
     * The device position; the map page shows it in its title.
     */
    public void updateLocation(double longitude, double latitude) {
        // Only the sea map page shows the position; on other pages, or before createView, the call
        // does nothing.
        if (seaMapActivity != null && tvTitle != null) {
            // Locale.US keeps the decimal separator a dot, and latitude comes first. Example:
            // longitude 121.5 and latitude 31.23456 give "31.2346, 121.5000".
            tvTitle.setText(String.format(Locale.US, "%.4f, %.4f", latitude, longitude));
        }
    }

    /**
     * Three routes are tried in order, and the first match wins: a segue page, then box playback
     * of a file the box holds, then normal playback.
     */
    private void clickItem(BaseQuickAdapter adapter, ItemList item, ElementList element) {
        PageList page = findSeguePage(element, item);
        if (page != null) {
            openPage(page);
            return;
        }
        // A file the box downloads goes through the fragment's BFP presenter: it pauses or
        // resumes the download, or plays the file once complete.
        if (bfpAdapters.contains(adapter) && HostManager.getInstance().isLocalMode()
                && CinemaProgressManager.getInstance().getBfpInfo(item) != null) {
            fragment.playItem(adapter, item, element);
            return;
        }
        // Audio elements (content type 3) queue the whole list; elements of any other type play
        // the tapped item alone.
        sendPlayEntity(adapter, item, element, element.getContentType() == 3);
    }

    /**
     * A history record plays alone, as in the history list; a live programme plays with the other
     * live programmes.
     */
    private void clickEntity(BaseQuickAdapter adapter, BaseEntity entity) {
        List<PlayListInfo> playList = new ArrayList<>();
        // Live rows are matched by adapter instance. Every live row becomes a play list entry
        // built from the entity's own fields, because live rows are not guide items.
        if (adapter == liveAdapter) {
            for (Object data : adapter.getData()) {
                // The cast holds because renderLivePrograms fills the live adapter only with
                // BaseEntity rows.
                BaseEntity live = (BaseEntity) data;
                PlayListInfo info = new PlayListInfo();
                info.setIdRef(live.getIdRef());
                info.setPlayUrl(GuideManager.getInstance().firstPlayUrl(live.getPlayUrls()));
                info.setName(live.getSptName());
                info.setDesc(live.getSptDesc());
                info.setIconUri(live.getSptIcon());
                playList.add(info);
            }
        } else {
            // Scenes (1001) are not played from the history, as in HistoryFragment.
            if (entity.getContentType() == 1001) {
                return;
            }
            // The record's itemId is the history URI. If the guide no longer has that item,
            // buildPlayListInfo falls back to the record's idRef.
            playList.add(buildPlayListInfo(GuideManager.getInstance().findItemList(entity.getItemId()), entity.getIdRef()));
        }
        play(adapter, entity, playList);
    }

    private void clickPlayListItem(BaseQuickAdapter adapter, PlayListInfoMore infoMore) {
        PlayListInfo info = infoMore.getPlayListInfo();
        BaseEntity entity = new BaseEntity();
        entity.setItemId(info.getItemId());
        entity.setIdRef(info.getIdRef());
        entity.setContentType(1005);
        // An sptContentType of zero, meaning unset, plays as audio (3).
        entity.setSptContentType(infoMore.getSptContentType() == 0 ? 3 : infoMore.getSptContentType());
        List<PlayListInfo> playList = new ArrayList<>();
        // The cast holds because refreshRecordList fills moreAdapter only with PlayListInfoMore
        // rows. The whole play list is passed again together with the tapped entity.
        for (Object data : adapter.getData()) {
            playList.add(((PlayListInfoMore) data).getPlayListInfo());
        }
        play(adapter, entity, playList);
    }

    /**
     * The play list cache is set before playback is requested, so it already holds this list when
     * checkLocationThenPlay runs.
     */
    private void play(BaseQuickAdapter adapter, BaseEntity entity, List<PlayListInfo> playList) {
        PlaybackController.getInstance().setPlayListCache(playList);
        PlaybackController.getInstance().checkLocationThenPlay(entity);
        // Video (2) opens its own screen; anything else plays here, so the playing mark moves.
        if (entity.getSptContentType() != 2) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The page a segue of the element leads to from this item: a segue without an item applies
     * to every item.
     */
    private PageList findSeguePage(ElementList element, ItemList item) {
        // Without an element or its segues there is no page, and clickItem falls through to
        // playback.
        if (element == null || element.getSegue() == null) {
            return null;
        }
        for (Segue segue : element.getSegue()) {
            // Segues are checked in order, and the first match with a non-empty page id wins. A
            // matching segue with no page id is passed over.
            if (segue != null && (TextUtils.isEmpty(segue.getItem()) || TextUtils.equals(segue.getItem(), item.getId()))) {
                // pageIdRef is preferred, and overPageIdRef is used when pageIdRef is empty.
                String pageId = TextUtils.isEmpty(segue.getPageIdRef()) ? segue.getOverPageIdRef() : segue.getPageIdRef();
                if (!TextUtils.isEmpty(pageId)) {
                    // Returns whatever GuideManager finds, possibly null, without trying later
                    // segues; on null, clickItem plays the item instead.
                    return GuideManager.getInstance().findPageList(pageId);
                }
            }
        }
        return null;
    }

    /**
     * A page holding a map opens the sea map screen; any other is stacked in the host.
     */
    private void openPage(PageList page) {
        // A map element anywhere in the target page sends the page to the sea map screen.
        if (page.getElementList() != null) {
            for (ElementList element : page.getElementList()) {
                if (element != null && element.getDesignType() == DESIGN_MAP) {
                    Intent intent = new Intent(activity, WeatherSeaMapActivity.class);
                    // Only the page id travels in the Intent, under the key PAGE_ID.
                    intent.putExtra("PAGE_ID", page.getId());
                    activity.startActivity(intent);
                    return;
                }
            }
        }
        // With neither host activity set, the tap does nothing.
        if (mainActivity != null) {
            mainActivity.showFragment(BaseListFragment.newInstance(page));
        } else if (seaMapActivity != null) {
            seaMapActivity.showFragment(BaseListFragment.newInstance(page));
        }
    }

    /**
     * idRef is only a fallback for a null item; a known item uses its own idRef. Name, description
     * and icon come from the ProgramManager event for that idRef and stay unset when there is no
     * event.
     */
    private PlayListInfo buildPlayListInfo(ItemList item, String idRef) {
        PlayListInfo info = new PlayListInfo();
        if (item != null) {
            info.setItemId(item.getId());
            info.setDuration(item.getDuration());
            idRef = item.getIdRef();
        }
        info.setIdRef(idRef);
        info.setPlayUrl(GuideManager.getInstance().resolvePlayUrl(idRef));
        BaseEntity event = ProgramManager.getInstance().getEventEntity(idRef);
        if (event != null) {
            info.setName(GuideManager.getInstance().pickName(event.getNameInfos()));
            info.setDesc(GuideManager.getInstance().pickDescription(event.getDescriptionInfos()));
            info.setIconUri(GuideManager.getInstance().pickIconUri(event.getIconInfos()));
        }
        return info;
    }

    /**
     * Turns a stored history entry into a row of the record list. The history URI becomes the
     * itemId, which clickEntity later looks up as a guide item.
     */
    private BaseEntity buildRecord(PlayHistory history) {
        BaseEntity record = new BaseEntity();
        record.setItemId(history.getUri());
        record.setIdRef(history.getIdRef());
        // Only scenes (1001) keep their type; every other history type is treated as a single item
        // (1005).
        record.setContentType(history.getContentType() == 1001 ? 1001 : 1005);
        record.setSptContentType(history.getSptContentType());
        record.setSptName(history.getTitle());
        record.setSptDesc(history.getDesc());
        ItemList item = GuideManager.getInstance().findItemList(history.getUri());
        // A guide item that still exists supplies its current icon; otherwise the icon URI saved
        // in the history is translated.
        record.setSptIcon(item != null ? GuideManager.getInstance().resolveIcon(item) : GuideManager.getInstance().translate(history.getIconUri()));
        return record;
    }

    /**
     * Builds the adapter for the element's designType and, as a side effect, registers the polled,
     * record, live and play-list adapters in their fields. Most adapters get layout id 0 and
     * override onCreateViewHolder to build their rows in code, giving the views R.id values so the
     * holder can find them by id.
     */
    private BaseQuickAdapter createAdapter(ElementList element, List<ItemList> items) {
        BaseQuickAdapter adapter;
        switch (element.getDesignType()) {
            case DESIGN_LOOP:
                adapter = new ItemListLoopAdapter(0, items) {
                    @Override
                    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                        // mContext is set from the parent before the row is built, because the row
                        // builders take it as their context; every code-built adapter below does
                        // the same.
                        mContext = parent.getContext();
                        return holder(this, parent, buildOverlayRow(mContext, R.id.rl_card_item, new ImageView(mContext), R.id.iv_image, R.id.tv_title, R.id.tv_desc));
                    }
                };
                break;
            case DESIGN_TITLE:
                // An inflated layout, so the adapter's own view creation and the listener set
                // below handle its rows. This list is also polled for download state.
                adapter = new ItemTitleAdapter(R.layout.adapter_main_channel, items);
                bfpAdapters.add(adapter);
                break;
            case DESIGN_GROUP:
                adapter = new ItemGroupAdapter(0, items) {
                    @Override
                    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                        mContext = parent.getContext();
                        // View.NO_ID leaves the group frame without an id, and RoundImageView
                        // gives the background image its own shape.
                        return holder(this, parent, buildOverlayRow(mContext, View.NO_ID, new RoundImageView(mContext), R.id.iv_group_bg, R.id.tv_group_name, R.id.tv_group_desc));
                    }
                };
                break;
            case DESIGN_MOVIE:
                adapter = new MovieAdapter(0, items) {
                    @Override
                    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                        mContext = parent.getContext();
                        return holder(this, parent, buildCoverRow(mContext, R.id.fl_cover, R.id.tv_title, R.id.tv_movie_starring, R.id.tv_movie_type));
                    }
                };
                bfpAdapters.add(adapter);
                break;
            case DESIGN_VOD:
                // Elements the box manages (manage 1) show their download state.
                adapter = new VodListAdapter(0, items, element.getManage() == 1) {
                    @Override
                    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                        mContext = parent.getContext();
                        return holder(this, parent, buildCoverRow(mContext, R.id.rl_trailer, R.id.tv_title_name, R.id.tv_subtitle_name));
                    }
                };
                bfpAdapters.add(adapter);
                break;
            case DESIGN_SELECTION:
                adapter = new SelectionAdapter(0, items) {
                    @Override
                    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                        mContext = parent.getContext();
                        return holder(this, parent, buildCardRow(mContext, new RoundImageView(mContext), R.id.iv_cover));
                    }
                };
                break;
            case DESIGN_APP:
                adapter = new AppGroupAdapter(0, items) {
                    @Override
                    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                        mContext = parent.getContext();
                        return holder(this, parent, buildOverlayRow(mContext, R.id.rl_item_view, new ImageView(mContext), R.id.iv_group_app_icon, R.id.tv_group_name));
                    }
                };
                break;
            case DESIGN_CATEGORY:
                // Flattens two levels into rows. Each item of the element becomes a header row
                // with its resolved name, followed by item rows for its own directory children.
                // Example: group A with two children and group B with one give the rows header A,
                // a1, a2, header B, b1.
                List<CategorySection> sections = new ArrayList<>();
                for (ItemList group : items) {
                    sections.add(new CategorySection(true, GuideManager.getInstance().resolveName(group)));
                    for (ItemList child : GuideManager.getInstance().findDirectoryItems(group.getId())) {
                        sections.add(new CategorySection(child));
                    }
                }
                adapter = new CategoryAdapter(0, 0, sections) {
                    @Override
                    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                        mContext = parent.getContext();
                        // A header is a single text view; item rows are cards with a circular
                        // image.
                        if (viewType == SECTION_HEADER_VIEW) {
                            return holder(this, parent, text(mContext, R.id.tv_title));
                        }
                        return holder(this, parent, buildCardRow(mContext, new CircleImageView(mContext), R.id.iv_image));
                    }
                };
                break;
            case DESIGN_RECORD:
                // Starts empty, and refreshRecordList fills it from the account's play history. It
                // is not polled for download state.
                recordAdapter = new EntityAdapter(R.layout.element_item_broadcast, new ArrayList<BaseEntity>());
                adapter = recordAdapter;
                break;
            case DESIGN_LIVE:
                // Starts empty, and renderLivePrograms fills it. It uses the cover row with the
                // download strip and is polled like the other download lists.
                liveAdapter = new EventEntityAdapter(0, new ArrayList<BaseEntity>()) {
                    @Override
                    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                        mContext = parent.getContext();
                        return holder(this, parent, buildCoverRow(mContext, R.id.fl_cover, R.id.tv_title, R.id.tv_movie_starring, R.id.tv_movie_type));
                    }
                };
                adapter = liveAdapter;
                bfpAdapters.add(adapter);
                break;
            case DESIGN_MORE:
                // Starts empty, and refreshRecordList fills it from the current play list.
                moreAdapter = new PlayListMoreAdapter(0, new ArrayList<PlayListInfoMore>()) {
                    @Override
                    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                        mContext = parent.getContext();
                        // A card row with an extra container holding the playing indicator,
                        // appended after its two texts.
                        View row = buildCardRow(mContext, new ImageView(mContext), R.id.iv_image);
                        LinearLayout llCenterIcon = new LinearLayout(mContext);
                        llCenterIcon.setId(R.id.ll_center_icon);
                        ImageView ivPlaying = new ImageView(mContext);
                        ivPlaying.setId(R.id.iv_playing);
                        llCenterIcon.addView(ivPlaying);
                        ((ViewGroup) row).addView(llCenterIcon);
                        return holder(this, parent, row);
                    }
                };
                adapter = moreAdapter;
                break;
            case DESIGN_GRID:
            // Grid and any unknown designType share the square-cover adapter and its polling.
            default:
                adapter = new ItemListAdapter(R.layout.element_item_broadcast, items);
                bfpAdapters.add(adapter);
                break;
        }
        // Code-built rows are wired in holder(); inflated rows get the adapter's own listener.
        adapter.setOnItemClickListener(itemClickListener);
        return adapter;
    }

    /**
     * Layout per designType: one horizontal row for the loop; single columns for title, category
     * and play-list lists; two columns for group, VOD and app lists. Everything else, including
     * movie, selection, record and live, gets three columns.
     */
    private RecyclerView.LayoutManager createLayoutManager(int designType) {
        switch (designType) {
            case DESIGN_LOOP:
                return new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
            case DESIGN_TITLE:
            case DESIGN_CATEGORY:
            case DESIGN_MORE:
                return new LinearLayoutManager(activity);
            case DESIGN_GROUP:
            case DESIGN_VOD:
            case DESIGN_APP:
                return new GridLayoutManager(activity, 2);
            case DESIGN_GRID:
            default:
                return new GridLayoutManager(activity, 3);
        }
    }

    /**
     * The map image with the points of the map item's directory at the item's DirectoryInfo
     * positions (relative to the image). A tap near a point shows that point's weather; a tap
     * elsewhere hides it.
     */
    private View buildMap(final ItemList mapItem) {
        final SubsamplingScaleImageView mapView = new SubsamplingScaleImageView(activity);
        // As the minimum scale, centre-crop makes the image fill the view, cut at the sides if
        // needed, and zoom can only enlarge it from there.
        mapView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP);
        ImageLoader.loadLargeImage(activity, GuideManager.getInstance().resolveIcon(mapItem), mapView, R.drawable.map_sea_default);
        // A single tap is confirmed only once a double tap is ruled out, so double taps do not
        // also trigger the weather lookup.
        final GestureDetector gestureDetector = new GestureDetector(activity, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Taps before the image is ready, or on a map outside the sea map screen, are
                // consumed without effect.
                if (mapView.isReady() && seaMapActivity != null) {
                    // View coordinates become image pixel coordinates and then fractions of the
                    // image size, on the 0-to-1 scale of the stored positions. Example: source
                    // pixel (512, 300) on a 1024 by 600 image gives (0.5, 0.5).
                    PointF point = mapView.viewToSourceCoord(e.getX(), e.getY());
                    String pointId = findPoint(mapItem, point.x / mapView.getSWidth(), point.y / mapView.getSHeight());
                    if (pointId != null) {
                        seaMapActivity.loadWeather(pointId);
                    } else {
                        // A tap away from every point hides any weather shown.
                        seaMapActivity.hideWeatherInfo();
                    }
                }
                return true;
            }
        });
        mapView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // An event the detector reports as handled stops here; the others go on to the map
                // view's own pan and zoom handling.
                return gestureDetector.onTouchEvent(event);
            }
        });
        // The height is the full screen height, so inside the page's scroll view the map takes one
        // screen.
        mapView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.getScreenHeight(activity)));
        // Only the sea map screen is asked to show its guide.
        if (seaMapActivity != null) {
            seaMapActivity.showFirstOpenGuide();
        }
        return mapView;
    }

    /**
     * Returns the directory entry whose stored position lies within POINT_RADIUS of (x, y) on both
     * axes, which is a square rather than a circle; the first match in list order wins. Entries
     * and positions are paired by index, and any surplus in the longer list is ignored. Example: a
     * point at (0.30, 0.40) is hit by a tap at (0.34, 0.36) but not by one at (0.36, 0.40).
     */
    private String findPoint(ItemList mapItem, float x, float y) {
        if (mapItem == null || mapItem.getDirectoryEntry() == null || mapItem.getDirectoryInfo() == null) {
            return null;
        }
        List<String> entries = mapItem.getDirectoryEntry();
        List<ItemList.DirectoryInfoBean> positions = mapItem.getDirectoryInfo();
        for (int i = 0; i < entries.size() && i < positions.size(); i++) {
            ItemList.DirectoryInfoBean position = positions.get(i);
            if (position != null && Math.abs(position.getPosX() - x) <= POINT_RADIUS && Math.abs(position.getPosY() - y) <= POINT_RADIUS) {
                return entries.get(i);
            }
        }
        return null;
    }

    /**
     * A holder for a row built in code. The row gets its layout manager's parameters here, as an
     * inflated row would, because the adapters size their rows through them while binding.
     */
    private BaseViewHolder holder(final BaseQuickAdapter adapter, ViewGroup parent, View itemView) {
        // The parent is the RecyclerView asking for a holder, so the cast holds.
        itemView.setLayoutParams(((RecyclerView) parent).getLayoutManager().generateDefaultLayoutParams());
        final BaseViewHolder holder = new BaseViewHolder(itemView);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time rather than at creation, so it stays right
                // after rows move; a row that is no longer bound reports NO_POSITION, and the tap
                // is ignored.
                int position = holder.getLayoutPosition();
                if (position != RecyclerView.NO_POSITION) {
                    itemClickListener.onItemClick(adapter, v, position);
                }
            }
        });
        return holder;
    }

    /**
     * Single-line, page-styled text used by every row builder and by category headers.
     */
    private TextView text(Context context, int id) {
        TextView textView = new TextView(context);
        textView.setId(id);
        textView.setSingleLine(true);
        TextViewCompat.setTextAppearance(textView, R.style.PageText);
        return textView;
    }

    /**
     * Texts laid over the bottom of an image that fills a RelativeLayout frame.
     */
    private View buildOverlayRow(Context context, int frameId, ImageView image, int imageId, int... textIds) {
        LinearLayout row = new LinearLayout(context);
        RelativeLayout frame = new RelativeLayout(context);
        // frameId may be View.NO_ID, as for group rows, which leaves the frame without an id.
        frame.setId(frameId);
        image.setId(imageId);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        frame.addView(image, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // RelativeLayout draws children in the order they are added, so the can-play mark sits
        // over the image and the texts, added last, sit over both.
        frame.addView(canPlayMark(context));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        // Texts stack in argument order; an empty id list leaves an empty text block.
        for (int id : textIds) {
            texts.addView(text(context, id));
        }
        RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        frame.addView(texts, textParams);
        row.addView(frame, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return row;
    }

    /**
     * A cover frame (image, can-play mark, edit box, download strip) with texts below it.
     */
    private View buildCoverRow(Context context, int coverId, int... textIds) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout cover = new RelativeLayout(context);
        cover.setId(coverId);
        RoundImageView image = new RoundImageView(context);
        image.setId(R.id.iv_cover);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        cover.addView(image, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        cover.addView(canPlayMark(context));
        CheckBox cbEdit = new CheckBox(context);
        cbEdit.setId(R.id.cb_edit);
        // The edit box is built hidden, so the row has it ready whenever binding shows it.
        cbEdit.setVisibility(View.GONE);
        cover.addView(cbEdit);

        FrameLayout flBottom = new FrameLayout(context);
        flBottom.setId(R.id.fl_bottom);
        // The horizontal bar style can only be chosen at construction, hence the three-argument
        // constructor.
        ProgressBar progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setId(R.id.progress_bar);
        flBottom.addView(progressBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // FrameLayout stacks this row of download text, size and network type over the progress
        // bar.
        LinearLayout state = new LinearLayout(context);
        state.addView(text(context, R.id.tv_download));
        state.addView(text(context, R.id.tv_download_size));
        state.addView(text(context, R.id.tv_network_type));
        flBottom.addView(state);
        RelativeLayout.LayoutParams bottomParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        bottomParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        cover.addView(flBottom, bottomParams);
        row.addView(cover, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // Texts go below the cover in argument order: movie and live rows get three, VOD rows two.
        for (int id : textIds) {
            row.addView(text(context, id));
        }
        return row;
    }

    /**
     * An image with a title (tv_title) and a description (tv_desc) below it.
     */
    private View buildCardRow(Context context, ImageView image, int imageId) {
        // Image at full width and natural height, with the two fixed texts below. Selection,
        // category and play-list rows use this card.
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        image.setId(imageId);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        row.addView(image, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        row.addView(text(context, R.id.tv_title));
        row.addView(text(context, R.id.tv_desc));
        return row;
    }

    /**
     * Starts invisible at the right edge. Its ALIGN_PARENT_RIGHT rule only takes effect inside a
     * RelativeLayout, which is where both row builders add it.
     */
    private View canPlayMark(Context context) {
        ImageView ivCanPlay = new ImageView(context);
        ivCanPlay.setId(R.id.iv_can_play);
        ivCanPlay.setBackgroundResource(R.drawable.icon_can_play);
        ivCanPlay.setVisibility(View.INVISIBLE);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ivCanPlay.setLayoutParams(params);
        return ivCanPlay;
    }
}
