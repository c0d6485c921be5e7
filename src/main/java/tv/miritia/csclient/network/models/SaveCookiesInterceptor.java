/*
 * OkHttp interceptor that stores each response's Set-Cookie values under network_sp_cookies for
 * ReadCookiesInterceptor to replay.
 */
package tv.miritia.csclient.network.models;

import okhttp3.Interceptor;
import okhttp3.Response;

import java.io.IOException;
import java.util.HashSet;

import tv.miritia.csclient.application.MiritiaApplication;
import tv.miritia.csclient.utils.PreferenceUtils;

public class SaveCookiesInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Response originalResponse = chain.proceed(chain.request());
        // Responses without Set-Cookie leave the stored set as it was.
        if (!originalResponse.headers("Set-Cookie").isEmpty()) {

            HashSet<String> cookies = new HashSet<>();

            for (String header : originalResponse.headers("Set-Cookie")) {
                cookies.add(header);
            }

            // This replaces the stored set rather than merging with it; each whole header value,
            // attributes included, is one entry.
            PreferenceUtils.putPreference(MiritiaApplication.appContext, "network_sp_cookies", cookies);
        }
        return originalResponse;
    }
}
