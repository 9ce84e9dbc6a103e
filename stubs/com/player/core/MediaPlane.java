// Stand-in for the player's video plane (the real one decodes the stream with ijkplayer into a GL
// texture). Nothing is decoded: open() reports a prepared player whose frame size comes from the
// panorama's config (2:1 default when the config has none), tells the plugin listener the video is
// initialised and playing, and frames are blank bitmaps of that size.
package com.player.core;

import android.content.Context;
import android.graphics.Bitmap;

import com.player.model.panorama.Panorama;
import com.player.panoplayer.IPanoPlayerVideoPluginListener;
import com.player.panoplayer.PanoPlayer;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaMeta;

public class MediaPlane {
    static final int DEFAULT_WIDTH = 1920;
    static final int DEFAULT_HEIGHT = 960;

    public interface PlaneCallback {
        void run(IMediaPlayer player);
    }

    int width = DEFAULT_WIDTH;
    int height = DEFAULT_HEIGHT;
    IPanoPlayerVideoPluginListener listener;
    PlaneCallback preparedCallback;
    IjkMediaMeta meta = new IjkMediaMeta();
    Bitmap frame;
    boolean ready;
    int position;

    public MediaPlane(PanoPlayer player, Context context, Panorama panorama) {
        if (panorama.config != null && panorama.config.width > 0 && panorama.config.height > 0) {
            width = panorama.config.width;
            height = panorama.config.height;
        }
    }

    public MediaPlane(PanoPlayer player, Context context, String url) {
    }

    public void setListener(IPanoPlayerVideoPluginListener listener) {
        this.listener = listener;
    }

    public void setPreparedCallback(PlaneCallback callback) {
        this.preparedCallback = callback;
    }

    public void open() {
        ready = true;
        position = 0;
        if (listener != null) {
            listener.PluginVideoOnInit();
        }
        if (preparedCallback != null) {
            preparedCallback.run(new IMediaPlayer() {
                public int getVideoWidth() {
                    return width;
                }

                public int getVideoHeight() {
                    return height;
                }
            });
        }
        status(PanoPlayer.PanoVideoPluginStatus.VIDEO_STATUS_PREPARED);
        status(PanoPlayer.PanoVideoPluginStatus.VIDEO_STATUS_PLAYING);
    }

    void status(PanoPlayer.PanoVideoPluginStatus status) {
        if (listener != null) {
            listener.PluginVideoOnStatusChanged(status);
        }
    }

    public IjkMediaMeta getMediaMeta() {
        return meta;
    }

    public void setLogLevel(int level) {
    }

    public void setOption(int category, String name, String value) {
    }

    public void setOption(int category, String name, long value) {
    }

    public int getCurrentPosition() {
        return position;
    }

    public int getDuration() {
        return 0;
    }

    public int getBufferingTime() {
        return 0;
    }

    public int getReadBufferingPercent() {
        return ready ? 100 : 0;
    }

    public void pause() {
        status(PanoPlayer.PanoVideoPluginStatus.VIDEO_STATUS_PAUSE);
    }

    public void stop() {
        ready = false;
        status(PanoPlayer.PanoVideoPluginStatus.VIDEO_STATUS_STOP);
    }

    public void start() {
        ready = true;
        status(PanoPlayer.PanoVideoPluginStatus.VIDEO_STATUS_PLAYING);
    }

    public void seekTo(int msec) {
        position = msec;
        if (listener != null) {
            listener.PluginVideoOnSeekFinished();
        }
    }

    public void release() {
        ready = false;
        frame = null;
    }

    public void reset(boolean keepListener) {
        release();
    }

    public void replay() {
        open();
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * A blank frame of the stream's size.
     */
    public Bitmap getCurrentFrame() {
        if (!ready) {
            return null;
        }
        if (frame == null) {
            frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        return frame;
    }

    public void updateFrame() {
    }
}
