/*
 * Serializable, read-only holder of an icon's uri, exposed only through getUri.
 */
package tv.miritia.csclient.mvp.model.entity.sg.bean;

import java.io.Serializable;

public class IconInfo implements Serializable {

    private String uri;

    public String getUri() {
        return uri;
    }
}
