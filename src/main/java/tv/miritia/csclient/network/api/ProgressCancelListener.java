/*
 * Single-method callback interface whose implementers receive onCancelProgress with no arguments.
 */
package tv.miritia.csclient.network.api;

public interface ProgressCancelListener {
    void onCancelProgress();
}
