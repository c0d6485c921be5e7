package tv.miritia.csclient.widget.view.crop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Starts {@link CropImageActivity} and reads its result.
 * <p>
 * {@code Crop.of(source, destination).asSquare().start(activity)} crops the picture at source and
 * writes it to destination; the activity's onActivityResult then gets {@link #REQUEST_CROP} with
 * RESULT_OK and {@link #getOutput(Intent)}, or {@link #RESULT_ERROR} and {@link #getError(Intent)}.
 */
public class Crop {

    /**
     * Request code of the crop screen.
     */
    public static final int REQUEST_CROP = 6709;
    /**
     * Result code of a crop that failed.
     */
    public static final int RESULT_ERROR = 404;

    static final String EXTRA_ASPECT_X = "aspect_x";
    static final String EXTRA_ASPECT_Y = "aspect_y";
    static final String EXTRA_ERROR = "error";

    private Intent cropIntent;

    private Crop(Uri source, Uri destination) {
        cropIntent = new Intent();
        cropIntent.setData(source);
        cropIntent.putExtra(MediaStore.EXTRA_OUTPUT, destination);
    }

    public static Crop of(Uri source, Uri destination) {
        return new Crop(source, destination);
    }

    /**
     * Crops a square.
     */
    public Crop asSquare() {
        cropIntent.putExtra(EXTRA_ASPECT_X, 1);
        cropIntent.putExtra(EXTRA_ASPECT_Y, 1);
        return this;
    }

    public void start(Activity activity) {
        cropIntent.setClass(activity, CropImageActivity.class);
        activity.startActivityForResult(cropIntent, REQUEST_CROP);
    }

    public static Uri getOutput(Intent result) {
        return result.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
    }

    public static Throwable getError(Intent result) {
        return (Throwable) result.getSerializableExtra(EXTRA_ERROR);
    }
}
