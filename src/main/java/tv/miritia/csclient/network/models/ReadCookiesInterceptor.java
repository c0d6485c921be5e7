/*
 * OkHttp interceptor that copies each cookie that SaveCookiesInterceptor stored under
 * network_sp_cookies onto the outgoing request.
 */
package tv.miritia.csclient.network.models;

import android.util.Log;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.util.HashSet;

import tv.miritia.csclient.application.MiritiaApplication;
import tv.miritia.csclient.utils.PreferenceUtils;

public class ReadCookiesInterceptor implements Interceptor {


    @Override
    public Response intercept(Chain chain) throws IOException {
        final Request.Builder builder = chain.request().newBuilder();
        // With nothing stored, the empty-set default is returned and the request goes out
        // unchanged.
        HashSet<String> preferences = (HashSet<String>) PreferenceUtils.getPreference(MiritiaApplication.appContext, "network_sp_cookies", new HashSet<String>());

        for (String cookie : preferences) {
            // addHeader keeps earlier values, so each stored cookie becomes its own Cookie header.
            builder.addHeader("Cookie", cookie);
            Log.d("OkHttp", "Adding Header: " + cookie);
        }
        return chain.proceed(builder.build());
    }

}
