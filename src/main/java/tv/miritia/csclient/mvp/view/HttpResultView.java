/*
 * Receives either an HttpResult or an error message string.
 */
package tv.miritia.csclient.mvp.view;

import tv.miritia.csclient.network.models.HttpResult;

public interface HttpResultView extends BaseView {
    void showResult(HttpResult httpResult);
    void showResultError(String message);
}
