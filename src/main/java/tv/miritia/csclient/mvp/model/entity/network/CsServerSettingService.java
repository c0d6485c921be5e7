/*
 * Retrofit interface that sends settings by GET to v1/setting, each map entry becoming one query
 * parameter named by its key.
 */
package tv.miritia.csclient.mvp.model.entity.network;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

import java.util.Map;

import tv.miritia.csclient.mvp.model.entity.ccservercontrol.CsServerResponse;

public interface CsServerSettingService {

    @GET("v1/setting")
    Call<CsServerResponse> sendSetting(@QueryMap Map<String, String> options);
}
