package tv.miritia.csclient.mvp.model.entity.sg.bean;

import java.io.Serializable;

/**
 * A description in one language. type 1 and 2 carry movie and music JSON in text.
 */
public class DescriptionInfo implements Serializable {

    private int type;
    private String lang;
    private String text;

    public int getType() {
        return type;
    }

    public String getLang() {
        return lang;
    }

    public String getText() {
        return text;
    }
}
