/*
 * Serves as the base view for one panorama hotspot: it holds the track config and the player,
 * wires tap and VR-gaze events, runs the "link" and "img" actions, and moves itself on every
 * render pass. Subclasses fill in initViews and set clickView, scrollview and the size sw/sh;
 * initEvent must run after that so it finds the click target. Each render call posts to the
 * handler, projects the track's yaw/pitch to window coordinates and centres the view on that
 * point. In stereo passes the scroll view is then cropped to the part that falls in that eye's
 * half of the screen.
 */
package com.player.panoplayer.hotpot;

import android.content.Context;
import android.graphics.PointF;
import android.os.Handler;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;

import com.player.core.GlPanoramaView;
import com.player.model.panorama.TrackConfig;
import com.player.panoplayer.PanoPlayer;
import com.player.panoplayer.event.VrEventObject;
import com.player.render.MeshRenderer;
import com.player.util.ViewMode;

import org.json.JSONException;
import org.json.JSONObject;

public class HotspotView extends RelativeLayout {

    public HorizontalScrollView scrollview;
    protected View contentview1;              //放置热点图标view
    protected View clickView;
    View view;
    int mode = 0;
    protected PanoPlayer mpanoplayer;
    protected TrackConfig hotspot;
    /**
     * Hotspot size in pixels, used to centre the view on its projected point and to crop it in
     * stereo passes; 0 until a subclass sets it.
     */
    protected int sw;
    protected int sh;

    String basePath;
    /**
     * gyro and savedViewMode hold the player state across loadPano in openLink, so it can be
     * restored afterwards.
     */
    boolean gyro;
    protected ViewMode savedViewMode;
    protected Handler handler = new Handler();
    /**
     * Maximum progress value for subclasses that show a progress mask.
     */
    public final int TIMER_COUNT = 3000;
    int maskW = 0;
    int maskH = 0;
    protected Context mcontext;

    public HotspotView(Context context) {
        super(context);
        mcontext = context;
    }

    public HotspotView(Context context, PanoPlayer pPlayer, TrackConfig hotspot) {
        super(context);
        mcontext = context;
        this.mpanoplayer = pPlayer;
        this.hotspot = hotspot;

    }

    public HotspotView(Context context, PanoPlayer pPlayer, TrackConfig hotspot, String basePath) {
        super(context);
        mcontext = context;
        this.mpanoplayer = pPlayer;
        this.hotspot = hotspot;
        this.basePath = basePath;
    }

    protected void initViews() {

    }

    /**
     * Returns null when no subclass set a clickable child; initEvent then registers no tap
     * listener.
     */
    protected View getHotClickedView() {
        if (clickView == null) {
            return null;
        }
        return clickView;
    }

    public TrackConfig getHotspot() {
        return hotspot;
    }

