package tv.miritia.csclient.account;

import android.util.Log;

import c.aa;
import c.ac;
import c.u;
import c.x;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import tv.miritia.csclient.application.MiritiaApplication;
import tv.miritia.csclient.utils.PreferenceUtils;

public class HttpClients {
    /**
     * Built on first use and then reused, unlike the other two getters, which build a new client
     * on every call.
     */
    private static x sharedClient;

    public static x getSharedClient() {
        if (sharedClient == null) {
            sharedClient = new x.a_2()
                    .b(7, TimeUnit.SECONDS)
                    .a(7, TimeUnit.SECONDS)
                    .a();
        }
        return sharedClient;
    }

    public static x getAuthClient() {
        // The "userId:accessToken" value is captured once, when this method runs. A token changed
        // later is not seen by a client already built, so callers must fetch a new client.
        String token = AccountManager.getInstance().account.getUserId() + ":" + AccountManager.getInstance().account.getAccessToken();
        x client = new x.a_2()
                .b(new c.b.a_2().a(c.b.a_2.a_3.HEADERS))
                .a(7, TimeUnit.SECONDS)
                .b(7, TimeUnit.SECONDS)
                .a(new u() {
                    @Override
                    public ac intercept(u.a_2 chain) throws IOException {
                        aa mRequest = chain.a().e()
                                .a("Authorization", token)
                                .a();
                        return chain.a(mRequest);
                    }
                })

                .a();
        Log.e("ContentValues", "genericClient: authorization set");
        return client;
    }

    public static x getBoxClient() {
        // The stored token is read once per call and captured by the callback below.
        String token = (String) PreferenceUtils.getPreference(MiritiaApplication.appContext,
                "BOX_TOKEN", "");
        x client = new x.a_2()
                .b(new c.b.a_2().a(c.b.a_2.a_3.HEADERS))
                .a(7, TimeUnit.SECONDS)
                .b(7, TimeUnit.SECONDS)
                .a(new u() {
                    @Override
                    public ac intercept(u.a_2 chain) throws IOException {
                        aa mRequest = chain.a().e()
                                .a("access-token", token)
                                .a();
                        Log.d("ContentValues", "intercept: access-token set");
                        return chain.a(mRequest);
                    }
                })

                .a();
        return client;
    }
}
