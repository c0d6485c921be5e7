/*
 * Builds OkHttp clients with 7-second connect and read timeouts. The shared client is created
 * lazily on first use and then reused. The auth and box clients are built anew on each call, each
 * with a BASIC logging network interceptor and an application interceptor that adds one header.
 */
package tv.miritia.csclient.account;

import android.util.Log;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import tv.miritia.csclient.application.MiritiaApplication;
import tv.miritia.csclient.utils.PreferenceUtils;

public class HttpClients {
    private static OkHttpClient sharedClient;

    public static OkHttpClient getSharedClient() {
        if (sharedClient == null) {
            sharedClient = new OkHttpClient.Builder()
                    .readTimeout(7, TimeUnit.SECONDS)
                    .connectTimeout(7, TimeUnit.SECONDS)
                    .build();
        }
        return sharedClient;
    }

    /**
     * The header value is fixed when the client is built; for user id 42 and token abc it is
     * "42:abc", so a changed token needs a new client.
     */
    public static OkHttpClient getAuthClient() {
        String token = AccountManager.getInstance().account.getUserId() + ":" + AccountManager.getInstance().account.getAccessToken();
        OkHttpClient client = new OkHttpClient.Builder()
                .addNetworkInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BASIC))
                .connectTimeout(7, TimeUnit.SECONDS)
                .readTimeout(7, TimeUnit.SECONDS)
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Interceptor.Chain chain) throws IOException {
                        Request mRequest = chain.request().newBuilder()
                                .header("Authorization", token)
                                .build();
                        return chain.proceed(mRequest);
                    }
                })

                .build();
        Log.e("ContentValues", "genericClient: authorization set");
        return client;
    }

    public static OkHttpClient getBoxClient() {
        // Reads the stored box token when the client is built, not on each request.
        String token = (String) PreferenceUtils.getPreference(MiritiaApplication.appContext,
                "BOX_TOKEN", "");
        OkHttpClient client = new OkHttpClient.Builder()
                .addNetworkInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BASIC))
                .connectTimeout(7, TimeUnit.SECONDS)
                .readTimeout(7, TimeUnit.SECONDS)
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Interceptor.Chain chain) throws IOException {
                        Request mRequest = chain.request().newBuilder()
                                .header("access-token", token)
                                .build();
                        Log.d("ContentValues", "intercept: access-token set");
                        return chain.proceed(mRequest);
                    }
                })

                .build();
        return client;
    }
}
