/*
 * Wraps Glide with fixed request presets. Each method builds RequestOptions with center crop, high
 * priority, full disk caching where set, and drawables for error, loading and null model, then
 * loads a resource id, URL string or path into a view. The variants differ in which drawable
 * appears in each state and whether caching is skipped. loadLargeImage decodes to a Bitmap and
 * hands it to a SubsamplingScaleImageView through a custom target, because that view is not an
 * ImageView.
 */
package tv.miritia.csclient.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import tv.miritia.csclient.R;

public class ImageLoader {
    /**
     * Glide.with(context) ties the request to the lifecycle of that context.
     */
    public static void loadResourceImage(Context context, int resId, ImageView into) {
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .error(R.color.image_default_color)
                .placeholder(R.color.image_default_color)
                .fallback(R.color.image_default_color)
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        // Boxing the id selects Glide's load(Integer) overload, which treats the value as a
        // resource id.
        Glide.with(context).load(Integer.valueOf(resId)).apply(options).into(into);
    }

    public static void loadImage(Context context, String imageUrl, ImageView into) {
        RequestOptions options = new RequestOptions()
            .centerCrop()
            .error(R.color.image_default_color)
            .placeholder(R.color.image_default_color)
            .fallback(R.color.image_default_color)
            .priority(Priority.HIGH)
            .diskCacheStrategy(DiskCacheStrategy.ALL);
        // In Glide, the placeholder shows while loading, the error drawable on failure, and the
        // fallback when the model is null.
        Glide.with(context).load(imageUrl).apply(options).into(into);
    }

    public static void loadImageWithFallback(Context context, String imageUrl, ImageView into, int resErr, int resNull) {
        // Null or empty URLs are routed to the resNull resource, so Glide never gets a null model
        // on this path. Otherwise resErr is shown both while loading and on failure.
        if ( TextUtils.isEmpty(imageUrl)) {
            ImageLoader.loadResourceImage(context, resNull, into);
        } else {
            RequestOptions options = new RequestOptions()
                .centerCrop()
                .error(resErr)
                .placeholder(resErr)
                .fallback(R.color.image_default_color)
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
            Glide.with(context).load(imageUrl).apply(options).into(into);
        }
    }

    /**
     * No placeholder is set, so placeholderRes appears only when the load fails.
     */
    public static void loadImageWithPlaceholder(Context context, String imageUrl, ImageView into, int placeholderRes) {
        RequestOptions options = new RequestOptions()
            .centerCrop()
            .error(placeholderRes)
            .fallback(R.color.image_default_color)
            .priority(Priority.HIGH)
            .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(context).load(imageUrl).apply(options).into(into);
    }

    /**
     * Unlike the other methods, errorRes reaches the view through onLoadFailed below rather than
     * through a drawable set by Glide.
     */
    public static void loadLargeImage(Context context, String imageUrl, SubsamplingScaleImageView into, int errorRes) {
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .error(errorRes)
                .fallback(R.color.image_default_color)
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        // SimpleTarget created without a size requests the original size, so the full-resolution
        // bitmap is handed to the view.
        Glide.with(context).asBitmap().load(imageUrl).apply(options).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> glideAnimation) {
                // ImageSource.bitmap wraps the decoded bitmap for the scaling view.
                into.setImage(ImageSource.bitmap(resource));
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                // The error drawable Glide passes in is not used; the view is given errorRes as a
                // resource.
                into.setImage(ImageSource.resource(errorRes));
            }
        });
    }

    public static void loadImageIfViewPresent(Context context, String imageUrl, ImageView into, int resErr) {
        // A null view is skipped silently. No fallback is configured, so Glide shows the error
        // drawable for a null URL instead.
        if ( null == into) {
            return;
        }

        RequestOptions options = new RequestOptions()
                .centerCrop()
                .error(resErr)
                .placeholder(resErr)
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(context).load(imageUrl).apply(options).into(into);
    }

    public static void loadHttpOrLocalImage(Context context, String imageUrl, ImageView into, int resErr) {
        // A plain substring test: any string containing "http" anywhere is loaded as remote. A
        // null URL throws a NullPointerException here.
        if ( imageUrl.contains("http")) {
            RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .error(resErr)
                    .placeholder(resErr)
                    .fallback(R.color.image_default_color)
                    .priority(Priority.HIGH)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            Glide.with(context).load(imageUrl).apply(options).into(into);
        } else {
            // Local paths skip both memory and disk cache, so a file changed in place is decoded
            // again instead of served from cache.
            RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .error(resErr)
                    .placeholder(resErr)
                    .fallback(R.color.image_default_color)
                    .priority(Priority.HIGH)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE);
            Glide.with(context).load(imageUrl).apply(options).into(into);
        }
    }

    public static void loadResourceImageWithOptions(Context context, int resId, ImageView into) {
        // Same load as loadResourceImage; these options are built from centerCropTransform instead
        // of a new RequestOptions.
        RequestOptions options = RequestOptions.centerCropTransform()
                .centerCrop()
                .error(R.color.image_default_color)
                .placeholder(R.color.image_default_color)
                .fallback(R.color.image_default_color)
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(context).load(Integer.valueOf(resId)).apply(options).into(into);
    }
}
