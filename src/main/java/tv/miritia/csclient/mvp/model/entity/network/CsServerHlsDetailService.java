/*
 * Retrofit interface with one parameterless GET to v1/query/hlsDetail, parsed into a
 * CsServerHlsDetailServerResponse.
 */
package tv.miritia.csclient.mvp.model.entity.network;

import retrofit2.Call;
import retrofit2.http.GET;

import tv.miritia.csclient.mvp.model.entity.ccservercontrol.CsServerHlsDetailServerResponse;

public interface CsServerHlsDetailService {

    @GET("v1/query/hlsDetail")
    Call<CsServerHlsDetailServerResponse> getHlsDetail();
}
