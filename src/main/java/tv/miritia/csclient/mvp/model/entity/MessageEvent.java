/*
 * Immutable wrapper around one String message, exposed as a public final field.
 */
package tv.miritia.csclient.mvp.model.entity;

public class MessageEvent {

    public final String message;

    public MessageEvent(String message) {
        this.message = message;
    }

}
