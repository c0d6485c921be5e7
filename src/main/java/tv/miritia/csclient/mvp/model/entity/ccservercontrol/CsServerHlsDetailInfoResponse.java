/*
 * Public Integer fields for a service ID and an HLS state, both null until assigned.
 */
package tv.miritia.csclient.mvp.model.entity.ccservercontrol;

/**
 * 获取当前HLS切片信息
 */
public class CsServerHlsDetailInfoResponse {

    public Integer serviceID ;
    public Integer hlsState;
    public CsServerHlsDetailInfoResponse(){

    }
}
