/*
 * Turns the tracks of a loaded panorama into hotspot views inside the player's hotspot layout, and
 * keeps each view with its yaw/pitch point. AddPanoData must be called after the player exposes
 * that layout; otherwise nothing is added and ClearHot returns at once. On each render pass,
 * Render picks which set of views to update for the eye being drawn. ClearHot empties both maps
 * and removes every child from the layout.
 */
package com.player.panoplayer.hotpot;

import android.content.Context;
import android.graphics.PointF;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;

import com.player.core.GlPanoramaView;
import com.player.model.panorama.Panorama;
import com.player.model.panorama.TrackConfig;
import com.player.panoplayer.PanoPlayer;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Each track gets two views, one in views for the normal and left-eye passes and one in
 * vrViews for the right-eye pass. Both views share one PointF.
 */
public class HotspotManager {

    Context mcontext;
    PanoPlayer panoPlayer;
    Panorama mdata;
    String basepath;
    /**
     * Bound to the Looper of the thread that constructs the manager; Render posts visibility
     * changes to it rather than making them directly.
     */
    Handler handler = new Handler();
    /**
     * Concurrent maps let ClearHot remove entries while iterating their key sets without a
     * ConcurrentModificationException.
     */
    ConcurrentHashMap<HotspotView, PointF> views;
    ConcurrentHashMap<HotspotView, PointF> vrViews;
    RelativeLayout layout;

    public HotspotManager(Context context, PanoPlayer panoPlayer) {
        this.mcontext = context;
        this.panoPlayer = panoPlayer;
        views = new ConcurrentHashMap<HotspotView, PointF>();
        vrViews = new ConcurrentHashMap<HotspotView, PointF>();
    }

    public void setBasepath(String basepath) {
        this.basepath = basepath;
    }

    public void AddPanoData(Panorama panoconfig) {
        this.mdata = panoconfig;
        if (panoPlayer.getHotLayout() != null) {
            layout = panoPlayer.getHotLayout();
            for (int i = 0; i < this.mdata.tracks.size(); i++) {
                // Tracks whose path is the literal string "null" get no hotspot.
                if (!this.mdata.tracks.get(i).path.equals("null"))
                    addHotspot(this.mdata.tracks.get(i));
            }
        }
    }

    private void addHotspot(TrackConfig config) {
        HotspotView view = createHotspotView(config);
        PointF pointf = new PointF(config.yaw, config.pitch);
        // Both views start hidden; updatePosition makes them visible once they project onto the
        // screen.
        view.setVisibility(View.GONE);
        layout.addView(view);
        this.views.put(view, pointf);

        HotspotView viewvr = createHotspotView(config);
        viewvr.setVisibility(View.GONE);
        layout.addView(viewvr);
        this.vrViews.put(viewvr, pointf);
    }

    private HotspotView createHotspotView(TrackConfig config) {

        // The id "graphic" and the id "linkpoint" each have their own view class; any other id
        // gets the default view.
        if (config.id.equals("graphic")) {
            return new HotpotGraphicStyleView(mcontext, panoPlayer, config, basepath);
        } else if (config.id.equals("linkpoint")) {
            return new HotpotLinkPointStyleView(mcontext, panoPlayer, config, basepath);
        }
        return new HotpotDefaultStyleView(mcontext, panoPlayer, config, basepath);

    }


    public void Render(GlPanoramaView.RenderMode mode) {
        // With no main views, no pass does anything, including the right-eye pass.
        if (views == null || views.size() == 0) {
            return;
        }
        // Outside VR, every right-eye view is hidden through the handler, and then the main views
        // are positioned.
        if (mode == GlPanoramaView.RenderMode.GLPLAYERRENDERMODELTYPE_DEFAULTEYE) {
            if (vrViews != null && vrViews.size() != 0) {
                for (HotspotView view : vrViews.keySet()) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            view.setVisibility(View.GONE);//非VR模式下隐藏VR热点
                        }
                    });
                }
            }
            for (HotspotView hotview : views.keySet()) {
                hotview.HotRender(mode);
            }

        } else if (mode == GlPanoramaView.RenderMode.GLPLAYERRENDERMODELTYPE_LEFTEYE) {
            for (HotspotView hotview : views.keySet()) {
                hotview.HotRender(mode);
            }
        }

        // A separate check rather than an else branch; the right-eye pass renders only the vrViews
        // set.
        if (mode == GlPanoramaView.RenderMode.GLPLAYERRENDERMODELTYPE_RIGHTEYE) {
            if (vrViews != null && vrViews.size() != 0) {
                for (HotspotView view : vrViews.keySet()) {
                    view.HotRender(mode);
                }
            }
        }
    }

    /**
     * Only views in the main map get release(); right-eye views are just dropped from their map,
     * and removeAllViews then detaches every view from the layout.
     */
    public void ClearHot() {
        if (views == null || layout == null) return;
        if (vrViews != null && vrViews.size() != 0) {
            for (HotspotView view : vrViews.keySet()) {
                vrViews.remove(view);
            }
        }
        for (HotspotView view : views.keySet()) {
            views.remove(view);
            view.release();
        }
        mdata = null;
        if (layout.getChildCount() != 0) {
            layout.removeAllViews();

        }
    }

}
