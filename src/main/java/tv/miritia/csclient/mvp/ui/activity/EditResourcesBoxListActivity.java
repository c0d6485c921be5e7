/*
 * Shows the resources stored on the box in a three-column grid, where the user selects items and
 * deletes them. The int extra "currentMyPosition" sets the mode. Mode 3 loads and deletes live
 * programs through the presenter. Any other value loads VOD contents: 0 keeps every item, 1 keeps
 * content type 3, 2 keeps content type 2. The HomeView callbacks rebuild the shared entities list
 * and refresh the adapter. A 403 status opens BoxPermissionsActivity, and an OK result from it
 * runs deleteSelected again on the current selection.
 */
package tv.miritia.csclient.mvp.ui.activity;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import tv.miritia.csclient.R;
import tv.miritia.csclient.application.MiritiaApplication;
import tv.miritia.csclient.account.ProgramManager;
import tv.miritia.csclient.mvp.view.HomeView;
import tv.miritia.csclient.mvp.model.entity.BaseEntity;
import tv.miritia.csclient.mvp.model.entity.EventEntity;
import tv.miritia.csclient.mvp.model.entity.ccservercontrol.CsServerResponse;
import tv.miritia.csclient.mvp.model.entity.network.CSServerVodPost;
import tv.miritia.csclient.mvp.model.entity.network.CSServerVodResponse;
import tv.miritia.csclient.mvp.model.entity.network.CsServerNetworkStatus;
import tv.miritia.csclient.mvp.model.entity.network.LiveProgramResponse;
import tv.miritia.csclient.mvp.model.entity.sg.bean.ContentInfo;
import tv.miritia.csclient.mvp.model.entity.sg.bean.ItemList;
import tv.miritia.csclient.mvp.model.module.CSServerModuleImpl;
import tv.miritia.csclient.mvp.presenter.VodListPresenter;
import tv.miritia.csclient.mvp.ui.adapter.EventElementAdapter;
import tv.miritia.csclient.mvp.ui.activity.base.BaseActivity;
import tv.miritia.csclient.utils.ToastUtils;

/**
 * 功能：盒内资源管理列表
 **/
public class EditResourcesBoxListActivity extends BaseActivity implements HomeView {
    /**
     * Created only by ensurePresenter; loadData and deleteSelected use it without a null check, so
     * ensurePresenter must run first.
     */
    private VodListPresenter presenter;
    private EventElementAdapter adapter;
    /**
     * May still be null when the adapter is built; refreshAdapter passes the current list through
     * setNewData, so the adapter follows it after each load.
     */
    private List<EventEntity> entities;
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
     * Written and read only by toggleSelectAll; holds the value applied to every item at the last
     * toggle.
     */
    private boolean allSelected;
    /**
     * Defaults to 0 when the extra is absent; values other than 0 to 3 load VODs but keep none of
     * them.
     */
    private int mode;

