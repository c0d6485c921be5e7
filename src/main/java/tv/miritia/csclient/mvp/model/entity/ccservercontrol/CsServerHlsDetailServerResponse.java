/*
 * Extends CsServerResponse with a public hlsDetail list of per-service entries, which is null
 * until assigned.
 */
package tv.miritia.csclient.mvp.model.entity.ccservercontrol;

import java.util.List;

/**
 * 获取当前HLS切片信息
 */
public class CsServerHlsDetailServerResponse extends CsServerResponse {

   public List<CsServerHlsDetailInfoResponse> hlsDetail;
   public CsServerHlsDetailServerResponse(){

   }
}
