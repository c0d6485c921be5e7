/*
 * Lets the user build a custom scene by picking one of four durations and one to three content
 * tags, then asks AccountManager to create it and plays the result. initData fills a tag grid from
 * SceneCache and a second grid with up to four scenes taken from favourites and cached selections,
 * and onResume rebuilds that second list each time the screen returns. Every click goes through
 * onViewClicked: time options rewrite durationSeconds and sceneName together, and confirm sends a
 * SceneCreatePost. The outcome comes back through onSceneCreated or onError, because this activity
 * registers as listener just before the request and unregisters in onDestroy.
 */
package tv.miritia.csclient.mvp.ui.activity;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import tv.miritia.csclient.R;
import tv.miritia.csclient.account.AccountManager;
import tv.miritia.csclient.account.PlaybackController;
import tv.miritia.csclient.account.SceneCache;
import tv.miritia.csclient.application.MiritiaApplication;
import tv.miritia.csclient.mvp.model.entity.SceneEntity;
import tv.miritia.csclient.mvp.model.entity.SceneEventEntity;
import tv.miritia.csclient.mvp.model.entity.account.TagInfo;
import tv.miritia.csclient.mvp.model.entity.network.SceneCreatePost;
import tv.miritia.csclient.mvp.model.entity.network.SceneInfoResponse;
import tv.miritia.csclient.mvp.model.entity.sg.bean.FavouriteInfo;
import tv.miritia.csclient.mvp.ui.adapter.SceneAdapter;
import tv.miritia.csclient.mvp.ui.activity.base.BaseActivity;
import tv.miritia.csclient.utils.AppUtils;
import tv.miritia.csclient.utils.DensityUtils;
import tv.miritia.csclient.utils.ToastUtils;
import tv.miritia.csclient.widget.view.GridSpacingItemDecoration;

public class CustomScenePortraitActivity extends BaseActivity implements AccountManager.SceneCreateListener {

    /**
     * Full tag list from SceneCache; it can be null or empty, so every reader checks both before
     * use.
     */
    private List<TagInfo> allTags = new ArrayList<>();
    /**
     * The same list instance is handed to TagAdapter, so refreshVisibleTags changes the adapter's
     * data in place.
     */
    private ArrayList<TagInfo> visibleTags = new ArrayList<>();
    /**
     * Kept in click order, capped at three by the tag click handler; its order becomes the order
     * of tag ids in the create request.
     */
    private ArrayList<TagInfo> selectedTags = new ArrayList<>();
    private TagAdapter tagAdapter;

    /**
     * Start index of the six-wide window into allTags that refreshVisibleTags copies.
     */
    private int tagOffset = 0;

    private AccountManager scenePresenter;
    private SceneAdapter broadcastAdapter;
    /**
     * selectTimeOption deselects this view before selecting the new one, so it must be non-null
     * before the first call.
     */
    private View selectedTimeView;

    /**
     * Must agree with the option preselected in initViews (flTime2) and with the default
     * sceneName; a time click overwrites all three together.
     */
    private int durationSeconds = 1800; // 默认30分钟

    /**
     * Sent as the scene name; each time-option click replaces it with a string resource.
     */
    private String sceneName = "30分钟音乐";

