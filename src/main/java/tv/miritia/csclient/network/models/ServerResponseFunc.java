/*
 * Same check as HttpResultFunc: code 0 returns the data, and any other code throws a
 * RetrofitException carrying that code.
 */
package tv.miritia.csclient.network.models;

import io.reactivex.functions.Function;

public class ServerResponseFunc<T> implements Function<HttpResult<T>, T> {
    @Override
    public T apply(HttpResult<T> tHttpResult) throws Exception {
        if (tHttpResult.getCode() != 0)
            throw new RetrofitException(tHttpResult.getCode());
        else
            return tHttpResult.getData();
    }
}
