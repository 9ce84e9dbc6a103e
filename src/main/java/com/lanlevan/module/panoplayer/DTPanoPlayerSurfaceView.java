/*
 * Wraps the PanoPlayer renderer in a square surface view and acts as both its player listener and
 * its video-plugin listener. Player and plugin events become calls on a PlayerListener, most of
 * them posted to the main thread through the shared mainHandler. Video controls act on the
 * VideoPlugin captured in PluginVideoOnInit and do nothing before it arrives; seekTo instead
 * stores its position until then. setViewModeWithAnimation picks camera animation arguments from
 * the panorama's yawOffset, which lookAtDirection rewrites. Taps are found in dispatchTouchEvent
 * and sent to onClickListener, and screenshots come back on the main thread.
 */
package com.lanlevan.module.panoplayer;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.lanlevan.module.libs.Logger;
import com.player.model.panorama.Panorama;
import com.player.model.panorama.ProjectionInfo;
import com.player.panoplayer.IPanoPlayerListener;
import com.player.panoplayer.IPanoPlayerVideoPluginListener;
import com.player.panoplayer.PanoPlayer;
import com.player.panoplayer.PanoPlayerUrl;
import com.player.panoplayer.Plugin;
import com.player.panoplayer.plugin.VideoPlugin;
import com.player.renderer.PanoPlayerSurfaceView;
import com.player.util.ScreenShotListener;
import com.player.util.ViewMode;

