/*
 * Registers the app's Glide module, keeping Glide's default configuration.
 */
package tv.miritia.csclient.utils;

@com.bumptech.glide.annotation.GlideModule
public final class MyAppGlideModule extends com.bumptech.glide.module.AppGlideModule {
}
