package tv.miritia.csclient.account;

import okhttp3.OkHttpClient;

/**
 * The one OkHttpClient SgManager uses for its service-guide requests. Built on first use and then
 * reused.
 */
public class HttpClientManager {

    private static OkHttpClient client;

    public static OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }
}
