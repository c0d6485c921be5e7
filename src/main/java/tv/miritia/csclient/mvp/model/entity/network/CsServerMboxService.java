/*
 * Retrofit interface whose single parameterless GET to v1/query/mbox yields a MboxInfo.
 */
package tv.miritia.csclient.mvp.model.entity.network;

import retrofit2.Call;
import retrofit2.http.GET;

import tv.miritia.csclient.mvp.model.entity.ccservercontrol.MboxInfo;

public interface CsServerMboxService {

    @GET("v1/query/mbox")
    Call<MboxInfo> getMbox();
}
