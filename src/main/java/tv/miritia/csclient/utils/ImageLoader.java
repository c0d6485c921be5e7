package tv.miritia.csclient.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.c_2;
import com.bumptech.glide.e.a.f;
import com.bumptech.glide.e.b.b_2;
import com.bumptech.glide.e.e_2;
import com.bumptech.glide.g_2;
import com.bumptech.glide.load.b.i;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import tv.miritia.csclient.R;

public class ImageLoader {
    public static void loadResourceImage(Context context, int resId, ImageView into) {
        e_2 options = new e_2()
                .f()
                .c(R.color.image_default_color)
                .a(R.color.image_default_color)
                .b(R.color.image_default_color)
                .a(g_2.HIGH)
                .b(i.a);
        c_2.b(context).a(Integer.valueOf(resId)).a(options).a(into);
    }

    public static void loadImage(Context context, String imageUrl, ImageView into) {
        e_2 options = new e_2()
            .f()
            .c(R.color.image_default_color)
            .a(R.color.image_default_color)
            .b(R.color.image_default_color)
            .a(g_2.HIGH)
            .b(i.a);
        c_2.b(context).a(imageUrl).a(options).a(into);
    }

    public static void loadImageWithFallback(Context context, String imageUrl, ImageView into, int resErr, int resNull) {
        if ( TextUtils.isEmpty(imageUrl)) {
            ImageLoader.loadResourceImage(context, resNull, into);
        } else {
            e_2 options = new e_2()
                .f()
                .c(resErr)
                .a(resErr)
                .b(R.color.image_default_color)
                .a(g_2.HIGH)
                .b(i.a);
            c_2.b(context).a(imageUrl).a(options).a(into);
        }
    }

    public static void loadImageWithPlaceholder(Context context, String imageUrl, ImageView into, int placeholderRes) {
        e_2 options = new e_2()
            .f()
            .c(placeholderRes)
            .b(R.color.image_default_color)
            .a(g_2.HIGH)
            .b(i.a);
        c_2.b(context).a(imageUrl).a(options).a(into);
    }

    public static void loadLargeImage(Context context, String imageUrl, SubsamplingScaleImageView into, int errorRes) {
        e_2 options = new e_2()
                .f()
                .c(errorRes)
                .b(R.color.image_default_color)
                .a(g_2.HIGH)
                .b(i.a);
        c_2.b(context).a(imageUrl).a(options).a(new f<Drawable>() {
            @Override
            public void a(Drawable resource, b_2<? super Drawable> glideAnimation) {
                Bitmap b = ((BitmapDrawable)resource).getBitmap();
                into.setImage(ImageSource.bitmap(b));
            }

            @Override
            public void c(Drawable errorDrawable) {
                super.c(errorDrawable);
                into.setImage(ImageSource.resource(R.drawable.map_sea_default));
            }
        });
    }

    public static void loadImageIfViewPresent(Context context, String imageUrl, ImageView into, int resErr) {
        if ( null == into) {
            return;
        }

        e_2 options = new e_2()
                .f()
                .c(resErr)
                .a(resErr)
                .a(g_2.HIGH)
                .b(i.a);
        c_2.b(context).a(imageUrl).a(options).a(into);
    }

    public static void loadHttpOrLocalImage(Context context, String imageUrl, ImageView into, int resErr) {
        if ( imageUrl.contains("http")) {
            e_2 options = new e_2()
                    .f()
                    .c(resErr)
                    .a(resErr)
                    .b(R.color.image_default_color)
                    .a(g_2.HIGH)
                    .b(i.a);
            c_2.b(context).a(imageUrl).a(options).a(into);
        } else {
            e_2 options = new e_2()
                    .f()
                    .c(resErr)
                    .a(resErr)
                    .b(R.color.image_default_color)
                    .a(g_2.HIGH)
                    .b(true)
                    .b(i.b);
            c_2.b(context).a(imageUrl).a(options).a(into);
        }
    }

    public static void loadResourceImageWithOptions(Context context, int resId, ImageView into) {
        e_2 options = e_2.a()
                .f()
                .c(R.color.image_default_color)
                .a(R.color.image_default_color)
                .b(R.color.image_default_color)
                .a(g_2.HIGH)
                .b(i.a);
        c_2.b(context).a(Integer.valueOf(resId)).a(options).a(into);
    }
}
