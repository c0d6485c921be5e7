package tv.miritia.csclient.mvp.model.entity.network;

/**
 * Reply of content/info.
 */
public class ContentInfoServerResponse {
}
