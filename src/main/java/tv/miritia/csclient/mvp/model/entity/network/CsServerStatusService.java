/*
 * Retrofit interface whose single GET to v1/query/status yields the server status as
 * CsServerStatus.
 */
package tv.miritia.csclient.mvp.model.entity.network;

import retrofit2.Call;
import retrofit2.http.GET;

import tv.miritia.csclient.mvp.model.entity.ccservercontrol.CsServerStatus;

public interface CsServerStatusService {

    @GET("v1/query/status")
    Call<CsServerStatus> getSystemStatus();
}
