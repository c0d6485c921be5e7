/*
 * Read-only holder of one genre's text, exposed only through getText.
 */
package tv.miritia.csclient.mvp.model.entity.sg.bean;

public class GenreInfo {

    private String text;

    public String getText() {
        return text;
    }
}