public class DTPanoPlayerSurfaceView extends PanoPlayerSurfaceView implements
        IPanoPlayerListener, IPanoPlayerVideoPluginListener {

    /**
     * Sentinel for seekPosition meaning no seek is waiting.
     */
    public static final int NO_SEEK = -1;
    private static final String TAG = DTPanoPlayerSurfaceView.class.getSimpleName();
    /**
     * Longest press, in milliseconds, that dispatchTouchEvent still counts as a tap.
     */
    private final static int TAP_TIMEOUT = ViewConfiguration.getTapTimeout();
    /**
     * Main-thread handler shared by this view and the screenshot callbacks; being static, one
     * instance serves every view.
     */
    static Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Null until PluginVideoOnInit finds a VideoPlugin. It is package-private so ResetTextureTask
     * can reach it.
     */
    VideoPlugin videoPlugin;
    PlayerListener panoPlayerListener;
    /**
     * Created on the first saveCameraFrame and reused by later calls.
     */
    HandlerThread saveThread;
    private PanoPlayer panoPlayer;
    /**
     * Mode last applied through this class; it starts as fisheye and is refreshed from the player
     * on PanoPlayOnLoaded.
     */
    private ViewMode viewMode = ViewMode.VIEWMODE_FISHEYE;
    /**
     * Position waiting for the plugin to appear, or NO_SEEK.
     */
    private int seekPosition = NO_SEEK;
    /**
     * Cached so getPlayerGyroEnable can answer without querying the player.
     */
    private boolean gyroEnable;
    /**
     * Receives the taps found in dispatchTouchEvent; it is set through setOnClickListener.
     */
    public View.OnClickListener onClickListener;

    public DTPanoPlayerSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPlayer(context);
    }

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        this.onClickListener = l;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both sides take the smaller size, so a 1080 by 1920 spec measures as 1080 by 1080. The
        // spec modes are not consulted.
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int size = Math.min(widthSize, heightSize);
        setMeasuredDimension(size, size);
    }
    private long touchDownTime ;
    private int touchDownX;

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // getAction is not masked, so secondary-pointer events match neither case and only go on
        // to the superclass.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // Down time and raw x are kept for comparison on the matching up.
                touchDownTime = System.currentTimeMillis();
                touchDownX = (int) event.getRawX();
                break;
            }
            case MotionEvent.ACTION_UP:{
                int currentX = (int) event.getRawX();
                // A tap needs the release within TAP_TIMEOUT ms and less than 50 px of horizontal
                // travel; vertical travel is not checked. For example, a down at x 300 and an up
                // at x 340, soon enough, clicks; an up at x 360 does not.
                if(System.currentTimeMillis() - touchDownTime < TAP_TIMEOUT
                        && Math.abs(currentX - touchDownX) < 50
                        && onClickListener != null){
                    onClickListener.onClick(this);
                }
                break;
            }
        }
        // Every event still reaches the superclass, so the surface's own touch handling sees taps
        // too.
        return super.dispatchTouchEvent(event);
    }

    private void initPlayer(Context context) {
        // The player is this view's renderer and takes both listener roles, so every callback
        // below comes from it. This runs once, from the constructor.
        panoPlayer = new PanoPlayer(this, context);
        setRenderer(panoPlayer);
        panoPlayer.setListener(this);
        panoPlayer.setVideoPluginListener(this);
    }

    public PanoPlayer getPanoPlayer() {
        return panoPlayer;
    }

    public ViewMode getCurrentViewMode() {
        return viewMode;
    }

    public void setPanoPlayerListener(PlayerListener listener) {
        panoPlayerListener = listener;
    }

    public boolean getPlayerGyroEnable() {
        return gyroEnable;
    }

    public void setGyroEnable(boolean isEnable) {
        this.gyroEnable = isEnable;
        panoPlayer.setGyroEnable(isEnable);
    }

    public void setVRModeEnable(boolean isEnable) {
        // Switches the player directly between VR and default. viewMode is not updated here, so
        // getCurrentViewMode keeps its earlier value until setViewModeWithAnimation or the next
        // PanoPlayOnLoaded.
        panoPlayer.setViewMode(isEnable ? ViewMode.VIEWMODE_VR : ViewMode.VIEWMODE_DEF);
    }


    public void playXmlUrl(String xmlUrl) {
        // For null or empty input no Play call is made.
        if (!TextUtils.isEmpty(xmlUrl)) {
            PanoPlayerUrl url = new PanoPlayerUrl();
            url.setXmlUrl(xmlUrl);
            panoPlayer.Play(url);
        }
    }

    public void playXmlContent(String xmlContent) {
        // Same as playXmlUrl, but the XML is passed inline; empty input likewise makes no call.
        if (!TextUtils.isEmpty(xmlContent)) {
            PanoPlayerUrl url = new PanoPlayerUrl();
            url.setXmlContent(xmlContent);
            panoPlayer.Play(url);
        }
    }

    /**
     * 截屏
     *
     * @param callback
     */
    public void screenshot(final ScreenShotListener callback) {
        // The bitmap reaches callback on the main thread through ScreenshotCallback and then
        // ScreenshotPostTask.
        panoPlayer.getScreenShot(new ScreenshotCallback(this,callback));
    }

    public int getSourceWidth() {
        // Returns 0 while the current panorama has no config. The panorama data itself must exist,
        // since it is dereferenced first.
        return panoPlayer.getCurrentPanoramaData().config != null ? panoPlayer.getCurrentPanoramaData().config.width : 0;

    }

    public int getSourceHeight() {
        return panoPlayer.getCurrentPanoramaData().config != null ? panoPlayer.getCurrentPanoramaData().config.height : 0;
    }

    public void screenshotScaled(final int width, final int height, final ScreenShotListener callback) {
        // The capture is shrunk in ScaledScreenshotCallback toward width by height and delivered
        // on the main thread.
        panoPlayer.getScreenShot(new ScaledScreenshotCallback(this,width,height,callback));
    }

    /**
     * Steps the sample size up by one until both sides, under integer division, are at or below
     * the request. For example, 2048 by 1024 with a 500 by 500 request: 2048/4 is 512 and 2048/5
     * is 409, so width needs 5. Then 1024/5 is 204, so 5 is returned.
     */
    static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;

        while (width / inSampleSize > reqWidth) {
            inSampleSize++;
        }
        while (height / inSampleSize > reqHeight) {
            inSampleSize++;
        }
        return inSampleSize;
    }

    public void saveCameraFrame() {
        // The worker thread is started once and kept. Each call posts through a fresh Handler on
        // its looper, so ResetTextureTask runs off the main thread.
        if (saveThread == null) {
            saveThread = new HandlerThread("SAVE_CAMERA_FRAME");
            saveThread.start();
        }
        new Handler(saveThread.getLooper()).post(new ResetTextureTask(this));
    }

    public void replay() {
        // Uses the plugin's replayer, unlike restart, which asks the player itself to play again.
        // Nothing happens before the plugin exists.
        if (videoPlugin != null) {
            videoPlugin.replayer();
        }
    }

    public void release() {
        if (panoPlayer != null) {
            // Video is stopped before the player is released.
            stop();
            panoPlayer.release();
        }
    }

    public void stop() {
        if (videoPlugin != null) {
            videoPlugin.stop();
        }
    }

    public void pause() {
        if (videoPlugin != null) {
            videoPlugin.pause();
        }
    }

    public void start() {
        if (videoPlugin != null) {
            videoPlugin.start();
        }
    }

    public void resume() {
        // Resuming is the same call as start.
        start();
    }

    public void restart() {
        if (panoPlayer != null) {
            panoPlayer.rePlay();
        }
    }

    public void seekTo(final int millisecond) {
        // A repeat of the last requested position is ignored. Before the plugin exists the
        // position is only stored, and PluginVideoOnInit applies it; after a seek it resets to
        // NO_SEEK so the same position can be requested again.
        if (millisecond != seekPosition) {
            // Passing NO_SEEK while a position is waiting replaces it, which cancels the pending
            // seek.
            seekPosition = millisecond;
            if (videoPlugin != null) {
                if (seekPosition != NO_SEEK) {
                    videoPlugin.seekTo(millisecond);
                    seekPosition = NO_SEEK;
                }
            }
        }
    }

    @Override
    public void PanoPlayOnLoading() {
        // Forwarded directly on the calling thread, unlike the other events, which go through
        // mainHandler.
        if (panoPlayerListener != null) {
            panoPlayerListener.onLoading();
        }
    }

    @Override
    public void PanoPlayOnLoaded() {
        // viewMode is synced before the task is posted, so a listener reading getCurrentViewMode
        // sees the loaded mode.
        viewMode = panoPlayer.getViewMode();
        if (panoPlayerListener != null) {
            // While no PlayerListener is set, no task is posted.
            mainHandler.post(new SurfaceLoadedTask(this));
        }
        Log.d("SocketWorker","PanoPlayOnLoaded");
    }

    @Override
    public void PanoPlayOnEnter(Panorama panorama) {
        Log.d("SocketWorker","PanoPlayOnEnter");
    }

    @Override
    public void PanoPlayOnLeave(Panorama panorama) {
        Log.d("SocketWorker","PanoPlayOnLeave");
    }

    @Override
    public void PanoPlayOnError(PanoPlayer.PanoPlayerErrorCode code) {
        Log.d("SocketWorker","PanoPlayOnError");
        if (panoPlayerListener != null) {
            mainHandler.post(new SurfaceErrorTask(this,code));
        }
    }

    @Override
    public void PluginVideoOnInit() {
        Logger.log(TAG, "PluginVideoOnInit");
        // Only a current plugin that is a VideoPlugin is kept; any other leaves videoPlugin as it
        // was.
        Plugin plugin = panoPlayer.getCurPlugin();
        if (plugin != null && plugin instanceof VideoPlugin) {
            videoPlugin = (VideoPlugin) plugin;
            videoPlugin.setLogLevel(1);
            // A seek stored by seekTo before this point is applied now and then cleared.
            if (seekPosition != NO_SEEK) {
                videoPlugin.seekTo(seekPosition);
                seekPosition = NO_SEEK;
            }
        }
    }

    @Override
    public void PluginVideoOnStatusChanged(PanoPlayer.PanoVideoPluginStatus pluginStatus) {
        PlayerStatus status = null;
        // Only five plugin statuses are mapped; any other leaves status null, and nothing is
        // posted.
        switch (pluginStatus) {
            case VIDEO_STATUS_PLAYING: {
                status = PlayerStatus.PLAYING;
            }
            break;

            case VIDEO_STATUS_PAUSE: {
                status = PlayerStatus.PAUSE;
            }
            break;
            case VIDEO_STATUS_STOP: {
                status = PlayerStatus.STOP;
            }
            break;
            case VIDEO_STATUS_FINISH: {
                status = PlayerStatus.FINISH;
            }
            break;
            case VIDEO_STATUS_BUFFER_EMPTY: {
                status = PlayerStatus.BUFFEREMPTY;
            }
            break;
        }
        if (status != null) {
            // Posted even when no PlayerListener is set, unlike the other events.
            mainHandler.post(new SurfaceStatusTask(this,status));
        }
    }

    @Override
    public void PluginVideoOnProgressChanged(int current, int total,
                                             int progressPercent) {
        if (panoPlayerListener != null) {
            mainHandler.post(new SurfaceProgressTask(this,current,total,progressPercent));
        }
    }

    @Override
    public void PluginVideoOnSeekFinished() {
    }

    @Override
    public void PluginVideOnPlayerError(PanoPlayer.PanoPlayerErrorStatus status, String msg) {
        // Only the status reaches the task; msg is not forwarded.
        if (panoPlayerListener != null) {
            mainHandler.post(new SurfaceVideoErrorTask(this,status));
        }
    }

    public void setViewModeWithAnimation(ViewMode mode, boolean enableAnimation) {
        // With a null player, null mode or null panorama data nothing happens, not even the
        // viewMode update.
        if (panoPlayer == null || mode == null || panoPlayer.getCurrentPanoramaData() == null)
            return;

        // config may be null, and every branch checks it before reading yawOffset.
        ProjectionInfo config = panoPlayer.getCurrentPanoramaData().config;

        // Fisheye takes the first argument set for yawOffset 0, the second for 180 or -180, and
        // the third for anything else, a null config included. For example, yawOffset -180 has
        // magnitude 180 and takes the second set.
        if (mode == ViewMode.VIEWMODE_FISHEYE) {
            panoPlayer.setZoomEnable(true);
            if (config != null && config.yawOffset == 0) {
                if (enableAnimation)
                    panoPlayer.setAnimationViewMode(ViewMode.VIEWMODE_FISHEYE, 106, 90, 180, -1.2f, 0.34f);
                else
                    panoPlayer.setViewMode(ViewMode.VIEWMODE_FISHEYE);
            }
            else if (config != null && Math.abs(config.yawOffset) == 180) {
                if (enableAnimation)
                    panoPlayer.setAnimationViewMode(ViewMode.VIEWMODE_FISHEYE, 106, -90, 180, -1.2f, 0.34f);
                else
                    panoPlayer.setViewMode(ViewMode.VIEWMODE_FISHEYE);
            }
            else {
                if (enableAnimation)
                    panoPlayer.setAnimationViewMode(ViewMode.VIEWMODE_FISHEYE, 106, 0, 180, -1.2f, 0.34f);
                else
                    panoPlayer.setViewMode(ViewMode.VIEWMODE_FISHEYE);
            }
        } else if (mode == ViewMode.VIEWMODE_DEF) {
            // Default is the only mode that turns zoom off. A yawOffset of 90 or -90 takes the
            // first set, 0 takes the second, and anything else, a null config included, takes the
            // third.
            panoPlayer.setZoomEnable(false);
            if (config != null && Math.abs(config.yawOffset) == 90) {
                if (enableAnimation)
                    panoPlayer.setAnimationViewMode(ViewMode.VIEWMODE_DEF, 100, 0, -120, 0, 0.1f);
                else
                    panoPlayer.setViewMode(ViewMode.VIEWMODE_DEF);

            } else if (config != null && config.yawOffset == 0) {
                if (enableAnimation)
                    panoPlayer.setAnimationViewMode(ViewMode.VIEWMODE_DEF, 100, 0, 0, 0, 0.1f);
                else
                    panoPlayer.setViewMode(ViewMode.VIEWMODE_DEF);
            } else {
                if (enableAnimation)
                    panoPlayer.setAnimationViewMode(ViewMode.VIEWMODE_DEF, 100, 0, 180, 0, 0.1f);
                else
                    panoPlayer.setViewMode(ViewMode.VIEWMODE_DEF);
            }
        } else if (mode == ViewMode.VIEWMODE_LITTLEPLANET) {
            panoPlayer.setZoomEnable(true);
            // Little planet has no fallback. With a null config, or a yawOffset whose magnitude is
            // not 0, 90 or 180, the player is not told to change mode, yet viewMode below still
            // becomes LITTLEPLANET.
            if (config != null && Math.abs(config.yawOffset) == 90) {
                if (enableAnimation)
                    panoPlayer.setAnimationViewMode(ViewMode.VIEWMODE_LITTLEPLANET, 120, 0, 60, -0.9f, 0.1f);
                else
                    panoPlayer.setViewMode(ViewMode.VIEWMODE_LITTLEPLANET);

            }
            else if (config != null && Math.abs(config.yawOffset) == 180) {
                if (enableAnimation)
                    panoPlayer.setAnimationViewMode(ViewMode.VIEWMODE_LITTLEPLANET, 120, 90, 0, -0.9f, 0.1f);
                else
                    panoPlayer.setViewMode(ViewMode.VIEWMODE_LITTLEPLANET);
            }
            else if (config != null && Math.abs(config.yawOffset) == 0) {
                if (enableAnimation)
                    panoPlayer.setAnimationViewMode(ViewMode.VIEWMODE_LITTLEPLANET, 120, -90, 0, -0.9f, 0.1f);
                else
                    panoPlayer.setViewMode(ViewMode.VIEWMODE_LITTLEPLANET);
            }
        } else if (mode == ViewMode.VIEWMODEL_SPHERE) {
            panoPlayer.setZoomEnable(true);
            // Sphere follows the fisheye pattern: 0 first, then 180 in either sign, then
            // everything else, a null config included.
            if (config != null && config.yawOffset == 0) {
                if (enableAnimation)
                    panoPlayer.setAnimationViewMode(ViewMode.VIEWMODEL_SPHERE, 113, 22, 0, -1.2f, 0.34f);
                else
                    panoPlayer.setViewMode(ViewMode.VIEWMODEL_SPHERE);
            }
            else if (config != null && Math.abs(config.yawOffset) == 180) {
                if (enableAnimation)
                    panoPlayer.setAnimationViewMode(ViewMode.VIEWMODEL_SPHERE, 113, -25, 180, -1.2f, 0.34f);
                else
                    panoPlayer.setViewMode(ViewMode.VIEWMODEL_SPHERE);
            }
            else {
                if (enableAnimation)
                    panoPlayer.setAnimationViewMode(ViewMode.VIEWMODEL_SPHERE, 118, 0, -185, -1.2f, 0.34f);
                else
                    panoPlayer.setViewMode(ViewMode.VIEWMODEL_SPHERE);
            }
        } else if (mode == ViewMode.VIEWMODE_VR) {
            panoPlayer.setZoomEnable(true);
            // VR resets both look angles to 0 and is set without animation, whatever
            // enableAnimation says.
            panoPlayer.setVLookAt(0);
            panoPlayer.setHLookAt(0);
            panoPlayer.setViewMode(ViewMode.VIEWMODE_VR);
        } else {
            // Any other mode is applied directly, with zoom on.
            panoPlayer.setZoomEnable(true);
            panoPlayer.setViewMode(mode);
        }
        // Recorded after every branch once the early return has been passed.
        viewMode = mode;
    }
    /**
     * Besides turning the camera, this overwrites the config's pitch and yaw offsets, which
     * setViewModeWithAnimation reads later. For example, after Forward yawOffset is -90, so a
     * later switch to default mode takes the 90 branch. The current panorama data and its config
     * must exist.
     */
    public void lookAtDirection(SphereDirection direction) {
        if (direction == SphereDirection.Up) {
            panoPlayer.setVLookAt(90);
            panoPlayer.setHLookAt(0);
            panoPlayer.getCurrentPanoramaData().config.pitchOffset = 0;
            panoPlayer.getCurrentPanoramaData().config.yawOffset = 0;
        } else if (direction == SphereDirection.Forward) {
            panoPlayer.setVLookAt(0);
            panoPlayer.setHLookAt(-115);
            panoPlayer.getCurrentPanoramaData().config.pitchOffset = -60;
            panoPlayer.getCurrentPanoramaData().config.yawOffset = -90;
        } else if (direction == SphereDirection.Down) {
            panoPlayer.setVLookAt(-90);
            panoPlayer.setHLookAt(90);
            panoPlayer.getCurrentPanoramaData().config.pitchOffset = 0;
            panoPlayer.getCurrentPanoramaData().config.yawOffset = -180;
        }
    }
    /**
     * Directions handled by lookAtDirection.
     */
    public enum SphereDirection {
        Forward, Up, Down,
    }

}
