package tv.miritia.csclient.mvp.model.entity.network;

/**
 * Request body of content/info.
 */
public class ContentInfoPost {
}
