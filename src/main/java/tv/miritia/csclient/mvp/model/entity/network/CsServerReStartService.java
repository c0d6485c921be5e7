package tv.miritia.csclient.mvp.model.entity.network;

import e.b.f;
import e.b_2;

import tv.miritia.csclient.mvp.model.entity.ccservercontrol.CsServerResponse;

public interface CsServerReStartService {

    @f(a = "v1/restart")
    b_2<CsServerResponse> sendReStart();
}
