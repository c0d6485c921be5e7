/*
 * Concrete ErrorSubscriber in which every overridden callback, including the ApiException error
 * hook, has an empty body.
 */
package tv.miritia.csclient.network.models;

import org.reactivestreams.Subscription;

public class RxSubscriber<T> extends ErrorSubscriber<T> {
    @Override
    protected void onError(ApiException ex) {

    }

    @Override
    public void onSubscribe(Subscription s) {

    }

    @Override
    public void onNext(T value) {

    }

    @Override
    public void onComplete() {

    }
}
