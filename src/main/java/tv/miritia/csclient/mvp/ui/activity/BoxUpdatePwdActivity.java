/*
 * Changes a box's management password through a four-digit on-screen keypad. Taps on the GridView
 * go to onDialKeyPressed, which builds the entry in inputPassword through showPassword. At four
 * digits it moves through three steps tracked by oldPassword and newPassword: verify the current
 * code with the presenter, take a new code, then require that code again. The presenter answers
 * through the DeviceView callbacks: showDeviceId stores a token and unlocks the new-code step,
 * showDeviceMessage stores a token and closes the screen, and the other two show errors.
 */
package tv.miritia.csclient.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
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
 * 机顶盒管理密码修改界面：先验证当前密码，再输入并确认新的4位密码。
 */
public class BoxUpdatePwdActivity extends BaseActivity implements DeviceView {

    @Override
    protected ImageButton getBackButton() {
        return btnTopRight;
    }

    @BindView(R.id.btn_top_left)
    ImageButton btnTopLeft;
    @BindView(R.id.btn_top_right)
    ImageButton btnTopRight;
    @BindView(R.id.gridView)
    GridView gridView;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.tv_error)
    TextView tvError;

    @BindView(R.id.tv_info)
    TextView tvInfo;
    @BindView(R.id.tv_customer_service)
    TextView tvCustomerService;
    @BindView(R.id.tv_password1)
    TextView tvPassword1;
    @BindView(R.id.tv_password2)
    TextView tvPassword2;
    @BindView(R.id.tv_password3)
    TextView tvPassword3;
    @BindView(R.id.tv_password4)
    TextView tvPassword4;

    /**
     * Created on first use by verifyPassword or submitNewPassword and then reused, so init runs
     * once per screen instance.
     */
    private LoginPresenter presenter;
    /**
     * Assigned in initData; the callbacks and the top-right button read it afterwards.
     */
    private Context activityContext;
    /**
     * Twelve labels for a 3x4 grid. The tapped grid position is used directly as an index into
     * this array, so position 10 is the 0 key, and positions 9 and 11 have empty labels and get
     * special handling in onDialKeyPressed and the adapter.
     */
    String[] dialKeys = {"1", "2", "3",
            "4", "5", "6",
            "7", "8", "9",
            "", "0", ""};

    /**
     * A null or empty value means the current code is still unverified; it is filled only when
     * showDeviceId is called, and it keeps its value through later mismatches.
     */
    String oldPassword;
    /**
     * Null or empty means the first entry of the new code is still awaited; it is reset to "" when
     * the confirmation differs, which sends the user back to that entry.
     */
    String newPassword;
    String confirmPassword;
    /**
     * Digits typed for the current step, from 0 to 4 characters. Change it only through
     * showPassword so the four digit boxes stay in sync.
     */
    String inputPassword = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_box_permissions;
    }

    @Override
    protected void initViews() {
        tvTitle.setText(MiritiaApplication.appContext.getString(R.string.mine_text_tm_box_management_password));
        tvInfo.setText(MiritiaApplication.appContext.getString(R.string.mine_text_tm_box_enter_password));
        String customerService2=tvCustomerService.getText()+":1234";
        tvCustomerService.setText(customerService2);
    }


    @Override
    protected void initData() {
        activityContext=this;
        // The adapter and the click listener use the same dialKeys indices, so a tap position maps
        // straight to a key.
        DialpadAdapter dialpadAdapter = new DialpadAdapter(dialKeys, this);
        gridView.setAdapter(dialpadAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onDialKeyPressed(position);
            }
        });
    }

    // Position 9 is a blank key, position 11 deletes the last digit.
    // Once 4 digits are entered: verify the old password, then take the new one, then its confirmation.
    private void onDialKeyPressed(int position) {
        // Every key press first clears any error text and red borders left by a previous wrong
        // entry.
        tvError.setVisibility(View.INVISIBLE);
        tvPassword1.setBackgroundResource(R.drawable.box_text_view_border_gray);
        tvPassword2.setBackgroundResource(R.drawable.box_text_view_border_gray);
        tvPassword3.setBackgroundResource(R.drawable.box_text_view_border_gray);
        tvPassword4.setBackgroundResource(R.drawable.box_text_view_border_gray);
        if (position != 9) {
            if (position != 11) {
                // A fifth digit is ignored, so a step already taken with four is not repeated.
                if(this.inputPassword.length()==4){
                    return;
                }
                // Example: with "12" entered, tapping position 2 appends dialKeys[2] and gives
                // "123".
                showPassword(this.inputPassword + dialKeys[position]);
            } else {
                if(this.inputPassword.length()>0){
                    // Delete with nothing entered changes nothing.
                    showPassword(this.inputPassword.substring(0,inputPassword.length()-1));
                }
            }
        }
        if (this.inputPassword.length() == 4) {
            // Step one: the four digits are sent for verification and stay on screen, because
            // showDeviceId later copies them into oldPassword.
            if(oldPassword==null||oldPassword.isEmpty()) {
                verifyPassword(this.inputPassword);
            }
            else{
                if(newPassword==null||newPassword.isEmpty()){
                    // Step two: keep the first entry of the new code and clear the boxes for the
                    // confirmation.
                    newPassword=this.inputPassword;
                    showPassword("");
                    tvInfo.setText(MiritiaApplication.appContext.getString(R.string.mine_text_tm_box_enter_new_password_again));
                }
                else{
                    // Step three, for example: 5678 followed by 5678 submits the old and new
                    // codes. 5678 followed by 5679 clears newPassword, so the next four digits
                    // start step two again while the verified old code is kept.
                    if(this.inputPassword.equals(newPassword)){
                        confirmPassword=this.inputPassword;
                        submitNewPassword(oldPassword,confirmPassword);
                    }
                    else{
                        newPassword="";
                        confirmPassword="";
                        tvInfo.setText(MiritiaApplication.appContext.getString(R.string.mine_text_tm_box_enter_new_password));
                        tvError.setVisibility(View.VISIBLE);
                        tvError.setText(MiritiaApplication.appContext.getString(R.string.mine_text_tm_box_inconsistent_password));
                        tvPassword1.setBackgroundResource(R.drawable.box_text_view_border_red);
                        tvPassword2.setBackgroundResource(R.drawable.box_text_view_border_red);
                        tvPassword3.setBackgroundResource(R.drawable.box_text_view_border_red);
                        tvPassword4.setBackgroundResource(R.drawable.box_text_view_border_red);
                        showPassword("");
                    }
                }
            }
        }
    }

    /**
     * Both codes are hashed with AesEncryptor.md5Bytes and encoded with toBase64, the same
     * encoding that verifyPassword sends for login.
     */
    private void submitNewPassword(String oldPassword, String newPassword) {
        if (presenter == null) {
            presenter = new LoginPresenter(this, new CSServerLoginModuleImpl());
            presenter.init();
        }
        byte[] md5=AesEncryptor.md5Bytes(oldPassword);
        String encrypted=  AesEncryptor.toBase64(md5);
        byte[] md52=AesEncryptor.md5Bytes(newPassword);
        String encrypted2=  AesEncryptor.toBase64(md52);
        presenter.changePassword(encrypted,encrypted2);
    }

    /**
     * The reply is not returned here; it arrives later through the DeviceView callbacks.
     */
    private void verifyPassword(String password) {
        if (presenter == null) {
            presenter = new LoginPresenter(this, new CSServerLoginModuleImpl());
            presenter.init();
        }
        byte[] md5=AesEncryptor.md5Bytes(password);
        String encrypted=  AesEncryptor.toBase64(md5);
        presenter.login(encrypted);
    }

    /**
     * The only writer of inputPassword. It blanks all four boxes, then fills one box per
     * character, so a shorter string leaves the trailing boxes empty and characters past the
     * fourth are not shown.
     */
    private void showPassword(String password) {
        this.inputPassword=password;
        if(password.isEmpty()){
            this.inputPassword="";
        }
        tvPassword1.setText("");
        tvPassword2.setText("");
        tvPassword3.setText("");
        tvPassword4.setText("");

        for(int i=0;i<this.inputPassword.length();i++){
            String pass=this.inputPassword.substring(i,i+1);
            switch (i){
                case 0:
                    tvPassword1.setText(pass);
                    break;
                case 1:
                    tvPassword2.setText(pass);
                    break;
                case 2:
                    tvPassword3.setText(pass);
                    break;
                case 3:
                    tvPassword4.setText(pass);
                    break;
            }
        }
    }

    @Override
    public void showDeviceId(String device_token) {
        // The token is stored under BOX_TOKEN, and the digits still on screen become the verified
        // old code. This relies on inputPassword being unchanged since verifyPassword sent it.
        PreferenceUtils.putPreference(activityContext,"BOX_TOKEN",device_token);
        oldPassword=this.inputPassword;
        showPassword("");
        tvInfo.setText(MiritiaApplication.appContext.getString(R.string.mine_text_tm_box_enter_new_password));
        tvCustomerService.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showDeviceResponse(CsServerResponse response) {
        if(response!=null){
            // Only this exact reason text counts as a wrong code: the boxes turn red and the entry
            // is cleared for another try. Any other reason is only shown as a toast, and the
            // digits stay on screen.
            if(response.getReason().equals("user name or passwd is error")){
                tvError.setVisibility(View.VISIBLE);
                tvError.setText(MiritiaApplication.appContext.getString(R.string.mine_text_tm_box_incorrect_password));
                tvPassword1.setBackgroundResource(R.drawable.box_text_view_border_red);
                tvPassword2.setBackgroundResource(R.drawable.box_text_view_border_red);
                tvPassword3.setBackgroundResource(R.drawable.box_text_view_border_red);
                tvPassword4.setBackgroundResource(R.drawable.box_text_view_border_red);
                showPassword("");
            }
            else{
                ToastUtils.showShortToast(response.getReason());
            }
        }
        else{
            // A null response is reported as a network error.
            ToastUtils.showShortToast(MiritiaApplication.appContext.getString(R.string.network_error_try_later));
        }
    }

    @Override
    public void showDeviceMessage(String message) {
        // The message is saved as the new BOX_TOKEN before the screen closes.
        PreferenceUtils.putPreference(activityContext,"BOX_TOKEN",message);
        ToastUtils.showShortToast(MiritiaApplication.appContext.getString(R.string.mine_text_tm_box_password_reset_complete));
        finish();
    }

    @Override
    public void showDeviceStatus(CsServerResponse response) {
        if(response!=null){
            // A 403 status opens BoxPermissionsActivity with the request code modeSetPassword; any
            // other status shows its reason as a toast.
            if(response.getStatus()==403){
                Intent intent_bind=new Intent(activityContext,BoxPermissionsActivity.class);
                startActivityForResult(intent_bind,BoxPermissionsActivity.modeSetPassword);
            }
            else{
                ToastUtils.showShortToast(response.getReason());
            }
        }
        else{
            ToastUtils.showShortToast(MiritiaApplication.appContext.getString(R.string.network_error_try_later));
        }
    }

    @OnClick({R.id.btn_top_left, R.id.btn_top_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_top_left:
                finish();
                break;
            case R.id.btn_top_right:
                AppUtils.prepareContext(activityContext);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode== BoxPermissionsActivity.modeSetPassword){

        }
    }

    /**
     * Renders dialKeys as keypad cells, reusing recycled item views through a holder kept in the
     * view's tag.
     */
    class DialpadAdapter extends BaseAdapter {
        String[] keys;
        private Context context;

        private DialpadAdapter(String[] m, Context context) {
            this.context = context;
            this.keys = m;
        }

        @Override
        public int getCount() {
            return keys != null ? keys.length : 0;
        }

        @Override
        public Object getItem(int position) {
            return keys[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            DialpadViewHolder holder;
            View view = null;
            if (convertView == null) {
                holder = new DialpadViewHolder();
                view = LayoutInflater.from(context).inflate(R.layout.item_dialpad, null);
                holder.title = view.findViewById(R.id.title);
                holder.deleteIcon = view.findViewById(R.id.iv_del);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (DialpadViewHolder) view.getTag();
            }
            holder.title.setText(keys[position]);
            // Position 9 shows no text, position 10 shows 0, and position 11 replaces the label
            // with the delete icon.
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
            return view;
        }

        class DialpadViewHolder {
            public TextView title;
            private ImageView deleteIcon;
        }
    }
}
