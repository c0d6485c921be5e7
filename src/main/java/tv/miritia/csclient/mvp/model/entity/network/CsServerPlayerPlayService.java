/*
 * Retrofit interface that sends an int program number as a query parameter to v1/player/play and
 * returns the parsed reply.
 */
package tv.miritia.csclient.mvp.model.entity.network;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

import tv.miritia.csclient.mvp.model.entity.ccservercontrol.CsServerPlayerPlayServerResponse;

public interface CsServerPlayerPlayService {

    @GET("v1/player/play")
    Call<CsServerPlayerPlayServerResponse> playProgram(@Query("program") int program);
}
