/*
 * Contract for the box's bfp files: query download progress, then start, pause or delete a file by
 * its id. Each call returns the Disposable of its request so the caller can cancel it, and reports
 * through a listener interface of its own.
 */
package tv.miritia.csclient.mvp.model.module.interfaces;

import io.reactivex.disposables.Disposable;

import tv.miritia.csclient.mvp.model.entity.ccservercontrol.CsServerResponse;
import tv.miritia.csclient.mvp.model.entity.network.CinemaProgressResponse;

/**
 * Download progress, download, pause and delete of the box's bfp files.
 */
public interface CSServerBFPModule extends BaseModule {

    Disposable bfpProgress(CSServerbfpProgressListener listener);

    /**
     * fileID is a long, the same type as BFPInfo.getGlobalFileId.
     */
    Disposable bfpDelete(long fileID, CSServerbfpDeleteListener listener);

    Disposable bfpPauseDownload(long fileID, CSServerbfpPauseDownloadListener listener);

    Disposable bfpDownload(long fileID, CSServerbfpDownloadListener listener);

    /**
     * Only this listener reports failure as a message; the file actions hand back the box's
     * CsServerResponse on failure too.
     */
    interface CSServerbfpProgressListener {
        void bfpProgressSuccess(CinemaProgressResponse response);

        void bfpProgressFailed(String message);
    }

    interface CSServerbfpDeleteListener {
        void bfpDeleteSuccess(CsServerResponse response);

        void bfpDeleteFailed(CsServerResponse response);
    }

    interface CSServerbfpPauseDownloadListener {
        void bfpPauseDownloadSuccess(CsServerResponse response);

        void bfpPauseDownloadFailed(CsServerResponse response);
    }

    interface CSServerbfpDownloadListener {
        void bfpDownloadSuccess(CsServerResponse response);

        void bfpDownloadFailed(CsServerResponse response);
    }
}
