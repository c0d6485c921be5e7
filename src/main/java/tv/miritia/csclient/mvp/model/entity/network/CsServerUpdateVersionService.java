/*
 * Retrofit interface that reads the server version through whoami and uploads two kinds of file.
 * Each upload posts a raw OkHttp RequestBody, while extra fields travel in the query string, built
 * from a map.
 */
package tv.miritia.csclient.mvp.model.entity.network;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import java.util.Map;

import tv.miritia.csclient.mvp.model.entity.ccservercontrol.CsServerResponse;
import tv.miritia.csclient.mvp.model.entity.ccservercontrol.CsServerVersionResponse;

public interface CsServerUpdateVersionService {

    @GET("whoami")
    Call<CsServerVersionResponse> whoami();

    /**
     * Same shape as sendCsserver; only the path differs.
     */
    @POST("v1/upload/mboxrom")
    Call<CsServerResponse> sendMboxRom(
            @QueryMap Map<String, String> params,
            @Body RequestBody body);

    @POST("v1/upload/csserver")
    Call<CsServerResponse> sendCsserver(
            @QueryMap Map<String, String> params,
            @Body RequestBody body);
}
