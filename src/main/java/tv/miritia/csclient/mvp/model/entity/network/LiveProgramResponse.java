/*
 * Box reply listing the live programs it holds; extending CsServerResponse gives it the box's
 * common reply fields. Each ProgramsBean pairs a global content id and a play URL with the
 * program's full SG ContentInfo.
 */
package tv.miritia.csclient.mvp.model.entity.network;

import java.util.List;

import tv.miritia.csclient.mvp.model.entity.ccservercontrol.CsServerResponse;
import tv.miritia.csclient.mvp.model.entity.sg.bean.ContentInfo;

/**
 * @description 盒子中保存的直播节目
 */
public class LiveProgramResponse extends CsServerResponse {

    /**
     * Unset until deserialisation fills it, so check for null before use.
     */
    private List<ProgramsBean> programs;

    public List<ProgramsBean> getPrograms() {
        return programs;
    }

    public static class ProgramsBean {
        /**
         * 全局内容id
         */
        private String globalContentId;

        /**
         * 播放地址
         */
        private String playUrl;

        /**
         * 节目内容
         */
        private ContentInfo content;

        public String getGlobalContentId() {
            return globalContentId;
        }

        public String getPlayUrl() {
            return playUrl;
        }

        public ContentInfo getContent() {
            return content;
        }
    }
}
