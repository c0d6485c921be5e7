package tv.miritia.csclient.mvp.model.entity.sg.bean;

import java.io.Serializable;

/**
 * A name in one language; lang is empty for the default name.
 */
public class NameInfo implements Serializable {

    private String lang;
    private String text;

    public String getLang() {
        return lang;
    }

    public String getText() {
        return text;
    }
}
