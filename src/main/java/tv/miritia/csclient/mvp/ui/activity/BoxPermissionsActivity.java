/*
 * Collects a four-digit key code from an on-screen keypad and sends it for login. Each grid tap
 * goes to onKeyPressed. It edits the password buffer through updatePasswordDisplay and, once the
 * buffer is exactly four characters, calls submitPassword. submitPassword lazily builds a
 * LoginPresenter with this activity as its DeviceView and logs in with an encoded form of the
 * digits. The presenter reports back through showDeviceId, which stores the result and closes with
 * RESULT_OK, or through showDeviceResponse, which flags a wrong code or shows a toast.
 */
package tv.miritia.csclient.mvp.ui.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import tv.miritia.csclient.R;
import tv.miritia.csclient.application.MiritiaApplication;
import tv.miritia.csclient.mvp.model.entity.ccservercontrol.CsServerResponse;
import tv.miritia.csclient.mvp.model.module.CSServerLoginModuleImpl;
import tv.miritia.csclient.mvp.presenter.LoginPresenter;
import tv.miritia.csclient.mvp.ui.activity.base.BaseActivity;
import tv.miritia.csclient.mvp.view.DeviceView;
import tv.miritia.csclient.utils.AesEncryptor;
import tv.miritia.csclient.utils.AppUtils;
import tv.miritia.csclient.utils.PreferenceUtils;
import tv.miritia.csclient.utils.ToastUtils;

/**
 * 输入钥匙密码
 */
public class BoxPermissionsActivity extends BaseActivity implements View.OnClickListener, DeviceView {

