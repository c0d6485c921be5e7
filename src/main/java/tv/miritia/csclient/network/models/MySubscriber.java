/*
 * Reactive Streams subscriber base that forwards items to _onNext and reduces every error to a
 * single display string for _onError.
 */
package tv.miritia.csclient.network.models;

import org.reactivestreams.Subscriber;

import tv.miritia.csclient.application.MiritiaApplication;
import tv.miritia.csclient.utils.NetworkUtils;

public abstract class MySubscriber<T> implements Subscriber<T> {
    @Override
    public void onNext(T t) {
        _onNext(t);
    }

    @Override
    public void onError(Throwable t) {
        t.printStackTrace();

        // Connectivity is checked before the throwable type, so while offline the fixed offline
        // text replaces even a RetrofitException's code-based message, and other throwables get
        // one generic text.
        if (!NetworkUtils.isNetworkAvailable(MiritiaApplication.appContext)) {
            _onError("网络不可用");
        } else {
            if (t instanceof RetrofitException)
                _onError(t.getMessage());
            else
                _onError("请求失败，请稍后再试...");
        }
    }

    protected abstract void _onNext(T t);

    protected abstract void _onError(String error);


}
