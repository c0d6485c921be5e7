/*
 * Receives HttpResult values through show and update variants, plus separate error and message
 * strings.
 */
package tv.miritia.csclient.mvp.view;

import tv.miritia.csclient.network.models.HttpResult;

public interface HttpView extends BaseView {
    void showHttpResult(HttpResult httpResult);
    void showHttpError(String message);

    void updateHttpResult(HttpResult httpResult);

    void showHttpMessage(String message);
}