    public void initEvent() {
        View clickHotView = getHotClickedView();
        if (clickHotView != null) {
            clickHotView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    dispatchHotpotEvent();
                }
            });
        }
        //VR 下点击
        if (!this.hotspot.mapUrl.equals("")) {

            // The trigger detector uses straight ahead as 0 degrees, hence the +90, plus another
            // 90 for MeshRenderer. The result is wrapped, e.g. yaw 300 on a mesh gives 480, and
            // (480+360)%360 = 120.
            float yaw = hotspot.yaw + 90;  //改为0度以正前方的位置
            if (mpanoplayer.model instanceof MeshRenderer) {
                yaw = yaw + 90;
            }
            yaw = (yaw + 360) % 360;
            float pitch = hotspot.pitch;
            float yawRadians = (float) Math.toRadians(yaw);
            float pitchRadians = (float) Math.toRadians(pitch);
            // The detector receives the direction in radians.
            VrEventObject vrEvent = new VrEventObject(this);
            vrEvent.yaw = yawRadians;
            vrEvent.pitch = pitchRadians;
            //添加到监听
            mpanoplayer.getTriggerDetector().addVrEvent(vrEvent);
        }
    }

    /**
     * The before-tap callback always fires. At most one of the two actions does anything, because
     * they need mapUrl to be "link" or "img".
     */
    public void dispatchHotpotEvent() {
        if (mpanoplayer.getHotpotListener() != null) {
            mpanoplayer.getHotpotListener().PanoPlayOnTapBeforeHotPot(hotspot);
        }
        openLink();
        openImageTarget();
    }

    /**
     * Reads "target" from mapLabel; if it is missing, empty or the JSON is bad, the method returns
     * without loading or calling the after-tap listener.
     */
    private void openLink() {
        if (this.hotspot.mapUrl.equals("link")) {
            String target = null;
            JSONObject objpros;
            try {
                objpros = new JSONObject(hotspot.mapLabel);
                if (objpros.has("target")) {
                    target = objpros.getString("target");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (target == null || target.equals(""))
                return;
            // View mode and gyro state are saved before loadPano and restored after the listener
            // runs, so the new panorama keeps the user's viewing setup.
            savedViewMode = mpanoplayer.getViewMode();
            gyro = mpanoplayer.getGyroEnable();
            mpanoplayer.loadPano(target);
            if (mpanoplayer.getHotpotListener() != null) {
                mpanoplayer.getHotpotListener().PanoPlayOnTapAfterHotPot(hotspot, target);
            }
            mpanoplayer.setViewMode(savedViewMode);
            mpanoplayer.setGyroEnable(gyro);
        }
    }

    /**
     * Marks this hotspot selected, which makes updatePosition hide it. It then clears selected on
     * the first current track whose path equals "target"; if there is no target, no track matches.
     */
    private void openImageTarget() {
        if (this.hotspot.mapUrl.equals("img")) {
            String target = null;
            JSONObject objpros;
            this.hotspot.selected = true;
            try {
                objpros = new JSONObject(hotspot.mapLabel);
                if (objpros.has("target")) {
                    target = objpros.getString("target");
                }
            } catch (JSONException e) {
                e.printStackTrace();

            }
            // The after-tap callback gets a null target for image hotspots.
            if (mpanoplayer.getHotpotListener() != null) {
                mpanoplayer.getHotpotListener().PanoPlayOnTapAfterHotPot(hotspot, null);
            }
            for (int i = 0; i < mpanoplayer.getCurrentPanoramaData().tracks.size(); i++) {
                if (!mpanoplayer.getCurrentPanoramaData().tracks.get(i).path.equals("null") && mpanoplayer.getCurrentPanoramaData().tracks.get(i).path.equals(target)) {
                    mpanoplayer.getCurrentPanoramaData().tracks.get(i).selected = false;
                    break;
                }
            }
        }
    }

    public void SetMaskProcess(int count) {

    }

    /**
     * Modes other than the three handled here leave the view untouched.
     */
    public void HotRender(GlPanoramaView.RenderMode mode) {
        if (mode == GlPanoramaView.RenderMode.GLPLAYERRENDERMODELTYPE_DEFAULTEYE) {
            Render();
        } else if (mode == GlPanoramaView.RenderMode.GLPLAYERRENDERMODELTYPE_LEFTEYE) {
            RenderLeft();
        } else if (mode == GlPanoramaView.RenderMode.GLPLAYERRENDERMODELTYPE_RIGHTEYE) {
            RenderRight();
        }
    }

    /**
     * Only MeshRenderer adds 90 degrees to yaw here; the 90 used in initEvent does not apply to
     * screen projection.
     */
    public void Render() {
        handler.post(new Runnable() {

            @Override
            public void run() {
                if (mpanoplayer == null) return;
                PointF point;
                if (mpanoplayer.model instanceof MeshRenderer) {
                    point = mpanoplayer.calWinPointByDeg(hotspot.yaw + 90, hotspot.pitch, sw, sh);
                } else
                    point = mpanoplayer.calWinPointByDeg(hotspot.yaw, hotspot.pitch, sw, sh);
                updatePosition(point);
            }
        });
    }

    /**
     * After positioning, the view is shown at full size if its right edge (point.x + sw) is left
     * of the screen midline. Otherwise its width is cut at the midline. Example: viewWidth 1000,
     * sw 100, x 480 gives mw = 500 + 50 - 480 = 70, so the view spans 430 to 500.
     */
    public void RenderLeft() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (mpanoplayer == null) return;
                PointF point;
                if (mpanoplayer.model instanceof MeshRenderer) {
                    point = mpanoplayer.calWinPointByDegLeftEye(hotspot.yaw + 90, hotspot.pitch, sw, sh);
                } else
                    point = mpanoplayer.calWinPointByDegLeftEye(hotspot.yaw, hotspot.pitch, sw, sh);
                updatePosition(point);
                // 左眼热点超出左半屏时裁剪宽度
                if (point.x == Integer.MIN_VALUE ||
                        !((point.x + sw) >= mpanoplayer.model.viewWidth / 2)) {
                    RelativeLayout.LayoutParams layoutp = new RelativeLayout.LayoutParams(sw, sh);
                    scrollview.setLayoutParams(layoutp);
                } else {

                    int mw = mpanoplayer.model.viewWidth / 2 + sw / 2 - (int) point.x;
                    // A centre more than sw/2 past the midline gives a negative width, so the view
                    // is hidden.
                    if (mw < 0) {
                        setVisibility(View.GONE);
                    } else {
                        RelativeLayout.LayoutParams layoutp = new RelativeLayout.LayoutParams(mw, sh);
                        scrollview.setLayoutParams(layoutp);
                    }
                }
            }
        });
    }

    /**
     * The view is hidden unless its right edge (x + sw/2) reaches the midline; mw is the width
     * lying right of the midline.
     */
    public void RenderRight() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (mpanoplayer == null) return;
                PointF point;
                if (mpanoplayer.model instanceof MeshRenderer) {
                    point = mpanoplayer.calWinPointByDegRightEye(hotspot.yaw + 90, hotspot.pitch, sw, sh);
                } else
                    point = mpanoplayer.calWinPointByDegRightEye(hotspot.yaw, hotspot.pitch, sw, sh);
                updatePosition(point);
                // 右眼热点只显示右半屏内的部分
                if (point.x == Integer.MIN_VALUE ||
                        !((point.x + sw / 2) >= mpanoplayer.model.viewWidth / 2)) {
                    setVisibility(View.GONE);
                } else {

                    int mw = (int) (point.x + sw / 2 - mpanoplayer.model.viewWidth / 2);
                    if (mw >= sw) {
                        RelativeLayout.LayoutParams layoutp = new RelativeLayout.LayoutParams(sw, sh);
                        scrollview.setLayoutParams(layoutp);
                        scrollview.scrollTo(0, 0);
                        scrollview.setX(0);
                    } else {
                        RelativeLayout.LayoutParams layoutp = new RelativeLayout.LayoutParams(mw, sh);
                        scrollview.setLayoutParams(layoutp);
                        scrollview.scrollTo(sw - mw, 0);
                        scrollview.setX(sw - mw);
                    }
                }
            }
        });
    }


    public void release() {

    }

    /**
     * Hidden in plane, line-flat, fisheye and little-planet modes, when selected, or when both
     * coordinates equal Integer.MIN_VALUE. Otherwise it is centred on the point: sw 100, sh 60 and
     * point (400,300) give x 350, y 270.
     */
    final void updatePosition(PointF point) {
        if (mpanoplayer.getViewMode() == ViewMode.VIEWMODE_PLANE
                || mpanoplayer.getViewMode() == ViewMode.VIEWMODEL_LINEFLAT
                || mpanoplayer.getViewMode() == ViewMode.VIEWMODE_FISHEYE
                || mpanoplayer.getViewMode() == ViewMode.VIEWMODE_LITTLEPLANET
                ) {
            setVisibility(View.GONE);
        } else {
            if (hotspot.selected) {
                setVisibility(View.GONE);
            } else if (point.x == Integer.MIN_VALUE &&
                    point.y == Integer.MIN_VALUE
                    ) {
                setVisibility(View.GONE);
            } else {
                setY(point.y - sh / 2);
                setX(point.x - sw / 2);
                setVisibility(View.VISIBLE);
            }
        }
    }

}
