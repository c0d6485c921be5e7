/*
 * Start and stop hooks that take no arguments and return nothing.
 */
package tv.miritia.csclient.callback;

public interface ActionCallback {
    void onStart();
    void onStop();
}
