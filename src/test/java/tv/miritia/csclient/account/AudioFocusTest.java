package tv.miritia.csclient.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import tv.miritia.csclient.AppDriver;
import tv.miritia.csclient.MainScreen;
import tv.miritia.csclient.PlayDriver;
import tv.miritia.csclient.mvp.ui.activity.base.BaseActivity;

/**
 * J31 in a class (JVM) of its own: the app asks for the audio focus once a process, at its first
 * play, and the test takes the listener it gave the system then.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioFocusTest {

    // J31: on mobile data the traffic dialog asks before playing and when the network turns to
    // mobile data while playing; losing the audio focus for a while pauses and its return resumes.
    @Test
    public void mobileDataAndAudioFocus() {
        Activity main = MainScreen.start();
        PlaybackController pc = PlaybackController.getInstance();
        network(true);
        network(false);

        MainScreen.tap(main, "海港音乐会");
        assertTrue(PlayDriver.answerTrafficDialog(false));
        assertFalse(pc.isPlaying());
        MainScreen.tap(main, "海港音乐会");
        assertTrue(PlayDriver.answerTrafficDialog(true));
        PlayDriver.play(1000);
        assertTrue(pc.isPlaying());

        // The listener the app gave the system when it asked for the audio focus.
        AudioManager.OnAudioFocusChangeListener focus = Shadows.shadowOf((AudioManager) main.getSystemService(Context.AUDIO_SERVICE)).getLastAudioFocusRequest().listener;
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        assertFalse(pc.isPlaying());
        int position = BaseActivity.currentActivity.videoPlayView.getCurrentPosition();
        PlayDriver.play(3000);
        assertEquals(position, BaseActivity.currentActivity.videoPlayView.getCurrentPosition());
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertTrue(pc.isPlaying());

        // Back on Wi-Fi the answer is forgotten; turning to mobile data again pauses and asks.
        network(true);
        network(false);
        assertFalse(pc.isPlaying());
        assertTrue(PlayDriver.answerTrafficDialog(true));
        assertTrue(pc.isPlaying());
        // The network change made the app look for the box again; it finds it here.
        assertTrue(AppDriver.waitFor(() -> HostManager.getInstance().isLocalMode(), 5000));
    }

    /** The phone goes on Wi-Fi (true) or mobile data (false), and the app hears of it. */
    private static void network(boolean wifi) {
        MainScreen.useWifi(wifi);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();
    }
}
