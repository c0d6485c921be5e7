/*
 * Binds MineFragment's views and clicks with Butter Knife's internal helpers. The constructor
 * looks up each id in source, stores the found views in the target's fields, and gives each of the
 * eight clickable ids a DebouncingOnClickListener that calls target.onViewClicked. Each clickable
 * view is also kept in a field here so that unbind can detach its listener after clearing the
 * target's fields; a second unbind throws.
 */
package tv.miritia.csclient.mvp.ui.fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import tv.miritia.csclient.R;
import tv.miritia.csclient.widget.view.ToggleButton;

public class MineFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses the null to detect a second call.
     */
    private MineFragment target;

    /**
     * Kept even for ids that have no field in MineFragment, such as rl_login, because each
     * listener holds the target and must be removed in unbind.
     */
    private View viewBtnTopRight;
    private View viewLlCollection;
    private View viewIvUserHead;
    private View viewLlHistory;
    private View viewLlMyResources;
    private View viewRlLogin;
    private View viewRlSetting;
    private View viewRlBoxManager;

    public MineFragment_ViewBinding(final MineFragment target, View source) {
        this.target = target;

        View view;
        // Utils.findRequiredViewAsType throws with the quoted description when the id is absent
        // from source or the view has another type.
        target.btnTopLeft = Utils.findRequiredViewAsType(source, R.id.btn_top_left, "field 'btnTopLeft'", ImageButton.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // btn_top_right is both a field and a click target, so the view is found once, cast for
        // the field and then given a listener.
        view = Utils.findRequiredView(source, R.id.btn_top_right, "field 'btnTopRight' and method 'onViewClicked'");
        target.btnTopRight = Utils.castView(view, R.id.btn_top_right, "field 'btnTopRight'", ImageButton.class);
        viewBtnTopRight = view;
        // Butter Knife's DebouncingOnClickListener drops a click that comes before the re-enable
        // it posts after the previous click has run, so a quick double tap reaches onViewClicked
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_user_head, "field 'ivUserHead' and method 'onViewClicked'");
        target.ivUserHead = Utils.castView(view, R.id.iv_user_head, "field 'ivUserHead'", CircleImageView.class);
        viewIvUserHead = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
        target.tbBoxController = Utils.findRequiredViewAsType(source, R.id.tb_box_controller, "field 'tbBoxController'", ToggleButton.class);
        target.ivArrowRight = Utils.findRequiredViewAsType(source, R.id.iv_arrow_right, "field 'ivArrowRight'", ImageView.class);
        // rl_login and the rows below are click targets only; no MineFragment field receives them.
        view = Utils.findRequiredView(source, R.id.rl_login, "method 'onViewClicked'");
        viewRlLogin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_setting, "method 'onViewClicked'");
        viewRlSetting = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_box_manager, "method 'onViewClicked'");
        viewRlBoxManager = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_collection, "method 'onViewClicked'");
        viewLlCollection = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_history, "method 'onViewClicked'");
        viewLlHistory = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_my_resources, "method 'onViewClicked'");
        viewLlMyResources = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Undoes the constructor: it releases the target first, then its seven view fields, then the
     * eight listeners.
     */
    @Override
    public void unbind() {
        MineFragment target = this.target;
        // Unbinding twice throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields leaves the fragment with no references to these views.
        target.btnTopLeft = null;
        target.tvTitle = null;
        target.btnTopRight = null;
        target.ivUserHead = null;
        target.tvUserName = null;
        target.tbBoxController = null;
        target.ivArrowRight = null;

        // Each listener captures target, so the listener is removed before the stored view is
        // dropped.
        viewBtnTopRight.setOnClickListener(null);
        viewBtnTopRight = null;
        viewIvUserHead.setOnClickListener(null);
        viewIvUserHead = null;
        viewRlLogin.setOnClickListener(null);
        viewRlLogin = null;
        viewRlSetting.setOnClickListener(null);
        viewRlSetting = null;
        viewRlBoxManager.setOnClickListener(null);
        viewRlBoxManager = null;
        viewLlCollection.setOnClickListener(null);
        viewLlCollection = null;
        viewLlHistory.setOnClickListener(null);
        viewLlHistory = null;
        viewLlMyResources.setOnClickListener(null);
        viewLlMyResources = null;
    }
}
