package tv.miritia.csclient.mvp.model.entity.network;

/**
 * Reply of v1/web/session/delete.
 */
public class ShareStatus {
}
