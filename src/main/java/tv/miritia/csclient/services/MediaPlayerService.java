/*
 * Keeps one shared ijk media player in a static field, alongside a started service that refuses
 * binding. Setting a player releases any different player stored before, so only the latest one
 * stays live.
 */
package tv.miritia.csclient.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class MediaPlayerService extends Service {

    public static Intent createIntent(Context context) {
        Intent i = new Intent(context, MediaPlayerService.class);
        return i;
    }


    public static void startService(Context context) {
        context.startService(MediaPlayerService.createIntent(context));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;   //不提供绑定
    }

    private static IMediaPlayer player;

    public static void setPlayer(IMediaPlayer p) {
        // Passing the same instance again changes nothing. Passing null stops and releases the
        // current player, then leaves the field empty.
        if(player != null && player != p){
            if (player.isPlaying())
                player.stop();
            player.release();
            player = null;

        }
        player = p;
    }

    public static IMediaPlayer getPlayer(){
        return player;
    }
}
