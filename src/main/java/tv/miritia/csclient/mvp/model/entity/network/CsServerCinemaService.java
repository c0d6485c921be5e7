package tv.miritia.csclient.mvp.model.entity.network;

import e.b.f;
import e.b.t;
import e.b_2;

import tv.miritia.csclient.mvp.model.entity.ccservercontrol.CsServerResponse;

public interface CsServerCinemaService {

    @f(a = "v1/query/bfpProgress")
    b_2<CinemaProgressResponse> getCinemaProgress();

    @f(a = "v1/managerBfp/download")
    b_2<CsServerResponse> downloadCinemaItem(@t(a = "globalFileId") long globalFileId);

    @f(a = "v1/managerBfp/pauseDownload")
    b_2<CsServerResponse> pauseDownloadCinemaItem(@t(a = "globalFileId") long globalFileId);

    @f(a = "v1/managerBfp/delete")
    b_2<CsServerResponse> deleteCinemaItem(@t(a = "globalFileId") long globalFileId);

    /**
     * 请求登陆csserver的web进行管理
     * @param passwd  密码
     * @return CsServerResponse
     */
    @f(a = "v1/admin/login")
    b_2<CsServerResponse> login(@t(a = "passwd") String passwd);

    /**
     * 修改password
     * @param oldPasswd    原密码
     * @param newPasswd    新密码
     * @return CsServerResponse
     */
    @f(a = "v1/admin/changPasswd")
    b_2<CsServerResponse> changPasswd(@t(a = "oldPasswd") String oldPasswd, @t(a = "newPasswd") String newPasswd);
}