    public static int modeSetPassword = 1;
    public static int modeVerifyPassword = 2;
    @BindView(R.id.gridView)
    GridView gridView;
    @BindView(R.id.btn_top_left)
    ImageButton btnTopLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_top_right)
    ImageButton btnTopRight;
    @BindView(R.id.tv_error)
    TextView tvError;
    @BindView(R.id.tv_password1)
    TextView tvPassword1;
    @BindView(R.id.tv_password2)
    TextView tvPassword2;
    @BindView(R.id.tv_password3)
    TextView tvPassword3;
    @BindView(R.id.tv_password4)
    TextView tvPassword4;
    @BindView(R.id.tv_customer_service)
    TextView tvCustomerService;

    /**
     * Keypad labels by grid position: 0 to 8 are the digits 1 to 9, 9 is a blank key, 10 is 0 and
     * 11 is delete, and onKeyPressed relies on these same positions.
     */
    String[] digitKeys = new String[] { "1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", "" };

    /**
     * The digits entered so far; only updatePasswordDisplay changes this.
     */
    String password = "";

    /**
     * Set in initListeners and later used by showDeviceId and the top-right button, so those
     * depend on initData having run.
     */
    private Context activity;

    private LoginPresenter loginPresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_box_permissions;
    }

    @Override
    protected void initData() {
        initListeners();
    }

    @Override
    protected ImageButton getBackButton() {
        return btnTopRight;
    }

    @Override
    protected void initViews() {
        tvTitle.setText(MiritiaApplication.appContext.getString(R.string.text_permission_manager));
        // Appends a colon and the number to whatever text the layout gave the view, for example X
        // becomes X:1234.
        String temp = tvCustomerService.getText() + ":" + 1234;
        tvCustomerService.setText(temp);
    }

    protected void initListeners() {
        activity = this;
        KeypadAdapter adapter = new KeypadAdapter(digitKeys, this);
        gridView.setAdapter(adapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onKeyPressed(position);
            }

        });
    }

    /**
     * i is the grid position. Each press first clears any red error state left by
     * showDeviceResponse. Position 9 then changes nothing, 11 drops the last digit if there is
     * one, and any other position appends its label.
     */
    private void onKeyPressed(int i) {

        tvError.setVisibility(View.INVISIBLE);
        tvPassword1.setBackgroundResource(R.drawable.box_text_view_border_gray);
        tvPassword2.setBackgroundResource(R.drawable.box_text_view_border_gray);
        tvPassword3.setBackgroundResource(R.drawable.box_text_view_border_gray);
        tvPassword4.setBackgroundResource(R.drawable.box_text_view_border_gray);

        // 第 9 个键为空白键，不改变密码
        if (i != 9) {
            if (i == 11) {

                //按下del
                if (password.length() > 0) {
                    updatePasswordDisplay(password.substring(0, password.length() - 1));
                }

            } else {

                updatePasswordDisplay(password + digitKeys[i]);

            }
        }

        // Submits whenever the buffer is exactly four characters after a press, so the blank key,
        // or a delete from five digits back to four, also submits; at five or more digits nothing
        // is sent.
        if (password.length() == 4) {
            submitPassword(password);
        }
    }

    private void submitPassword(String vipPassword) {
        // The presenter is created and initialised once, on the first submit, and reused for later
        // attempts.
        if (loginPresenter == null) {
            loginPresenter = new LoginPresenter(this, new CSServerLoginModuleImpl());
            loginPresenter.init();

        }
        // The digits are sent only after passing through AesEncryptor.md5Bytes and then
        // AesEncryptor.toBase64, never as raw digits.
        loginPresenter.login(AesEncryptor.toBase64(AesEncryptor.md5Bytes(vipPassword)));
    }

    private void updatePasswordDisplay(String tempPassword) {
        password = tempPassword;

        if (tempPassword.isEmpty()) {
            password = "";
        }

        // All four boxes are cleared before refilling, so a shorter buffer after a delete leaves
        // its trailing boxes empty; digits past the fourth stay in password but are not shown.
        tvPassword1.setText("");
        tvPassword2.setText("");
        tvPassword3.setText("");
        tvPassword4.setText("");

        for (int i = 0; i < password.length(); i++) {
            String char1 = password.substring(i, i + 1);
            switch (i) {
                case 0:
                    tvPassword1.setText(char1);
                    break;
                case 1:
                    tvPassword2.setText(char1);
                    break;
                case 2:
                    tvPassword3.setText(char1);
                    break;
                case 3:
                    tvPassword4.setText(char1);
                    break;
                default:
                    break;
            }
        }
    }


    class KeypadAdapter extends BaseAdapter {

        private Context context;
        String[] keys;

        private KeypadAdapter(String[] keys, Context context) {
            this.context = context;
            this.keys = keys;
        }

        @Override
        public int getCount() {
            // A null key array gives an empty grid.
            return (keys != null) ? keys.length : 0;
        }

        @Override
        public Object getItem(int position) {
            return keys[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * 键盘按键视图，第 11 个位置显示删除图标
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            KeyViewHolder holder;
            // Views are recycled: the holder is built once per inflated view and read back from
            // its tag afterwards.
            if (convertView == null) { // if it's not recycled, initialize some attributes
                holder = new KeyViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_dialpad, null);
                holder.title = (TextView) convertView.findViewById(R.id.title);
                holder.deleteIcon = (ImageView) convertView.findViewById(R.id.iv_del);
                convertView.setTag(holder);
            } else {
                holder = (KeyViewHolder) convertView.getTag();
            }
            holder.title.setText(keys[position]);

            // Positions 9 to 11 override the plain label, and position 11 swaps the text for the
            // delete icon.
            if (position == 9) {
                holder.title.setText("");
            }
            if (position == 10) {
                holder.title.setText("0");
            }
            if (position == 11) {
                holder.title.setVisibility(View.GONE);
                holder.deleteIcon.setVisibility(View.VISIBLE);
            }

            return convertView;
        }

        class KeyViewHolder {
            public TextView title;
            private ImageView deleteIcon;
        }
    }

    @Override
    public void showDeviceStatus(CsServerResponse csServerResponse) {

    }

    @Override
    public void showDeviceId(String deviceId) {
        // The received device id is saved under the BOX_TOKEN preference before closing, and
        // RESULT_OK is set so a caller that started this screen for a result sees success.
        PreferenceUtils.putPreference(activity, "BOX_TOKEN", deviceId);

        //关闭成功结果，传出去
        this.setResult(RESULT_OK);
        finish();
    }

    @Override
    public void showDeviceMessage(String message) {

    }

    @Override
    public void showDeviceResponse(CsServerResponse csServerResponse) {
        // A null response means there was no reply and gives a network-error toast. A reason equal
        // to the exact quoted text marks the boxes red, shows the error and clears the buffer. Any
        // other reason is shown as a toast, and the entered digits stay.
        if (csServerResponse != null) {
            String retCode = csServerResponse.getReason();
            if (retCode.equals("user name or passwd is error")) {
                tvError.setVisibility(View.VISIBLE);
                tvPassword1.setBackgroundResource(R.drawable.box_text_view_border_red);
                tvPassword2.setBackgroundResource(R.drawable.box_text_view_border_red);
                tvPassword3.setBackgroundResource(R.drawable.box_text_view_border_red);
                tvPassword4.setBackgroundResource(R.drawable.box_text_view_border_red);
                updatePasswordDisplay("");
            } else {
                ToastUtils.showShortToast(csServerResponse.getReason());
            }
        } else {
            ToastUtils.showShortToast(MiritiaApplication.appContext.getString(R.string.network_error_try_later));
        }
    }

    @Override
    public void onClick(View v) {

    }

    @OnClick({R.id.btn_top_left, R.id.btn_top_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_top_left:
                finish();
                break;
            case R.id.btn_top_right:
                AppUtils.prepareContext(activity);
                break;
            default:
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
