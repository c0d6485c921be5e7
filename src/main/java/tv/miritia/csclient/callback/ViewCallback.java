/*
 * The same two start and stop hooks as ActionCallback, declared as a separate type.
 */
package tv.miritia.csclient.callback;

public interface ViewCallback {
    void onStart();
    void onStop();
}
