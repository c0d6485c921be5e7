/*
 * Registration callbacks: a RegisterResponse on success, or an int error code on failure.
 */
package tv.miritia.csclient.mvp.view;

import tv.miritia.csclient.mvp.model.entity.network.RegisterResponse;

public interface RegisterView extends BaseView {
    // 显示注册结果
    void showRegisterResult(RegisterResponse registerResponse);
    // 注册失败，显示原因
    void showRegisterError(int errorCode);
}
