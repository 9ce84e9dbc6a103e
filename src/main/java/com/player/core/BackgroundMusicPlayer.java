package com.player.core;

import android.content.Context;
import android.media.MediaPlayer;

import com.player.model.panorama.Panorama;

import java.io.IOException;

/**
 * Plays a scene's background track with MediaPlayer; playing tells whether it is sounding now.
 */
public class BackgroundMusicPlayer {
    MediaPlayer player = new MediaPlayer();
    public boolean playing;

    /**
     * Neither context nor panorama is kept; the field's MediaPlayer is used as is.
     */
    public BackgroundMusicPlayer(Context context, Panorama panorama) {
    }

    public void setLooping(boolean looping) {
        player.setLooping(looping);
    }

    /**
     * Prepares the track in the background and starts it once prepared.
     */
    public void setSource(String source) {
        try {
            player.setDataSource(source);
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    play();
                }
            });
            // Returns at once; play runs later from onPrepared.
            player.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void play() {
        player.start();
        // playing is set after start, so it stays false if start throws.
        playing = true;
    }

    public void pause() {
        player.pause();
        playing = false;
    }

    public void stop() {
        player.stop();
        // After release this instance cannot play again; a new player is needed.
        player.release();
        playing = false;
    }
}
