/*
 * Keeps one shared playback state integer, which is -1 until setState is called; getInstance
 * creates the single holder on first use.
 */
package tv.miritia.csclient.account;

public class PlaybackState {
    private static PlaybackState instance;
    private int state = -1;

    public static PlaybackState getInstance() {
        if (instance == null) {
            instance = new PlaybackState();
        }
        return instance;
    }

    private PlaybackState() {
    }


    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
