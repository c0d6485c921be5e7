package tv.miritia.csclient.mvp.model.entity.network;

import e.b.f;
import e.b_2;

import tv.miritia.csclient.mvp.model.entity.ccservercontrol.CsServerStatus;

public interface CsServerStatusService {

    @f(a = "v1/query/status")
    b_2<CsServerStatus> getSystemStatus();
}
