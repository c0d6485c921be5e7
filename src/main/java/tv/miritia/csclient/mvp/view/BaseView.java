/*
 * Empty marker interface; the other view interfaces here all extend it, so one reference type can
 * hold any of them.
 */
package tv.miritia.csclient.mvp.view;

public interface BaseView {

}
