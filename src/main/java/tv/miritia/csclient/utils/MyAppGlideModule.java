package tv.miritia.csclient.utils;

/**
 * Empty subclass that overrides none of the AppGlideModule defaults.
 */
public final class MyAppGlideModule extends com.bumptech.glide.module.AppGlideModule {
}
