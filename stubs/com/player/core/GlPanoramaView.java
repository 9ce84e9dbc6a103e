// Stand-in for the player's GL panorama view (the real one renders the renderer's mesh on the
// GLSurfaceView's thread and turns touches into view angles). It keeps the view mode, gyro and
// zoom values it is given, runs the queued events and the view-mode animation (GradAnimation) on
// each frame and computes screen points and screenshots from its own state.
package com.player.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.opengl.GLSurfaceView;
import android.os.SystemClock;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.player.model.panorama.ViewRange;
import com.player.panoplayer.GradAnimation;
import com.player.render.BaseRenderer;
import com.player.renderer.PanoPlayerSurfaceView;
import com.player.util.ScreenShotListener;
import com.player.util.ViewMode;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GlPanoramaView implements GLSurfaceView.Renderer, TweenCallback {

    public enum RenderMode {
        GLPLAYERRENDERMODELTYPE_DEFAULTEYE, GLPLAYERRENDERMODELTYPE_LEFTEYE, GLPLAYERRENDERMODELTYPE_RIGHTEYE
    }

    protected PanoPlayerSurfaceView panoView;
    protected Context context;
    public BaseRenderer model;
    public Gesture gesture = new Gesture();
    public Object flatTouch;
    public List<EventTask> events = new ArrayList<EventTask>();
    ViewMode viewMode = ViewMode.VIEWMODE_DEF;
    boolean gyroEnable;
    boolean zoomEnable = true;
    public float stereo;
    public float lookTime;
    public float offsetX;
    public float offsetY;
    GradAnimation animation;
    long lastFrame = SystemClock.uptimeMillis();

    public GlPanoramaView(PanoPlayerSurfaceView view, Context context) {
        this.panoView = view;
        this.context = context;
        Tween.setCombinedAttributesLimit(5); // the view-mode tweens carry five values
        animation = new GradAnimation(this);
    }

    public PanoPlayerSurfaceView getPanoView() {
        return panoView;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Runs the queued events, then lets the renderer draw.
     */
    protected void draw() {
        long now = SystemClock.uptimeMillis();
        animation.manager.update(now - lastFrame);
        lastFrame = now;
        List<EventTask> pending;
        synchronized (events) {
            pending = new ArrayList<EventTask>(events);
            events.clear();
        }
        for (EventTask task : pending) {
            task.run();
        }
        renderModeType(RenderMode.GLPLAYERRENDERMODELTYPE_DEFAULTEYE);
    }

    public void renderModeType(RenderMode renderMode) {
    }

    public void setMode(BaseRenderer renderer) {
        model = renderer;
        if (model != null) {
            model.viewMode = viewMode;
        }
    }

    public void setImageViewData(ViewRange range) {
        if (range == null) {
            return;
        }
        gesture.hLookAt = range.yaw;
        gesture.vLookAt = (float) Math.toRadians(range.pitch);
        gesture.setFov(range.fovH);
    }

    public ViewMode getViewMode() {
        return viewMode;
    }

    public void setViewMode(ViewMode mode) {
        viewMode = mode;
        if (model != null) {
            model.viewMode = mode;
        }
    }

    public boolean getGyroEnable() {
        return gyroEnable;
    }

    public void setGyroEnable(boolean enable) {
        gyroEnable = enable;
    }

    public void setZoomEnable(boolean enable) {
        zoomEnable = enable;
    }

    public void setAnimationViewMode(ViewMode mode, float fov, float hLookAt, float vLookAt, float stereo, float lookTime) {
        setViewMode(mode);
        animation.SetAnimation(mode, fov, hLookAt, vLookAt, stereo, lookTime);
    }

    /**
     * Hands the listener a frame of the view's size (blank: nothing is rendered here).
     */
    public void getScreenShot(ScreenShotListener listener) {
        int w = panoView != null && panoView.getWidth() > 0 ? panoView.getWidth() : 1;
        int h = panoView != null && panoView.getHeight() > 0 ? panoView.getHeight() : 1;
        listener.onScreenShot(Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888));
    }

    /**
     * Screen point of the direction (yaw, pitch) in degrees for a view of the model's size, by a
     * pinhole projection around the current look-at angles.
     */
    public PointF calWinPointByDeg(float yaw, float pitch, int w, int h) {
        return project(yaw, pitch, 0, model != null ? model.viewWidth : 0, model != null ? model.viewHeight : 0);
    }

    public PointF calWinPointByDegLeftEye(float yaw, float pitch, int w, int h) {
        int half = model != null ? model.viewWidth / 2 : 0;
        return project(yaw, pitch, 0, half, model != null ? model.viewHeight : 0);
    }

    public PointF calWinPointByDegRightEye(float yaw, float pitch, int w, int h) {
        int half = model != null ? model.viewWidth / 2 : 0;
        return project(yaw, pitch, half, half, model != null ? model.viewHeight : 0);
    }

    PointF project(float yaw, float pitch, int left, int width, int height) {
        double dYaw = Math.toRadians(yaw) - Math.toRadians(gesture.hLookAt);
        double dPitch = Math.toRadians(pitch) - gesture.vLookAt;
        double f = (width / 2.0) / Math.tan(Math.toRadians(gesture.fov) / 2.0);
        float x = (float) (left + width / 2.0 + f * Math.tan(dYaw));
        float y = (float) (height / 2.0 - f * Math.tan(dPitch));
        return new PointF(x, y);
    }

    /**
     * The yaw and pitch, in degrees, at the centre of the given eye's view.
     */
    public PointF getCenterYawAndPitchPoint(RenderMode mode) {
        return new PointF(gesture.hLookAt, (float) Math.toDegrees(gesture.vLookAt));
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        if (model != null) {
            model.viewWidth = width;
            model.viewHeight = height;
        }
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        draw();
    }

    @Override
    public void onEvent(int type, BaseTween<?> source) {
    }
}
