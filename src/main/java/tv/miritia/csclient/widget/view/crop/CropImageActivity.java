package tv.miritia.csclient.widget.view.crop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The crop screen started by {@link Crop}. It reads the picture at the intent's data Uri, keeps the
 * largest centred part of the asked aspect (the whole picture when none is asked), writes it as a
 * JPEG to the Uri in MediaStore.EXTRA_OUTPUT and finishes with RESULT_OK and that Uri. Any failure
 * finishes with {@link Crop#RESULT_ERROR} and the exception.
 */
public class CropImageActivity extends Activity {

    private static final int JPEG_QUALITY = 90;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Uri source = intent.getData();
        Uri destination = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        int aspectX = intent.getIntExtra(Crop.EXTRA_ASPECT_X, 0);
        int aspectY = intent.getIntExtra(Crop.EXTRA_ASPECT_Y, 0);
        try {
            Bitmap bitmap = decode(source);
            Bitmap cropped = cropCentre(bitmap, aspectX, aspectY);
            save(cropped, destination);
            if (cropped != bitmap) {
                cropped.recycle();
            }
            bitmap.recycle();
            setResult(RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, destination));
        } catch (Exception | OutOfMemoryError e) {
            setResult(Crop.RESULT_ERROR, new Intent().putExtra(Crop.EXTRA_ERROR, e));
        }
        finish();
    }

    private Bitmap decode(Uri source) throws IOException {
        InputStream in = getContentResolver().openInputStream(source);
        if (in == null) {
            throw new FileNotFoundException("cannot open " + source);
        }
        try {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap == null) {
                throw new IOException("not a picture: " + source);
            }
            return bitmap;
        } finally {
            in.close();
        }
    }

    /**
     * The largest centred rectangle of aspectX:aspectY; 1:1 on 400x300 keeps x 50..350.
     */
    private Bitmap cropCentre(Bitmap bitmap, int aspectX, int aspectY) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (aspectX <= 0 || aspectY <= 0) {
            return bitmap;
        }
        int cropWidth = width;
        int cropHeight = (int) ((long) width * aspectY / aspectX);
        if (cropHeight > height) {
            cropHeight = height;
            cropWidth = (int) ((long) height * aspectX / aspectY);
        }
        int left = (width - cropWidth) / 2;
        int top = (height - cropHeight) / 2;
        return Bitmap.createBitmap(bitmap, left, top, cropWidth, cropHeight);
    }

    private void save(Bitmap bitmap, Uri destination) throws IOException {
        OutputStream out = getContentResolver().openOutputStream(destination);
        if (out == null) {
            throw new FileNotFoundException("cannot write " + destination);
        }
        try {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out)) {
                throw new IOException("cannot write " + destination);
            }
        } finally {
            out.close();
        }
    }
}
