/*
 * Shows the scenes from SceneCache's selected list as a three-column grid and starts playback of
 * the one the user taps. initData does the setup in a fixed order: the title bar, then the
 * presenter, the data list, the grid layout and its spacing, and last the adapter with its
 * empty-state view and click listener. A tap sets the content type on the tapped entity, hands it
 * to PlaybackController and redraws the grid. The grid's items come from the list that SceneCache
 * returns in initData. The two top buttons either go back or call AppUtils.prepareContext.
 */
package tv.miritia.csclient.mvp.ui.fragment;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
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

import java.util.List;

import tv.miritia.csclient.R;
import tv.miritia.csclient.application.MiritiaApplication;
import tv.miritia.csclient.account.PlaybackController;
import tv.miritia.csclient.account.SceneCache;
import tv.miritia.csclient.mvp.model.entity.SceneEntity;
import tv.miritia.csclient.mvp.model.entity.network.SceneResponse;
import tv.miritia.csclient.mvp.model.module.SceneListModuleImpl;
import tv.miritia.csclient.mvp.presenter.SceneListPresenter;
import tv.miritia.csclient.mvp.ui.adapter.SceneAdapter2;
import tv.miritia.csclient.mvp.ui.fragment.base.BaseFragment;
import tv.miritia.csclient.mvp.view.SceneView;
import tv.miritia.csclient.utils.AppUtils;
import tv.miritia.csclient.utils.DensityUtils;
import tv.miritia.csclient.widget.view.GridSpacingItemDecoration;

public class SceneFragment extends BaseFragment<SceneListPresenter> implements SceneView {
    @BindView(R.id.btn_top_left)
    ImageButton btnTopLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_top_right)
    ImageButton btnTopRight;
    @BindView(R.id.hsv_tab)
    HorizontalScrollView hsvTab;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.rl_tab)
    LinearLayout rlTab;
    @BindView(R.id.ll_tab)
    LinearLayout llTab;

    /**
     * Built and initialised in initData with a SceneListModuleImpl; it reports back through the
     * SceneView methods this fragment implements.
     */
    private SceneListPresenter scenePresenter;
    /**
     * Built in initData over scenes; setEmptyView calls into it, so it must exist before that
     * method runs.
     */
    private SceneAdapter2 adapter;
    @BindView(R.id.tv_manager)
    TextView tvManager;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_manager_base;
    }

    @Override
    protected ImageButton getHomeButton() {
        return btnTopRight;
    }

    @Override
    protected void initViews() {
        // The shared layout's tab row is not used on this screen and is kept hidden.
        rlTab.setVisibility(View.GONE);
    }

    /**
     * Read once from SceneCache in initData and given to the adapter as its data.
     */
    List<SceneEntity> scenes;

    @Override
    protected void initData() {
        btnTopLeft.setVisibility(View.VISIBLE);
        btnTopRight.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText(MiritiaApplication.appContext.getString(R.string.text_scene_recommend));

        scenePresenter = new SceneListPresenter(this, new SceneListModuleImpl());
        scenePresenter.init();
        scenes = SceneCache.getInstance().getSelectedScenes();

        // Vertical grid with three columns, not laid out in reverse.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3, GridLayoutManager.VERTICAL, false);

        recyclerView.setLayoutManager(layoutManager);
        // The span count is read back from the manager (3), so the decoration's column count
        // always matches the grid's; the spacing is 8 dp converted to pixels by DensityUtils.
        int spanCount = layoutManager.getSpanCount();
        int spacing = DensityUtils.dp2px(MiritiaApplication.appContext, 8);
        boolean includeEdge = false;
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(spanCount, spacing, includeEdge));

        //  初始化节目列表
        adapter = new SceneAdapter2(R.layout.element_item_broadcast, scenes);
        // Must come after the adapter is created, because setEmptyView installs its view on
        // adapter; called any earlier, it would dereference a null field.
        setEmptyView();
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // getItem returns null for a position that has no item, and such taps are ignored.
                SceneEntity sceneEntity = (SceneEntity) baseQuickAdapter.getItem(position);
                if (sceneEntity == null) {
                    return;
                }
                // The content type is set on the list's own entity before it is handed to
                // PlaybackController, so the change stays on that item.
                sceneEntity.setSptContentType(3);
                PlaybackController.getInstance().checkLocationThenPlay(sceneEntity);
                Log.e(logTag, "onItemClick: item" + sceneEntity);
                // Rebinds every row after playback is requested, so each row is drawn again from
                // the current state of its entity.
                baseQuickAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void showScene(SceneResponse response) {

    }

    @Override
    public void showSceneError(String error) {
    }

    /**
     * Builds the placeholder the adapter shows when scenes is empty. The layout is inflated
     * without a parent, both tip texts are made visible, the description is set to the
     * not-played-yet string and the empty-tips image is used.
     */
    private void setEmptyView() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.pager_no_data, null);
        TextView tvTipDesc = (TextView) view.findViewById(R.id.tv_tip_desc);
        TextView tvTip = (TextView) view.findViewById(R.id.tv_tip);
        ImageView ivTip = (ImageView) view.findViewById(R.id.iv_tip);
        tvTip.setVisibility(View.VISIBLE);
        tvTipDesc.setVisibility(View.VISIBLE);
        tvTipDesc.setText(MiritiaApplication.appContext.getString(R.string.tip_content_not_played_yet));
        ivTip.setImageDrawable(android.support.v4.content.ContextCompat.getDrawable(getActivity(), R.drawable.ic_empty_tips));
        adapter.setEmptyView(view);
    }

    /**
     * Clicks reach this method through the binder's debounced listeners. Back pops this fragment
     * off the stack, the home button calls AppUtils.prepareContext, and any other id falls to
     * default.
     */
    @OnClick({R.id.btn_top_left, R.id.btn_top_right, R.id.tv_manager})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_top_left:
                popBackStack();
                break;
            case R.id.btn_top_right:
                AppUtils.prepareContext(getActivity());
                break;
            default:
        }
    }
}
