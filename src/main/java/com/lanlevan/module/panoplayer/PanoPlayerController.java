/*
 * Wraps the panorama player taken from a DTPanoPlayerSurfaceView and drives playback, view mode,
 * seeking and screenshots, relaying player and video-plugin callbacks to one PlayerListener.
 * Instances built through create receive those callbacks through a dynamic proxy, which reposts
 * each call to the main thread before the controller method runs. The controller then posts small
 * Runnable tasks on the shared main-thread handler, and those tasks read the listener field when
 * they run. The video plugin exists only after PluginVideoOnInit, so in the meantime seekTo keeps
 * the position pending and pause and start do nothing.
 */
package com.lanlevan.module.panoplayer;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.lanlevan.module.libs.Logger;
import com.player.model.panorama.Panorama;
import com.player.panoplayer.IPanoPlayerListener;
import com.player.panoplayer.IPanoPlayerVideoPluginListener;
import com.player.panoplayer.PanoPlayer;
import com.player.panoplayer.PanoPlayerUrl;
import com.player.panoplayer.Plugin;
import com.player.panoplayer.plugin.VideoPlugin;
import com.player.util.ViewMode;
import com.player.util.ScreenShotListener;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class PanoPlayerController implements IPanoPlayerListener, IPanoPlayerVideoPluginListener {

    private static final String TAG = PanoPlayerController.class.getSimpleName();
    /**
     * Bound to the main looper and shared across the package: every task the controller and
     * ScreenShotForwarder post goes through it.
     */
    static Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Marks that no seek is pending, so seekTo(-1) clears a stored position rather than seeking.
     */
    public final static int NO_SEEK_POSITION = -1;
    /**
     * Package-private so that the posted tasks read whichever listener is set at the moment they
     * run.
     */
    PlayerListener listener;
    private Context context;
    private PanoPlayer player;
    private DTPanoPlayerSurfaceView view;
    private VideoPlugin videoPlugin;
    /**
     * Seek position waiting for the video plugin, or NO_SEEK_POSITION when none is waiting.
     */
    private int seekPosition = NO_SEEK_POSITION;

    public PanoPlayerController(Context context, DTPanoPlayerSurfaceView surfaceView) {
        this.context = context;
        this.view = surfaceView;

        if (view != null) {
            // Registering a listener, even an empty one, makes the view clickable.
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                }
            });
        }

        // The view already renders through its own player (a second setRenderer throws): take it.
        player = view.getPanoPlayer();

        // Until create swaps in the proxy, callbacks reach this instance directly, on whatever
        // thread the player calls from.
        player.setListener(this);
        player.setVideoPluginListener(this);
    }

    /**
     * The proxy implements the player listener interfaces the controller declares: it becomes the
     * player's listener, so every callback reaches the controller on the main thread.
     */
    public static PanoPlayerController create(Context context, DTPanoPlayerSurfaceView view) {
        PanoPlayerController controller = new PanoPlayerController(context, view);
        Class<?> playerControllerClass = controller.getClass();
        // getInterfaces returns only the interfaces declared directly on the runtime class, which
        // here are the two listener interfaces cast to below.
        Object proxy = Proxy.newProxyInstance(playerControllerClass.getClassLoader(),
                playerControllerClass.getInterfaces(), new ProxyInvocationHandler(controller));
        // Replaces the direct registration made in the constructor, so from here on callbacks go
        // through the proxy's main-thread repost.
        controller.player.setListener((IPanoPlayerListener) proxy);
        controller.player.setVideoPluginListener((IPanoPlayerVideoPluginListener) proxy);
        return controller;
    }

    public void setListener(PlayerListener listener) {
        this.listener = listener;
    }

    public void setGyroEnabled(boolean enable) {
        player.setGyroEnable(enable);
    }

    public void setViewMode(ViewMode mode) {
        player.setViewMode(mode);
    }

    public void setVrMode(boolean vr) {
        // Overrides any mode set through setViewMode: false selects VIEWMODE_DEF, not whatever
        // mode was active before VR.
        player.setViewMode(vr ? ViewMode.VIEWMODE_VR : ViewMode.VIEWMODE_DEF);
    }

    public void playXmlUrl(String xmlUrl) {
        // Null or empty input is ignored, and player.Play is not called.
        if (!TextUtils.isEmpty(xmlUrl)) {
            PanoPlayerUrl url = new PanoPlayerUrl();
            url.setXmlUrl(xmlUrl);
            player.Play(url);

        }
    }

    public void playXmlContent(String xmlContent) {
        if (!TextUtils.isEmpty(xmlContent)) {
            PanoPlayerUrl url = new PanoPlayerUrl();
            // Carries inline XML instead of a URL; each call builds a fresh PanoPlayerUrl with
            // only this field set.
            url.setXmlContent(xmlContent);
            player.Play(url);
        }
    }

    private void playXmlUrlInternal(String xmlUrl) {
        // Same guard and same request as playXmlUrl.
        if (!TextUtils.isEmpty(xmlUrl)) {
            PanoPlayerUrl url = new PanoPlayerUrl();
            url.setXmlUrl(xmlUrl);
            player.Play(url);
        }
    }

    public void takeScreenShot(ScreenShotListener callback) {
        // The forwarder posts the bitmap to the main thread before handing it to callback.
        player.getScreenShot(new ScreenShotForwarder(this, callback));
    }

    public void takeScaledScreenShot(int width, int height, final ScreenShotListener callback) {
        // Width and height travel with the callback inside a ScaledScreenShotForwarder; the player
        // call itself is the same as for takeScreenShot.
        player.getScreenShot(new ScaledScreenShotForwarder(this, width, height, callback));
    }

    /**
     * Finds the smallest whole-number divisor that brings the width, then the height, within the
     * requested size, stepping by one rather than by powers of two. Example: outWidth 2000 with
     * reqWidth 500 gives 4, since 2000/3 is 666 but 2000/4 is exactly 500; with outHeight 1000 and
     * reqHeight 300, 1000/4 is 250, so 4 stands.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        while (width / inSampleSize > reqWidth ) {
            inSampleSize++;
        }
        while (height / inSampleSize > reqHeight) {
            inSampleSize++;
        }
        return inSampleSize;
    }

    public void release() {
        // The video plugin, if one was initialised, is stopped before the player is released;
        // neither field is cleared afterwards.
        if (null != player) {
            if (null != videoPlugin) {
                videoPlugin.stop();
            }
            player.release();
        }
    }

    public void pause() {
        if (null != videoPlugin) {
            videoPlugin.pause();
        }
    }

    public void start() {
        if (null != videoPlugin) {
            videoPlugin.start();
        }
    }

    public void replay() {
        // Replay is left entirely to the player; the video plugin and any pending seek are
        // untouched.
        if (null != player) {
            player.rePlay();
        }
    }

    public void seekTo(int position) {
        // A repeat of the pending position is ignored, and once a seek is applied the field
        // resets, so seeking to the same spot again still goes through. Example: seekTo(5000)
        // twice before the plugin exists stores 5000 once; after PluginVideoOnInit applies it, a
        // third seekTo(5000) seeks at once.
        if (position != seekPosition) {
            seekPosition = position;
            // Before the plugin exists the position is only stored; PluginVideoOnInit applies it.
            if (null != videoPlugin && seekPosition != NO_SEEK_POSITION) {
                videoPlugin.seekTo(position);
                seekPosition = NO_SEEK_POSITION;
            }

        }
    }




    @Override
    public void PanoPlayOnLoading() {
        // Feeds the current panorama's config a fixed parameter string on every loading callback,
        // before the listener is told.
        player.getCurrentPanoramaData().config.parseInfo("2_572_636_548_180_0.0_2.0_584_1908_536_0.0_0.0_0.0_2496_1080_2048_1024_200_186");
        // Called directly, not posted: this runs on the main thread only when the call came
        // through the proxy from create.
        if (listener != null) {
            listener.onLoading();
        }
    }

    @Override
    public void PanoPlayOnEnter(Panorama panorama) {

    }

    @Override
    public void PanoPlayOnLeave(Panorama panorama) {

    }

    @Override
    public void PanoPlayOnLoaded() {
        // The listener is checked here, when the task is posted, not when it runs.
        if (listener != null) {
            mainHandler.post(new PlayerLoadedTask(this));
        }
    }

    @Override
    public void PanoPlayOnError(PanoPlayer.PanoPlayerErrorCode errorcode) {
        if (listener != null) {
            // PlayerErrorTask turns the player code into a ResultCode on the main thread.
            mainHandler.post(new PlayerErrorTask(this, errorcode));
        }
    }

    @Override
    public void PluginVideoOnInit() {
        Logger.debug(TAG, "PluginVideoOnInit");
        Plugin plugin = player.getCurPlugin();
        // Only a VideoPlugin is kept; pause and start do nothing until this sets it, and a seek
        // stored before then is applied here.
        if (plugin != null && plugin instanceof VideoPlugin) {
            videoPlugin = (VideoPlugin) plugin;
            videoPlugin.setLogLevel(6);
            if (seekPosition != NO_SEEK_POSITION) {
                videoPlugin.seekTo(seekPosition);
                seekPosition = NO_SEEK_POSITION;
            }
        }
    }

    @Override
    public void PluginVideoOnStatusChanged(PanoPlayer.PanoVideoPluginStatus panoVideoPluginStatus) {
        PlayerStatus status = null;
        // Five plugin statuses map onto PlayerStatus; any other status leaves status null, and
        // nothing is posted.
        switch (panoVideoPluginStatus) {
            case VIDEO_STATUS_PLAYING:
                status = PlayerStatus.PLAYING;
                break;
            case VIDEO_STATUS_PAUSE:
                status = PlayerStatus.PAUSE;
                break;
            case VIDEO_STATUS_STOP:
                status = PlayerStatus.STOP;
                break;
            case VIDEO_STATUS_FINISH:
                status = PlayerStatus.FINISH;
                break;
            case VIDEO_STATUS_BUFFER_EMPTY:
                status = PlayerStatus.BUFFEREMPTY;
                break;

            default:
                break;
        }
        if (null != status) {
            // Posted without checking the listener; PlayerStatusTask does that check when it runs.
            mainHandler.post(new PlayerStatusTask(this, status));
        }
    }

    @Override
    public void PluginVideoOnProgressChanged(final int position, final int duration, final int percent) {
        if (listener != null) {
            // Position, duration and percent pass to onProgressChanged unchanged.
            mainHandler.post(new PlayerProgressTask(this, position, duration, percent));
        }
    }


    @Override
    public void PluginVideoOnSeekFinished() {
    }

    @Override
    public void PluginVideOnPlayerError(PanoPlayer.PanoPlayerErrorStatus status, String errorMessage) {
        if (listener != null) {
            // Only the status reaches PlayerVideoErrorTask; errorMessage is dropped.
            mainHandler.post(new PlayerVideoErrorTask(this, status));
        }
    }

    /**
     * Handler behind the proxy from create; it holds the controller that InvokeTask calls into.
     */
    static class ProxyInvocationHandler implements InvocationHandler {
        PanoPlayerController controller;

        public ProxyInvocationHandler(PanoPlayerController controller) {
            this.controller = controller;
        }

        // Re-dispatches every call to the main thread; the proxy call itself always returns null.
        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            // Because the call is queued, the player's thread returns at once, and the controller
            // method runs later on the main thread, after anything posted before it.
            mainHandler.post(new InvokeTask(this, method, args));
            return null;
        }
    }
}
