/*
 * Shows a developer settings screen with a title, two editable coordinate fields and a list of
 * text rows: app version, current host, default host, screen orientation, identifiers and a help
 * note. initViews fills the coordinate fields from preferences, and onStop writes them back.
 * initData builds the rows in a fixed order and binds them to SettingAdapter. The click and toggle
 * handlers pick rows by position, so the order of settingItems is what ties each row to its
 * action. onReady later rewrites the current-host row with a freshly read label.
 */
package tv.miritia.csclient.mvp.ui.activity;

import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import tv.miritia.csclient.R;
import tv.miritia.csclient.account.AccountManager;
import tv.miritia.csclient.account.HostManager;
import tv.miritia.csclient.mvp.ui.activity.base.BaseActivity;
import tv.miritia.csclient.utils.PreferenceUtils;
import tv.miritia.csclient.widget.view.ToggleButton;

public class DevAppSettingActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rv_app_list)
    RecyclerView rvAppList;

    /**
     * Loaded from the stored preference in initData and set to the toggle's new state by the
     * orientation row's handler.
     */
    private boolean enableSetOrientation;
    /**
     * Row texts in display order; positions 2 (default host) and 3 (orientation) are matched by
     * number in the click and toggle handlers, so inserting a row earlier would shift both.
     */
    private ArrayList<String> settingItems;
    private AccountManager appConfig;
    /**
     * Holds the stored orientation, or "portrait" when nothing was stored; it decides the initial
     * toggle state each time a row is bound.
     */
    private String screenOrientation;
    @BindView(R.id.et_longitude)
    EditText etLongitude;
    @BindView(R.id.et_latitude)
    EditText etLatitude;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_app_setting;
    }

    @Override
    protected void preInit() {
        super.preInit();
    }

    @Override
    protected void initViews() {
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("开发者");
        // The empty-string defaults leave both fields blank until a value has been saved in
        // onStop.
        String longitude = (String) PreferenceUtils.getPreference(activityContext, "app_dev_longitude", "");
        String latitude = (String) PreferenceUtils.getPreference(activityContext, "app_dev_latitude", "");

        etLongitude.setText(longitude);
        etLatitude.setText(latitude);
    }

    /**
     * Builds the second row's text; a null host reads as not connected instead of printing null.
     */
    String getCurrentHostLabel() {
        String host = HostManager.getInstance().getCurrentHost();
        String label = "当前主机：";
        return label + (host == null ? "(未连接)" : host);
    }

    @Override
    protected void initData() {
        appConfig = AccountManager.getInstance();
        settingItems = new ArrayList<>();


        // If the package lookup throws, version stays empty and row 0 shows only its label.
        String version = "";
        {
            try {
                PackageInfo info = getPackageManager().getPackageInfo(this.getPackageName(), 0);
                version = info.versionName;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        screenOrientation = (String) PreferenceUtils.getPreference(this, "screen_orientation", "portrait");
        enableSetOrientation = (boolean) PreferenceUtils.getPreference(this, "enable_set_orientation", false);

        // Resulting positions: 0 version, 1 current host, 2 default host, 3 orientation, 4
        // satellite terminal update, 5 GUID, 6 user id, 7 help text.
        settingItems.add("此应用版本号：" + version);
        settingItems.add(getCurrentHostLabel());
        settingItems.add("默认主机：" + HostManager.getDefaultHost());
        settingItems.add("屏幕方向：" + (screenOrientation));
        settingItems.add("更新卫星终端");
        settingItems.add("GUID: " + appConfig.guid);
        settingItems.add("UserID: " + appConfig.account.getUserId());
        settingItems.add("* “此应用版本号”：主版本号-发布日期-build数。\n"
                + "* “当前主机”：正在使用的地址和端口号，用来获取ESG信息。当发现可用盒子时显示盒子的地址，反之会显示“默认主机”里提供的地址并加载ESG，当两个请求均失败时会显示“（未连接）”。\n"
                + "* “默认主机”：没发现盒子时请求ESG用的主机，也用来访问swserver。包括地址和端口号，可以点击更改，更改的结果会被保存，下次启动会使用此地址。\n"
                + "* 默认URL Scheme为http。");


        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rvAppList.setLayoutManager(linearLayoutManager);
        final SettingAdapter settingAdapter = new SettingAdapter(R.layout.item_app_setting, settingItems);
        rvAppList.setAdapter(settingAdapter);

        settingAdapter.setOnItemClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                // Only position 2 does any work; 0 and 3 are explicit no-ops and any other
                // position falls through the switch untouched.
                switch (position) {
                    case 0:
                        break;
                    case 2:
                        View inflate = LayoutInflater.from(DevAppSettingActivity.this).inflate(R.layout.view_two_edittext, null);
                        final EditText etHostName = (EditText) inflate.findViewById(R.id.et_ip_hostname);
                        final EditText etPort = (EditText) inflate.findViewById(R.id.et_ip_port);

                        // A previously saved host pre-fills both fields; otherwise the default
                        // host string is split on the separator, so "name" + separator + "port"
                        // fills both fields and a string without the separator fills only the host
                        // name.
                        if (!HostManager.savedHost.equals("")) {
                            etHostName.setText(HostManager.savedHost);
                            etPort.setText(HostManager.savedPort);
                        } else {
                            String hostport = HostManager.getDefaultHost();
                            String[] values = hostport.split(HostManager.hostPortSeparator);
                            if (values.length > 0) {
                                etHostName.setText(values[0]);
                            }
                            if (values.length > 1) {
                                etPort.setText(values[1]);
                            }
                        }

                        AlertDialog.Builder builder = new AlertDialog.Builder(DevAppSettingActivity.this);
                        builder.setTitle("修改默认主机").setView(inflate).setNegativeButton("取消", null);
                        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The typed text is used as is: it goes to AccountManager,
                                // replaces row 2's text and is recorded in HostManager.
                                String hostname = etHostName.getText().toString();
                                String port = etPort.getText().toString();
                                AccountManager.setServerHost(hostname);
                                AccountManager.setServerPath(port);

                                // position is 2 here, so this rewrites the default-host row in the
                                // shared list before the adapter is notified.
                                settingItems.set(position, "默认主机：" + hostname + HostManager.hostPortSeparator + port);

                                HostManager.setSavedHost(hostname);
                                HostManager.setSavedPort(port);

                                // The same adapter is told the row changed so it is redrawn.
                                settingAdapter.notifyItemChanged(position);
                            }
                        });
                        builder.show();
                        break;
                    case 3:
                        break;
                }
            }
        });
    }

    @Override
    public void onReady() {
        super.onReady();
        String host = getCurrentHostLabel();
        // getChildAt counts attached child views, so index 1 is the current-host row only while
        // the list is scrolled to its top and already laid out.
        View view = rvAppList.getChildAt(1);
        TextView tvHosts = (TextView) view.findViewById(R.id.tv_name);
        tvHosts.setText(host);
    }

    @OnClick({R.id.btn_top_left})
    public void onClick() {
        // The top-left button closes the screen; onStop then saves the coordinates.
        finish();
    }

    @Override
    protected void onStop() {
        // Runs on every stop, not just on exit, so typed coordinates are stored as raw text even
        // if the screen is only backgrounded.
        String longitude = etLongitude.getText().toString();
        String latitude = etLatitude.getText().toString();

        PreferenceUtils.putPreference(activityContext, "app_dev_longitude", longitude);
        PreferenceUtils.putPreference(activityContext, "app_dev_latitude", latitude);
        super.onStop();
    }

    @Override
    protected ImageButton getBackButton() {
        return null;
    }

    /**
     * Binds each string to a row and shows the extra widgets by the row's text or position.
     */
    public class SettingAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<String, com.chad.library.adapter.base.BaseViewHolder> {

        public SettingAdapter(int layoutResId, List<String> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(final com.chad.library.adapter.base.BaseViewHolder holder, final String item) {
            holder.setText(R.id.tv_name, item);
            final ToggleButton toggle = (ToggleButton) holder.getView(R.id.toggle);
            ImageView imageView = (ImageView) holder.getView(R.id.iv_further);

            // Only the row whose text contains the orientation label shows its toggle, though
            // every bound row gets a state and a listener.
            if (item.contains("屏幕方向")) {
                toggle.setVisibility(View.VISIBLE);
            }

            // Captured at bind time; rows 2 and 4 get the arrow, and the listener below compares
            // this value with 3.
            final int type = holder.getAdapterPosition();
            if (type == 2 || type == 4) {
                imageView.setVisibility(View.VISIBLE);
            }
            // The initial toggle state comes from the orientation read in initData.
            // onToggle does not update that field.
            if (TextUtils.equals("landscape", screenOrientation)) {
                toggle.setToggleOn();
            } else {
                toggle.toggleOff();
            }
            toggle.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
                @Override
                public void onToggle(boolean on) {
                    // Only row 3 reacts: on=true stores "landscape", relabels the row and requests
                    // SCREEN_ORIENTATION_LANDSCAPE, while on=false does the same with portrait;
                    // the enable flag is always stored as true.
                    if (type == 3) {
                        enableSetOrientation = on;
                        PreferenceUtils.putPreference(DevAppSettingActivity.this, "enable_set_orientation", true);
                        PreferenceUtils.putPreference(DevAppSettingActivity.this, "screen_orientation", on ? "landscape" : "portrait");
                        holder.setText(R.id.tv_name, "屏幕方向：" + new StringBuilder().append(on ? "landscape" : "portrait").toString());
                        setRequestedOrientation(on ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    }
                }
            });
        }
    }
}
