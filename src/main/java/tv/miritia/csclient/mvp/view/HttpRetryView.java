/*
 * Receives an HttpResult on retry, or an int error code on failure.
 */
package tv.miritia.csclient.mvp.view;

import tv.miritia.csclient.network.models.HttpResult;

public interface HttpRetryView extends BaseView {
    void showHttpRetry(HttpResult httpResult);
    void showRetryError(int errorCode);
}