    @BindView(R.id.btn_top_left)
    ImageButton btnTopLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_top_right)
    ImageButton btnTopRight;
    @BindView(R.id.tv_top_right)
    TextView tvTopRight;
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.tv_time1)
    TextView tvTime1;
    @BindView(R.id.fl_time1)
    FrameLayout flTime1;
    @BindView(R.id.tv_time2)
    TextView tvTime2;
    @BindView(R.id.fl_time2)
    FrameLayout flTime2;
    @BindView(R.id.tv_time3)
    TextView tvTime3;
    @BindView(R.id.fl_time3)
    FrameLayout flTime3;
    @BindView(R.id.tv_time4)
    TextView tvTime4;
    @BindView(R.id.fl_time4)
    FrameLayout flTime4;
    @BindView(R.id.rv_tag_list)
    RecyclerView rvTagList;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    @BindView(R.id.ll_confirm)
    LinearLayout llConfirm;
    @BindView(R.id.iv_tip)
    ImageView ivTip;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.tv_tip_desc)
    TextView tvTipDesc;
    @BindView(R.id.ll_tips)
    LinearLayout llTips;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Null until loadSceneList assigns a new list, so loadSceneList must run before SceneAdapter
     * is built on it.
     */
    List<SceneEntity> broadcastList;

    @Override
    protected ImageButton getBackButton() {
        return btnTopRight;
    }

    @Override
    protected void initViews() {
        btnTopRight.setVisibility(View.GONE);
        tvTitle.setText(getString(R.string.text_scene_title));
        // Seeding selectedTimeView first keeps selectTimeOption from dereferencing null; passing
        // the same view leaves flTime2 selected and scaled to 1.25.
        selectedTimeView = flTime2;
        selectTimeOption(flTime2);
        ivTip.setImageResource(R.drawable.ic_error_tips);
        tvTipDesc.setVisibility(View.GONE);
        SpannableString spannableString = new SpannableString(MiritiaApplication.appContext.getString(R.string.tip_traffic_prompt));
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(MiritiaApplication.appContext, R.color.tip_color_green));
        // Colors only the characters at index 14 and 15 (the end index 16 is exclusive); setSpan
        // throws if the tip string is shorter than 16 characters.
        spannableString.setSpan(foregroundColorSpan,14,16, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        tvTip.setText(spannableString);
    }

    @Override
    protected void initData() {
        scenePresenter = AccountManager.getInstance();
        allTags = SceneCache.getInstance().getTags();
        // With no cached tags the tip panel replaces the content; tapping tv_tip later retries the
        // lookup.
        if (allTags == null || allTags.size() == 0) {
            llTips.setVisibility(View.VISIBLE);
            llContent.setVisibility(View.GONE);
        } else {
            llTips.setVisibility(View.GONE);
            llContent.setVisibility(View.VISIBLE);
        }
        // With no tags this returns early, leaving visibleTags empty and the grid blank.
        refreshVisibleTags();
        // Selection is a flag stored on each TagInfo, so it is cleared here to match the empty
        // selectedTags the screen starts with.
        for (int i = 0; i < visibleTags.size(); i++) {
            visibleTags.get(i).setSelected(false);
        }
        rvTagList.setHasFixedSize(true);
        rvTagList.setLayoutManager(new GridLayoutManager(activityContext, 3));
        tagAdapter = new TagAdapter(R.layout.item_scene_tag_rv, visibleTags);
        rvTagList.setAdapter(tagAdapter);
        tagAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                TagInfo info = visibleTags.get(position);
                // at most three tags may be selected; only deselecting is allowed at the limit
                if (selectedTags.size() >= 3) {
                    if (selectedTags.contains(info)) {
                        info.setSelected(!info.isSelected());
                        selectedTags.remove(info);
                        tagAdapter.notifyDataSetChanged();
                    } else {
                        ToastUtils.showShortToast(MiritiaApplication.appContext.getString(R.string.text_can_only_select_three_labels));
                    }
                } else {
                    // Below the limit the tag toggles and selectedTags follows its new flag; with
                    // two selected, clicking an unselected tag makes three, after which only those
                    // three can be toggled off.
                    info.setSelected(!info.isSelected());
                    if (!info.isSelected() && selectedTags.contains(info)) {
                        selectedTags.remove(info);
                    } else if (info.isSelected() && !selectedTags.contains(info)) {
                        selectedTags.add(info);
                    }
                    tagAdapter.notifyDataSetChanged();
                }
            }
        });

        // Runs before SceneAdapter is created because broadcastList is assigned there.
        loadSceneList();
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        int spanCount = layoutManager.getSpanCount();
        // 8dp gaps between four columns.
        int spacing = DensityUtils.dipToPx(MiritiaApplication.appContext, 8.0F); // 8dp
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(spanCount, spacing, false));
        broadcastAdapter = new SceneAdapter(R.layout.element_item_broadcast, broadcastList);
        recyclerView.setAdapter(broadcastAdapter);
        broadcastAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SceneEntity item = (SceneEntity)adapter.getItem(position);
                // getItem can return null for a position outside the data; such clicks are
                // ignored.
                if (item == null) {
                    return;
                }
                // Content type 3 is the same value onSceneCreated sets before playback.
                item.setSptContentType(3);
                PlaybackController.getInstance().checkLocationThenPlay(item);
                Log.e(logTag, "onItemClick: item" + item);
                // Rebinds every item after the play request is made.
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Assigns broadcastList a new list: favourites of type 1001 converted to SceneEntity come
     * first, then any scenes SceneCache holds as selected, then only the first four are kept.
     * Example: 3 favourites and 2 cached scenes make 5 entries, and the list keeps the three
     * favourites plus the first cached scene. An adapter built earlier still holds the previous
     * list until setNewData is called, as onResume does.
     */
    private void loadSceneList() {
        broadcastList = new ArrayList<>();

        List<SceneEntity> broadcastEntities = new ArrayList<>();
        List<FavouriteInfo> favouriteInfos = AccountManager.getInstance().getFavouritesByType(1001);
        // The favourites list is iterated directly, so it must not be null.
        for (FavouriteInfo favouriteInfo : favouriteInfos) {
            SceneEntity broadcastEntity = new SceneEntity();
            broadcastEntity.setName(favouriteInfo.getTitle());
            broadcastEntity.setDuration(favouriteInfo.getDuration());
            broadcastEntity.setSceneIconUrl(favouriteInfo.getIconUri());
            broadcastEntity.setSceneId(favouriteInfo.getSceneId());
            broadcastEntity.setSceneType(favouriteInfo.getSceneType());
            broadcastEntity.setContentType(1001);
            broadcastEntity.setSceneJustCreate(true);
            broadcastEntities.add(broadcastEntity);
        }
        List<SceneEntity> capturedBroadcasts = SceneCache.getInstance().getSelectedScenes();
        if (capturedBroadcasts != null) {
            broadcastEntities.addAll(capturedBroadcasts);
        }
        // show at most four scenes
        int size = broadcastEntities.size();
        if (size > 0 && size > 4) {
            for (int i = 0; i < 4; i++) {
                broadcastList.add(broadcastEntities.get(i));
            }
        } else {
            broadcastList.addAll(broadcastEntities);
        }
    }

    @Override
    public void onSceneCreated(SceneInfoResponse sceneInfo) {
        Log.e(logTag, "sceneDidCreate: SceneInfoResponse=" + sceneInfo);
        SceneEntity entity = new SceneEntity();
        entity.setName(sceneInfo.getName());
        entity.setDuration(sceneInfo.getDuration());
        entity.setSceneIconUrl(sceneInfo.getIconUrl());
        entity.setSceneId(sceneInfo.getSceneId());
        entity.setSceneType(200);
        entity.setContentType(1001);
        entity.setSptContentType(3);
        entity.setSceneJustCreate(true);
        PlaybackController.getInstance().checkLocationThenPlay(entity);
        finish();
    }

    @Override
    public void onError(String error) {
        ToastUtils.showShortToast(MiritiaApplication.appContext.getString(R.string.text_scene_creation_failed));
    }

    /**
     * Copies at most six tags starting at tagOffset, stopping at offset plus six or the end of
     * allTags, whichever comes first: with offset 0 and 4 tags it copies indices 0 to 3, with 10
     * tags 0 to 5. Null or empty allTags returns without clearing, so visibleTags keeps whatever
     * it held.
     */
    private void refreshVisibleTags() {
        if (allTags == null || allTags.size() == 0) {
            return;
        }
        visibleTags.clear();
        for (int i = tagOffset; i < tagOffset + 6 && i < allTags.size(); i++) {
            visibleTags.add(allTags.get(i));
        }
    }

    /**
     * Resets the previous option to normal scale and enlarges the new one to 1.25, then remembers
     * it so the next call can undo it.
     */
    private void selectTimeOption(View view) {
        selectedTimeView.setSelected(false);
        view.setSelected(true);
        selectedTimeView.setScaleX(1.0f);
        selectedTimeView.setScaleY(1.0f);
        view.setScaleX(1.25f);
        view.setScaleY(1.25f);
        selectedTimeView = view;

    }

    /**
     * All nine clickable views bound for this screen route here and branch on the view id.
     */
    @OnClick({R.id.btn_top_left, R.id.btn_top_right, R.id.fl_time1, R.id.fl_time2, R.id.fl_time3, R.id.fl_time4, R.id.tv_tip, R.id.btn_confirm,R.id.ll_confirm})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.btn_top_left:
                finish();
                break;
            case R.id.btn_top_right:
                AppUtils.prepareContext(activityContext);
                break;
            case R.id.fl_time1:
                selectTimeOption(flTime1);
                // Durations are in seconds: 15, 30, 60 and 90 minutes give 900, 1800, 3600 and
                // 5400.
                durationSeconds = 15 * 60;
                sceneName = getString(R.string.text_scene_tag_15);
                break;
            case R.id.fl_time2:
                selectTimeOption(flTime2);
                durationSeconds = 30 * 60;
                sceneName = getString(R.string.text_scene_tag_30);
                break;
            case R.id.fl_time3:
                selectTimeOption(flTime3);
                durationSeconds = 60 * 60;
                sceneName = getString(R.string.text_scene_tag_60);
                break;
            case R.id.fl_time4:
                selectTimeOption(flTime4);
                durationSeconds = 90 * 60;
                sceneName = getString(R.string.text_scene_tag_90);
                break;
            case R.id.btn_confirm:
            case R.id.ll_confirm:
                SceneCreatePost sceneCreatePost = new SceneCreatePost();
                sceneCreatePost.setDuration(durationSeconds);
                sceneCreatePost.setName(sceneName);
                List<Integer> tags = new ArrayList<>();
                // With no tag selected a toast is shown and the method returns before the listener
                // is set or any request is sent.
                if (selectedTags.size() == 0) {
                    ToastUtils.showShortToast(MiritiaApplication.appContext.getString(R.string.selected_tag_null));
                    return;
                }
                for (int i = 0; i < selectedTags.size(); i++) {
                    tags.add(selectedTags.get(i).getTagId());
                }
                sceneCreatePost.setContentTagArr(tags);
                // The listener is set before createScene so a result can reach this activity;
                // onDestroy clears it.
                scenePresenter.setSceneCreateListener(this);
                scenePresenter.createScene(sceneCreatePost);
                break;
            case R.id.tv_tip:
                // Retries the tag lookup after the empty-cache tip was shown, swapping panels to
                // match the result.
                allTags = SceneCache.getInstance().getTags();
                if (allTags == null || allTags.size() == 0) {
                    llTips.setVisibility(View.VISIBLE);
                    llContent.setVisibility(View.GONE);
                } else {
                    llContent.setVisibility(View.VISIBLE);
                    llTips.setVisibility(View.GONE);
                    // The adapter exists only after initData, so a tap before that only switches
                    // panels.
                    if (tagAdapter != null) {
                        refreshVisibleTags();
                        tagAdapter.setNewData(visibleTags);
                        tagAdapter.notifyDataSetChanged();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onSceneEventsLoaded(List<SceneEventEntity> events) {
        super.onSceneEventsLoaded(events);
    }

    @Override
    public void onPlayStarted() {
        super.onPlayStarted();
        // Rebinds the scene grid whenever playback starts or stops.
        refreshBroadcastAdapter();
    }

    @Override
    public void onPlayStopped() {
        super.onPlayStopped();
        refreshBroadcastAdapter();
    }

    private void refreshBroadcastAdapter() {
        if (broadcastAdapter != null) {
            broadcastAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onResume() {
        // Rebuilds the scene list on each return so changes to favourites or SceneCache appear;
        // broadcastAdapter is dereferenced without a check, so initData must already have created
        // it.
        super.onResume();
        loadSceneList();
        broadcastAdapter.setNewData(broadcastList);
        refreshBroadcastAdapter();
    }

    @Override
    protected void onDestroy() {
        // AccountManager is a shared instance, so the listener is cleared to stop it calling this
        // activity after it is destroyed.
        if (scenePresenter != null) {
            scenePresenter.setSceneCreateListener(null);
        }
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_custom_scene_portrait;
    }

    /**
     * Binds one tag name per cell and marks the cell selected from the tag's state.
     */
    public class TagAdapter extends BaseQuickAdapter<TagInfo, BaseViewHolder> {

        public TagAdapter(int layoutResId, List<TagInfo> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, TagInfo item) {
            helper.setText(R.id.tv_tag, item.getName());
            TextView textView = (TextView) helper.getView(R.id.tv_tag);
            boolean isSelected = item.isSelected();
            // A cell shows as selected only when the tag's flag is set and it is also in
            // selectedTags.
            if (isSelected && selectedTags.contains(item)) {
                textView.setSelected(true);
            } else {
                textView.setSelected(false);
            }
        }
    }
}
