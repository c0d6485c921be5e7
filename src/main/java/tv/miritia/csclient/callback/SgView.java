/*
 * View contract: show or hide loading, signal readiness, handle an Intent, and display SgInfo.
 */
package tv.miritia.csclient.callback;

import android.content.Intent;

import tv.miritia.csclient.mvp.model.entity.sg.SgInfo;

public interface SgView {
    void showLoading();
    void hideLoading();
    void onReady();
    void handleIntent(Intent intent);
    void showSgInfo(SgInfo sgInfo);
}