    @Override
    protected ImageButton getBackButton() {
        // No back button is given to the base class; btn_top_left closes the screen through
        // onViewClicked instead.
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_editlist;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {
        // The mode must be set before loadData, because it picks which query runs.
        mode = getIntent().getIntExtra("currentMyPosition", 0);
        ensurePresenter();
        loadData();
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new EventElementAdapter(R.layout.element_item_broadcast, entities);
        adapter.setEditMode(true);
        adapter.setSelectable(true);
        RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
        // Turning off change animations stops the toggled cell from cross-fading when onItemClick
        // redraws it.
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Forwards to the activity's onItemClick, which flips the selection of that
                // entity.
                EditResourcesBoxListActivity.this.onItemClick(view, position);
            }
        });
        recyclerView.setAdapter(adapter);
    }
    /**
     * @description 加载页面数据
     **/
    public void loadData() {
        // Mode 3 queries live programs; every other mode queries VOD contents and filters them in
        // showVodContents.
        if (mode == 3) {
            presenter.queryLiveProgram();
        } else {
            presenter.queryVods();
        }
    }

    /**
     * These clicks arrive through the debouncing listeners set up in the view binding.
     */
    @OnClick({R.id.btn_bottom_right,R.id.btn_top_left, R.id.btn_top_right})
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
    /**
     * 删除所有选择
     */
    private void deleteSelected() {
        // Builds one post for each selected entity, carrying its file id and its idRef as the
        // content id.
        List<CSServerVodPost> datas = new ArrayList<>();
        if (entities != null) {
            for (BaseEntity entity : entities) {
                if (entity.isSelected()) {
                    CSServerVodPost vodChild = new CSServerVodPost();
                    // The cast holds because entities is declared as a list of EventEntity.
                    vodChild.setGlobalFileId(((EventEntity) entity).getGlobalFileId());
                    vodChild.setGlobalContentId(entity.getIdRef());
                    datas.add(vodChild);
                }
            }
        }
        // With nothing selected, no request is sent and only a toast is shown.
        if (datas.size() > 0) {
            if (mode == 3) {
                presenter.startDeleteLivePrograms(datas);
            } else {
                presenter.startRemoveVods(datas);
            }
        } else {
            ToastUtils.showShortToast(MiritiaApplication.appContext.getString(R.string.text_toast_delete_select));
        }
    }
    /**
     * 全选或取消全选
     */
    private void toggleSelectAll() {
        // A null or empty list leaves the selection and the delete icon unchanged.
        if (entities == null || entities.size() == 0) return;
        // allSelected follows the current selection, so if every item was picked by hand, the
        // first press clears them all.
        allSelected = false;
        // If any item is unselected, everything gets selected; for example, with 2 of 3 items
        // selected, all 3 become selected.
        for (EventEntity entity : entities) {
            if (!entity.isSelected()) {
                allSelected = true;
                break;
            }
        }
        for (EventEntity entity : entities) {
            entity.setSelected(allSelected);
        }
        // Every cell is redrawn, then the delete icon is set to match the new selection.
        refreshAdapter();
        updateDeleteButton();
    }
    /**
     * 刷新适配器
     */
    private void refreshAdapter() {
        // Hands the current list to the adapter, which matters when entities was null at
        // construction, then redraws all cells.
        adapter.setNewData(entities);
        adapter.notifyDataSetChanged();
    }
    @Override
    public void showHomeMessage(String message) {

    }

    @Override
    public void showHomeResponse(CsServerResponse response) {
        // A 403 status asks for the box password; any other status shows the server's reason; a
        // null response shows a network error. showHomeSync uses the same handling.
        if (response != null) {
            if (response.getStatus() == 403) {
                Intent intent = new Intent(activityContext, BoxPermissionsActivity.class);
                startActivityForResult(intent, BoxPermissionsActivity.modeVerifyPassword);
            } else {
                ToastUtils.showShortToast(response.getReason());
            }
        } else {
            ToastUtils.showShortToast(MiritiaApplication.appContext.getString(R.string.network_error_try_later));
        }
    }

    @Override
    public void showLiveProgram(LiveProgramResponse response) {
        // Assumes a non-null response; a null or empty program list leaves an empty grid.
        List<LiveProgramResponse.ProgramsBean> programs = response.getPrograms();
        // The existing list is cleared in place, so the adapter's reference stays valid.
        if (entities == null) {
            entities = new ArrayList<>();
        } else {
            entities.clear();
        }
        if (programs != null && programs.size() > 0) {
            for (LiveProgramResponse.ProgramsBean programsBean : programs) {
                EventEntity entity = new EventEntity();
                ContentInfo content = programsBean.getContent();
                entity.setIdRef(programsBean.getGlobalContentId());
                entity.setContentInfo(content);
                // Live programs get content type 1005 and spt type 3, but no global file id, so
                // their delete posts carry only whatever file id EventEntity holds by default.
                entity.setContentType(1005);
                entity.setSptContentType(3);
                List<String> urls = new ArrayList<>();
                // Each program contributes exactly one play URL.
                urls.add(programsBean.getPlayUrl());
                entity.setPlayUrls(urls);
                entities.add(entity);
            }
        }
        refreshAdapter();
    }

    @Override
    public void showHomeEmpty() {
        Log.e("EditListActivity", "removeCSServerVodSuccess");
        // Reloads the list for the current mode.
        loadData();
    }

    @Override
    public void hideLoading2() {
        // Also reloads the list for the current mode.
        loadData();
    }

    @Override
    public void showHomeError(String error) {

    }

    @Override
    public void showHomeNetworkStatus(CsServerNetworkStatus status) {

    }

    @Override
    public void updateHomeNetworkStatus(CsServerNetworkStatus status) {

    }

    @Override
    public void showHomeSync(CsServerResponse response) {
        if (response != null) {
            if (response.getStatus() == 403) {
                Intent intent = new Intent(activityContext, BoxPermissionsActivity.class);
                startActivityForResult(intent, BoxPermissionsActivity.modeVerifyPassword);
            } else {
                ToastUtils.showShortToast(response.getReason());
            }
        } else {
            ToastUtils.showShortToast(MiritiaApplication.appContext.getString(R.string.network_error_try_later));
        }
    }

    @Override
    public void showHomeUpdate(CsServerResponse response) {

    }

    @Override
    public void showVodContents(List<CSServerVodResponse.VodContent> vodContents) {
        // Cleared in place, as in showLiveProgram, so the adapter keeps the same list object.
        if (entities == null) {
            entities = new ArrayList<>();
        } else {
            entities.clear();
        }
        // Assumes vodContents is non-null; each entry is resolved, typed and then filtered by
        // mode.
        for (CSServerVodResponse.VodContent vodContent : vodContents) {
            String globalContentId = vodContent.getGlobalContentId();
            String tag = vodContent.getTag();
            // The type starts at 0. A ProgramManager lookup overrides it unless that lookup gives
            // -1, and a valid tag overrides both. For example, a lookup of 2 with tag
            // {"itemId":"a","contentType":3} ends as 3.
            int contentType = 0;
            ItemList itemList = ProgramManager.getInstance().findItemList(vodContent.getGlobalContentId());
            if (itemList != null) {
                int foundType = ProgramManager.getInstance().findContentType(itemList);

                if (foundType != -1) {
                    itemList.getId();
                    contentType = foundType;
                }
            }
            if (!TextUtils.isEmpty(tag)) {
                try {
                    JSONObject jsonObject = new JSONObject(tag);
                    // 标签缺少 itemId 时抛出异常，不采用其 contentType
                    jsonObject.getString("itemId");
                    // If contentType is missing or not an int, the exception keeps the type found
                    // earlier.
                    contentType = jsonObject.getInt("contentType");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Only contents that ProgramManager resolves to an EventEntity are kept; others are
            // dropped silently.
            BaseEntity baseEntity = ProgramManager.getInstance().getEventEntity(globalContentId);
            if (baseEntity instanceof EventEntity) {
                EventEntity entity = (EventEntity) baseEntity;
                // The object returned by ProgramManager is updated directly, not copied here.
                entity.setGlobalFileId(vodContent.getGlobalFileId());
                entity.setIdRef(vodContent.getGlobalContentId());
                entity.setSptContentType(contentType);
                entity.setContentType(1005);
                // Modes 1 and 2 keep only their type, and any mode without a case adds nothing.
                switch (mode) {
                    case 0:
                        entities.add(entity);
                        break;
                    case 1:
                        if (contentType == 3) {
                            entity.setSptContentType(3);
                            entities.add(entity);
                        }
                        break;
                    case 2:
                        if (contentType == 2) {
                            entity.setSptContentType(2);
                            entities.add(entity);
                        }
                        break;
                }
            }
        }

        refreshAdapter();
    }

    @Override
    public void showHomeWarning(String message) {

    }

    @Override
    public void showHomeNotice(String message) {

    }

    public void ensurePresenter() {
        // The guard stops a second presenter from being created; init runs once, right after
        // construction.
        if (presenter == null) {
            presenter = new VodListPresenter(this, new CSServerModuleImpl());
            presenter.init();
        }
    }

    /**
     * @description item点击事件
     **/
    public void onItemClick(View view, int position) {
        // The position is assumed to be within range of entities; notifyItemRangeChanged redraws
        // only that one cell.
        if (entities != null) {
            entities.get(position).setSelected(!entities.get(position).isSelected());
            adapter.notifyItemRangeChanged(position, 1);
            updateDeleteButton();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The selection was not cleared when the password was requested, so the same items are
        // posted again.
        if (requestCode == BoxPermissionsActivity.modeVerifyPassword && resultCode == RESULT_OK) {
            deleteSelected();
        }
    }

    /**
     * Returns true at the first selected entity; a null or empty list counts as no selection.
     */
    private boolean hasSelection() {
        if (entities != null && entities.size() > 0) {
            for (EventEntity entity : entities) {
                if (entity.isSelected())
                    return true;
            }
        }
        return false;
    }

    private void updateDeleteButton() {
        // The delete icon switches between its selected and unselected drawables.
        if (hasSelection()) {
            btnBottomRight.setImageDrawable(ContextCompat.getDrawable(activityContext, R.drawable.ic_manage_btn_del));
        } else {
            btnBottomRight.setImageDrawable(ContextCompat.getDrawable(activityContext, R.drawable.ic_manage_btn_del_black));
        }
    }

    @Override
    public void finish() {
        super.finish();
        // The close animation is applied after finish, so every close path, including
        // btn_top_left, uses it.
        this.overridePendingTransition(R.anim.activity_stay, R.anim.activity_close);
    }
}
