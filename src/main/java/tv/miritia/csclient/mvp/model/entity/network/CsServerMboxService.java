package tv.miritia.csclient.mvp.model.entity.network;

import e.b.f;
import e.b_2;

import tv.miritia.csclient.mvp.model.entity.ccservercontrol.MboxInfo;

public interface CsServerMboxService {

    @f(a = "v1/query/mbox")
    b_2<MboxInfo> getMbox();
}
