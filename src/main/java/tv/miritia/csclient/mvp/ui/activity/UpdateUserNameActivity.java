/*
 * Edits the user's nickname: the class hands BaseActivity its layout, views and data through
 * getLayoutId, initViews and initData, and the text button at the top right validates the field
 * and sends an AccountUpdatePost through the presenter. The nickname field carries the submitted
 * text from the click to showHttpResult, which writes it to the account and closes with RESULT_OK,
 * while an error shows a toast and keeps the page open.
 */
package tv.miritia.csclient.mvp.ui.activity;

import android.app.Activity;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import tv.miritia.csclient.R;
import tv.miritia.csclient.account.AccountManager;
import tv.miritia.csclient.application.MiritiaApplication;
import tv.miritia.csclient.mvp.presenter.UpdateUserInfoPresenter;
import tv.miritia.csclient.mvp.model.entity.network.AccountUpdatePost;
import tv.miritia.csclient.mvp.model.module.UpdateUserInfoModuleImpl;
import tv.miritia.csclient.mvp.ui.activity.base.BaseActivity;
import tv.miritia.csclient.mvp.view.HttpView;
import tv.miritia.csclient.network.models.HttpResult;
import tv.miritia.csclient.utils.InputFilters;
import tv.miritia.csclient.utils.ToastUtils;
import tv.miritia.csclient.widget.view.ClearEditText;

public class UpdateUserNameActivity extends BaseActivity implements HttpView {

  @BindView(R.id.btn_top_left) ImageButton btnTopLeft;
  @BindView(R.id.tv_title) TextView tvTitle;
  @BindView(R.id.btn_top_right) ImageButton btnTopRight;
  @BindView(R.id.et_nickname) ClearEditText etNickname;
  @BindView(R.id.tv_top_right) TextView tvTopRight;
  private String nickname;
  private AccountManager userManager;
  private UpdateUserInfoPresenter presenter;

  /**
   * Hands BaseActivity the top-right image button, the same one initViews hides.
   */
  @Override protected ImageButton getBackButton() {
    return btnTopRight;
  }

  @Override protected void initViews() {
    tvTitle.setText(
        MiritiaApplication.appContext.getString(R.string.personal_change_nickname));
    // The text button replaces the image button as the submit control.
    tvTopRight.setVisibility(View.VISIBLE);
    btnTopRight.setVisibility(View.GONE);
    addNicknameWatcher();
    // setFilters replaces any filters already on the field with the single length filter from
    // InputFilters.
    etNickname.setFilters(new InputFilter[] { InputFilters.createLengthFilter() });
  }

  private void addNicknameWatcher() {
    etNickname.addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override public void afterTextChanged(Editable s) {

      }
    });
  }

  @Override protected void initData() {
    userManager = AccountManager.getInstance();
    // The field is filled in only when the account already has a non-empty nickname.
    if (!TextUtils.isEmpty(userManager.account.getMobile().getNickname())) {
      etNickname.setText(userManager.account.getMobile().getNickname());
    }
    if (presenter == null) {
      presenter = new UpdateUserInfoPresenter(this, new UpdateUserInfoModuleImpl());
      presenter.init();
    }
  }

  @Override protected int getLayoutId() {
    return R.layout.activity_update_user_name;
  }

  @OnClick({ R.id.btn_top_left, R.id.tv_top_right }) public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.btn_top_left:
        finish();
        break;
      case R.id.tv_top_right:
        // Kept in a field so showHttpResult saves exactly the text that was sent, even if the
        // field is edited while the request runs.
        nickname = etNickname.getText().toString();
        submitNickname();
        break;
    }
  }

  private void submitNickname() {
    // Checked in order empty, then length: "" and 21 characters are rejected, 20 are accepted;
    // length counts UTF-16 units, and whitespace-only text passes because nothing is trimmed.
    if (nickname.isEmpty()) {
      ToastUtils.showShortToast(MiritiaApplication.appContext.getString(
          R.string.personal_username_can_not_empty));
      return;
    }
    if (nickname.length() > 20) {
      ToastUtils.showShortToast(
          MiritiaApplication.appContext.getString(R.string.personal_username_can_not_20));
      return;
    }
    AccountUpdatePost accountUpdatePost = new AccountUpdatePost();
    accountUpdatePost.nickName = nickname;
    // Success comes back through showHttpResult, not updateHttpResult, which is left empty here.
    presenter.updateUserName(accountUpdatePost);
  }

  @Override public void updateHttpResult(HttpResult httpModule) {

  }

  @Override public void showHttpResult(HttpResult httpModule) {
    ToastUtils.showShortToast("修改成功");
    // Updates the cached account so other screens see the new nickname without fetching it again.
    userManager.account.getMobile().setNickname(nickname);
    setResult(Activity.RESULT_OK);
    finish();
  }

  @Override public void showHttpError(String httpError) {
    ToastUtils.showShortToast("修改失败");
  }

  @Override public void showHttpMessage(String errorCode) {

  }
}
