package tv.miritia.csclient.mvp.model.entity.network;

import e.b.f;
import e.b_2;

import tv.miritia.csclient.mvp.model.entity.ccservercontrol.SystemArgument;

public interface CsServerControlService {

    @f(a = "v1/query/setting")
    b_2<SystemArgument> getSystemArgs();

}
