package tv.miritia.csclient.mvp.model.entity.network;

import e.b.f;
import e.b.u;
import e.b_2;

import java.util.Map;

import tv.miritia.csclient.mvp.model.entity.ccservercontrol.CsServerResponse;

public interface CsServerSettingService {

    @f(a = "v1/setting")
    b_2<CsServerResponse> sendSetting(@u Map<String, String> options);
}
