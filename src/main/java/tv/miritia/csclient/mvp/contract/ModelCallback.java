/*
 * Empty marker interface with no methods, so any class can implement it without adding behaviour.
 */
package tv.miritia.csclient.mvp.contract;

public interface ModelCallback {
}
