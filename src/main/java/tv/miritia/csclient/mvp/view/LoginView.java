/*
 * Login callbacks: a waiting state, a LoginResponse on success, or an int error code on failure.
 */
package tv.miritia.csclient.mvp.view;

import tv.miritia.csclient.mvp.model.entity.network.LoginResponse;

public interface LoginView extends BaseView {
    // 登录等待
    void showLoginProgress();
    // 显示登录结果
    void showLoginResult(LoginResponse loginResponse);
    // 登录失败，显示原因
    void showLoginError(int errorCode);
}
