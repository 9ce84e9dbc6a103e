// Stand-in for the player's GL surface view (the real one sets up an EGL context for the
// panorama renderer); here it is a plain GLSurfaceView.
package com.player.renderer;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

public class PanoPlayerSurfaceView extends GLSurfaceView {

    public PanoPlayerSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
