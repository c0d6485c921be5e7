package tv.miritia.csclient.mvp.model.entity.network;

import e.b.a_2;
import e.b.o;
import e.b_2;

/**
 * @description 封装请求
 */
public interface ContentInfoService {

    @o(a = "content/info")
    b_2<ContentInfoServerResponse> getContentInfo(@a_2 ContentInfoPost contentInfoPost);

}
