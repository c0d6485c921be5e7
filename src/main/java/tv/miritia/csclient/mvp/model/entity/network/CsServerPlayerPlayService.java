package tv.miritia.csclient.mvp.model.entity.network;

import e.b.f;
import e.b.t;
import e.b_2;

import tv.miritia.csclient.mvp.model.entity.ccservercontrol.CsServerPlayerPlayServerResponse;

public interface CsServerPlayerPlayService {

    @f(a = "v1/player/play")
    b_2<CsServerPlayerPlayServerResponse> playProgram(@t(a = "program") int program);
}
