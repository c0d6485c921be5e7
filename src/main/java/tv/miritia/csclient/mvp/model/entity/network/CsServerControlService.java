/*
 * Retrofit interface whose one GET to v1/query/setting yields the settings parsed as a
 * SystemArgument.
 */
package tv.miritia.csclient.mvp.model.entity.network;

import retrofit2.Call;
import retrofit2.http.GET;

import tv.miritia.csclient.mvp.model.entity.ccservercontrol.SystemArgument;

public interface CsServerControlService {

    @GET("v1/query/setting")
    Call<SystemArgument> getSystemArgs();

}
