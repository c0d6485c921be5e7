package tv.miritia.csclient.mvp.model.entity.network;

import c.ab;

import e.b.a_2;
import e.b.f;
import e.b.o;
import e.b.u;
import e.b_2;

import java.util.Map;

import tv.miritia.csclient.mvp.model.entity.ccservercontrol.CsServerResponse;
import tv.miritia.csclient.mvp.model.entity.ccservercontrol.CsServerVersionResponse;

public interface CsServerUpdateVersionService {

    @f(a = "whoami")
    b_2<CsServerVersionResponse> whoami();

    @o(a = "v1/upload/mboxrom")
    b_2<CsServerResponse> sendMboxRom(
            @u Map<String, String> params,
            @a_2 ab body);

    @o(a = "v1/upload/csserver")
    b_2<CsServerResponse> sendCsserver(
            @u Map<String, String> params,
            @a_2 ab body);
}
