/*
 * Turns the FFT of an audio session into a coarse quiet-or-loud signal. A lazily created singleton
 * attaches a Visualizer and sums the frequency magnitudes of each capture. While the music stream
 * volume is above 2, it calls onStart when the sum is low and onStop when it is high. start does
 * nothing while a visualizer exists, so stop must run before another session can be watched.
 */
package tv.miritia.csclient.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.audiofx.Visualizer;
import android.media.audiofx.Visualizer.OnDataCaptureListener;

import tv.miritia.csclient.application.MiritiaApplication;
import tv.miritia.csclient.callback.ActionCallback;

public class AudioVisualizer {
    private AudioManager audioManager;
    private Visualizer visualizer;
    private boolean active = false;
    private static AudioVisualizer instance;
    private byte[] captureBuffer;

    private AudioVisualizer(){
        audioManager = (AudioManager)
                MiritiaApplication.appContext.getSystemService(Context.AUDIO_SERVICE);
    }

    public void start(final int audioSessionId, final ActionCallback listener){
        if(visualizer == null) {
            visualizer = new Visualizer(audioSessionId);
            // Capture size 32 gives 32 FFT bytes per callback.
            visualizer.setCaptureSize(32 );
            visualizer.setScalingMode(Visualizer.SCALING_MODE_NORMALIZED);
            captureBuffer = new byte[32];
            OnDataCaptureListener captureListener = new OnDataCaptureListener() {
                @Override
                public void onWaveFormDataCapture(Visualizer visualizer,
                                                  byte[] bytes, int samplingRate) {

                }

                @Override
                public void onFftDataCapture(Visualizer visualizer, byte[] fft,
                                             int samplingRate) {
                    if (fft == null || AudioVisualizer.this.visualizer == null) {
                        return;
                    }

                    // model[0] takes the magnitude of fft[1], and each later pair becomes one
                    // magnitude. With 32 bytes, entries 1 to 15 are filled and entry 16 stays 0.
                    byte[] model = new byte[fft.length / 2 + 1];
                    model[0] = (byte) Math.abs(fft[1]);
                    int j = 1;
                    // fft[2]为实部，fft[3]为虚部
                    // 利用Math.hypot()函数求得fft[i],fft[i+1]的模值
                    for (int i = 2; i < fft.length; ) {
                        model[j] = (byte) Math.hypot(fft[i], fft[i + 1]);
                        i += 2;
                        j++;
                    }

                    int dec = 0;
                    // With a 17-entry model, i runs from 4 to 19 and adds model[16] down to
                    // model[1], so model[0] is left out.
                    for(int i=Math.max(0, 21 - model.length);i<20;i++){
                        byte value = (byte) Math.abs(model[20-i]);

                        // Math.abs of -128 cast back to byte is still -128, so negatives are
                        // subtracted to keep dec growing.
                        if(value < 0) {
                            dec -= value;
                        } else {
                            dec += value;
                        }
                    }
                    // At volume 2 or below neither callback fires and the listener keeps its last
                    // state. A sum under 30 counts as quiet.
                    if(getVolume() > 2) {
                        if(dec < 30) {
                            listener.onStart();
                        } else {
                            listener.onStop();
                        }
                    }
                }
            };
            // Only FFT capture is on (waveform false, fft true), at half the platform's maximum
            // capture rate.
            visualizer.setDataCaptureListener(captureListener, Visualizer.getMaxCaptureRate() / 2, false, true);
            visualizer.setEnabled(true);
        }
    }

    public void stop() {
        if(visualizer != null) {
            // Releasing frees the effect. Nulling the field lets a later start build a new one and
            // makes any capture still in flight return early.
            visualizer.release();
            visualizer = null;
            captureBuffer = null;
            active = false;
        }
    }

    /**
     * synchronized keeps concurrent first calls from creating two instances.
     */
    public synchronized static AudioVisualizer getInstance() {
        if(instance == null) {
            instance = new AudioVisualizer();
        }

        return instance;
    }

    public int getVolume() {
        return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

}
