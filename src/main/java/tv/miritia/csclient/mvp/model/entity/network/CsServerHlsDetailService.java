package tv.miritia.csclient.mvp.model.entity.network;

import e.b.f;
import e.b_2;

import tv.miritia.csclient.mvp.model.entity.ccservercontrol.CsServerHlsDetailServerResponse;

public interface CsServerHlsDetailService {

    @f(a = "v1/query/hlsDetail")
    b_2<CsServerHlsDetailServerResponse> getHlsDetail();
}
