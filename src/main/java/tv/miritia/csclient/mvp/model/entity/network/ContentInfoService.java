/*
 * Retrofit interface that posts a ContentInfoPost body to content/info and returns a call yielding
 * ContentInfoServerResponse.
 */
package tv.miritia.csclient.mvp.model.entity.network;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * @description 封装请求
 */
public interface ContentInfoService {

    @POST("content/info")
    Call<ContentInfoServerResponse> getContentInfo(@Body ContentInfoPost contentInfoPost);

}
