// Stand-in for image.compress.lib.ImageCompressor (image compression library, not on Maven Central).
package image.compress.lib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shrinks a picture to fit within a maximum width and height (keeping its proportions, never
 * enlarging it) and writes it in the chosen format and quality to a file of the same name under
 * the app's cache directory, in "images". Unless set, there is no size limit, the quality is 100
 * and the format JPEG.
 */
public class ImageCompressor {

    private final Context context;
    private int maxWidth = Integer.MAX_VALUE;
    private int maxHeight = Integer.MAX_VALUE;
    private int quality = 100;
    private Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;

    public ImageCompressor(Context context) {
        this.context = context;
    }

    public ImageCompressor setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
        return this;
    }

    public ImageCompressor setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
        return this;
    }

    public ImageCompressor setQuality(int quality) {
        this.quality = quality;
        return this;
    }

    public ImageCompressor setCompressFormat(Bitmap.CompressFormat compressFormat) {
        this.compressFormat = compressFormat;
        return this;
    }

    /**
     * @return the compressed copy, cacheDir/images/(name of imageFile)
     * @throws IOException when the picture cannot be read or the copy cannot be written
     */
    public File compressToFile(File imageFile) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imageFile.getAbsolutePath(), bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            throw new IOException("not a picture: " + imageFile);
        }

        // Decode at the largest power-of-two reduction that still leaves at least the target size.
        float scale = Math.min(1f, Math.min(maxWidth / (float) bounds.outWidth, maxHeight / (float) bounds.outHeight));
        int targetWidth = Math.max(1, Math.round(bounds.outWidth * scale));
        int targetHeight = Math.max(1, Math.round(bounds.outHeight * scale));
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (bounds.outWidth / (options.inSampleSize * 2) >= targetWidth
                && bounds.outHeight / (options.inSampleSize * 2) >= targetHeight) {
            options.inSampleSize *= 2;
        }
        Bitmap decoded = BitmapFactory.decodeFile(imageFile.getAbsolutePath(), options);
        if (decoded == null) {
            throw new IOException("cannot decode " + imageFile);
        }
        Bitmap scaled = Bitmap.createScaledBitmap(decoded, targetWidth, targetHeight, true);

        File directory = new File(context.getCacheDir(), "images");
        if (!directory.isDirectory() && !directory.mkdirs()) {
            throw new IOException("cannot create " + directory);
        }
        File output = new File(directory, imageFile.getName());
        FileOutputStream out = new FileOutputStream(output);
        try {
            scaled.compress(compressFormat, quality, out);
        } finally {
            out.close();
        }
        if (scaled != decoded) {
            scaled.recycle();
        }
        decoded.recycle();
        return output;
    }
}
