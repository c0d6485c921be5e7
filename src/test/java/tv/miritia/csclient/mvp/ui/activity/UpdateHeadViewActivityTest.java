/*
 * Tests that a new avatar is cropped and uploaded, once from the album and once from the camera.
 * openFromMine logs in and opens the avatar screen from the Mine tab. Each test grants storage
 * permission and supplies an 800x600 blue PNG from writePicture: the album path hands over a file
 * Uri, and the camera path writes to the output Uri the app chose. cropAndUpload then returns the
 * crop screen's result to the avatar screen, waits for it to finish and returns the server's user
 * record, so assertions can check the uploaded portrait bytes.
 */
package tv.miritia.csclient.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import tv.miritia.csclient.AccountDriver;
import tv.miritia.csclient.AppDriver;
import tv.miritia.csclient.R;
import tv.miritia.csclient.account.AccountManager;
import tv.miritia.csclient.stubserver.AccountApi;

@RunWith(RobolectricTestRunner.class)
public class UpdateHeadViewActivityTest {

    /** Logged in: the Mine tab's avatar opens the avatar screen. */
    private Activity openFromMine(String mobile) {
        Activity main = AccountDriver.startLoggedIn(mobile, "secret123");
        AccountDriver.click(main, R.id.fl_mine);
        AccountDriver.click(main, R.id.iv_user_head);
        return AppDriver.startNext(main);
    }

    /** The crop screen crops the chosen picture and hands it back; the avatar is then uploaded. */
    private AccountApi.User cropAndUpload(Activity head, String mobile) {
        // The crop screen is the next activity the avatar screen starts after receiving the
        // picture; returnResult sends its result back to the avatar screen.
        Activity crop = AppDriver.startNext(head);
        AccountDriver.returnResult(head, crop);
        // The avatar screen finishes only after the upload, so the server record is read after
        // this wait and not before.
        assertTrue(AppDriver.waitFor(head::isFinishing, 5000));
        return AccountDriver.serverUser(mobile);
    }

    // J12: album: tap the avatar, allow storage, pick a picture; it is cropped square, compressed
    // and uploaded.
    @Test
    public void albumPictureIsCroppedAndUploaded() throws IOException {
        Activity head = openFromMine("13200132000");
        AccountDriver.click(head, R.id.iv_head_icon);
        AccountDriver.allowPermission(head);
        // The picture lives in the app's files directory and is answered as a file Uri, the same
        // shape as an album pick.
        File picture = new File(RuntimeEnvironment.getApplication().getFilesDir(), "album.png");
        try (OutputStream out = new FileOutputStream(picture)) {
            writePicture(out);
        }
        AccountDriver.answer(head, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        AccountApi.User user = cropAndUpload(head, "13200132000");

        // The portrait is held as encoded image bytes; decoding them lets the test check that the
        // upload is square.
        Bitmap uploaded = BitmapFactory.decodeByteArray(user.portrait, 0, user.portrait.length);
        assertEquals(uploaded.getWidth(), uploaded.getHeight());
        // the compressor samples the 600x600 crop down towards its 200x200 limit
        assertTrue(uploaded.getWidth() < 600);
        // The account's head image path points to the "cropped" file in the cache directory, the
        // local crop output.
        assertEquals(new File(head.getCacheDir(), "cropped").getPath(), AccountManager.getInstance().account.getMobile().getHeadImgUrl());
    }

    // J12: camera: "change", camera, allow storage; the camera writes where it was told.
    @Test
    public void cameraPictureIsUploaded() throws IOException {
        Activity head = openFromMine("13200132001");
        AccountDriver.click(head, R.id.btn_change);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_camera).performClick();
        AccountDriver.allowPermission(head);
        // Peeking reads the capture intent without consuming it, so the test can find the output
        // Uri the app gave the camera.
        Intent capture = Shadows.shadowOf(head).peekNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream out = head.getContentResolver().openOutputStream(output)) {
            writePicture(out);
        }
        // The result carries no data intent, because the camera path reads the picture from the
        // output Uri written above.
        AccountDriver.answer(head, Activity.RESULT_OK, null);

        assertTrue(cropAndUpload(head, "13200132001").portrait.length > 0);
    }

    private static void writePicture(OutputStream out) {
        // A non-square 800x600 source makes the width-equals-height check prove that cropping
        // happened.
        Bitmap bitmap = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
}
