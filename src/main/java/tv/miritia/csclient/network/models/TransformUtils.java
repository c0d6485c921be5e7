package tv.miritia.csclient.network.models;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * Transformers ApiClient composes onto its requests. Every one subscribes on the io scheduler and
 * delivers on the main thread.
 */
public class TransformUtils {

    /**
     * Unwraps the envelope: the subscriber receives getData(). A non-zero code reaches onError as
     * a RetrofitException carrying that code.
     */
    public static <T> ObservableTransformer<HttpResult<T>, T> handleResult() {
        return new ObservableTransformer<HttpResult<T>, T>() {
            @Override
            public ObservableSource<T> apply(Observable<HttpResult<T>> upstream) {
                return upstream.map(new HttpResultFunc<T>())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * Keeps the envelope for results without data. A non-zero code still reaches onError as a
     * RetrofitException, so onNext means the server accepted the request.
     */
    public static ObservableTransformer<HttpResult, HttpResult> handleDefaultResult() {
        return new ObservableTransformer<HttpResult, HttpResult>() {
            @Override
            public ObservableSource<HttpResult> apply(Observable<HttpResult> upstream) {
                return upstream.map(new Function<HttpResult, HttpResult>() {
                    @Override
                    public HttpResult apply(HttpResult httpResult) throws Exception {
                        if (httpResult.getCode() != 0)
                            throw new RetrofitException(httpResult.getCode());
                        else
                            return httpResult;
                    }
                })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * Schedulers only; the body reaches the subscriber unchanged.
     */
    public static <T> ObservableTransformer<T, T> defaultSchedulers() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                return upstream.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
