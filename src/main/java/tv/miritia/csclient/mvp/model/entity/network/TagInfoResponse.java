/*
 * One tag from LoginResponse.tags: its numeric tagId and its name.
 */
package tv.miritia.csclient.mvp.model.entity.network;

public class TagInfoResponse {

    public int tagId;
    public String name;
}
