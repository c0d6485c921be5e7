/*
 * Unwraps an HttpResult in an RxJava chain: code 0 returns its data, and any other code throws a
 * RetrofitException with that code.
 */
package tv.miritia.csclient.network.models;

import io.reactivex.functions.Function;

public class HttpResultFunc<T> implements Function<HttpResult<T>, T> {


    @Override
    public T apply(HttpResult<T> tHttpResult) throws Exception {
        if (tHttpResult.getCode() != 0)
            throw new RetrofitException(tHttpResult.getCode());
        else
            return tHttpResult.getData();
    }
}
