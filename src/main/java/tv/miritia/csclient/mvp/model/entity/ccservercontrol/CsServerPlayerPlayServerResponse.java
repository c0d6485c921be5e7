/*
 * Adds a public playing flag and a program number to CsServerResponse.
 */
package tv.miritia.csclient.mvp.model.entity.ccservercontrol;

/**
 * 开始播放
 */
public class CsServerPlayerPlayServerResponse extends CsServerResponse {

    public boolean playing;
    public int program;
}
