/*
 * Retrofit interface whose one argument-free GET to v1/restart returns a CsServerResponse.
 */
package tv.miritia.csclient.mvp.model.entity.network;

import retrofit2.Call;
import retrofit2.http.GET;

import tv.miritia.csclient.mvp.model.entity.ccservercontrol.CsServerResponse;

public interface CsServerReStartService {

    @GET("v1/restart")
    Call<CsServerResponse> sendReStart();
}
