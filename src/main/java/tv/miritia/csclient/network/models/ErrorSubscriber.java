package tv.miritia.csclient.network.models;

import org.reactivestreams.Subscriber;

/**
 * Subscriber whose errors arrive as ApiException. A RetrofitException keeps its server code; any
 * other throwable gets code -1.
 */
public abstract class ErrorSubscriber<T> implements Subscriber<T> {

    @Override
    public void onError(Throwable e) {
        if (e instanceof RetrofitException) {
            onError(new ApiException(e, ((RetrofitException) e).errcode));
        } else {
            onError(new ApiException(e, -1));
        }
    }

    protected abstract void onError(ApiException ex);
}
