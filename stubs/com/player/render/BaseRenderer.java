// Stand-in for the player's base GL renderer (the real one owns the shader program, the matrices
// and the draw loop on the GL thread). It keeps the state the renderers and plugins read and
// write, builds float buffers, and runs the program set-up hooks; nothing is drawn here. The GL
// handles appear under the three naming sets the renderers use.
package com.player.render;

import android.content.Context;

import com.player.model.panorama.ProjectionInfo;
import com.player.util.TextureHolder;
import com.player.util.ViewMode;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public abstract class BaseRenderer {
    public ViewMode viewMode = ViewMode.VIEWMODE_DEF;
    public String viewModeType = "viewmodetype_defaulteye";
    public ProjectionInfo projectionInfo;
    public ProjectionInfo info;
    public boolean initialized;
    public boolean frameReady;
    public boolean dirty;
    public int offset;
    public float scale = 1.0f;
    public int viewWidth;
    public int viewHeight;
    public float hLookAt;
    public float vLookAt;
    public float fov = 90.0f;
    public float distortionValue;
    public float[] projectionMatrix = new float[16];
    public float[] mvpMatrix = new float[16];
    public TextureHolder textureLoader;
    protected int programHandle;
    protected int positionHandle;
    protected int texCoordHandle;
    protected int textureUniform;
    protected int scaleUniform;
    protected int offsetUniform;
    protected int mvpHandle;
    protected int positionAttrib;
    protected int texCoordAttrib;
    protected int mvpUniform;
    protected int distortionUniform;
    boolean scale3K;
    boolean videoPrepared;

    public FloatBuffer createBuffer(float[] data) {
        FloatBuffer buffer = ByteBuffer.allocateDirect(data.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(data).position(0);
        return buffer;
    }

    public void buildMesh(ProjectionInfo projectionInfo) {
        this.projectionInfo = projectionInfo;
        this.info = projectionInfo;
    }

    public void setAspectRatio(float ratio) {
    }

    public void release() {
    }

    public void releaseTexture() {
    }

    protected void drawFrame(float[] modelViewMatrix) {
    }

    protected void applyRotation(float[] matrix) {
    }

    public void initStandardProgram(Context context) {
    }

    public void initAlternateProgram(Context context) {
    }

    public void prepare(Context context) {
        initStandardProgram(context);
        frameReady = true;
    }

    public void prepareVideo(Context context) {
        initAlternateProgram(context);
        videoPrepared = true;
        frameReady = true;
    }

    public boolean isVideoPrepared() {
        return videoPrepared;
    }

    public void setScale3K(boolean scale3K) {
        this.scale3K = scale3K;
    }

    public int getPositionHandle() {
        return positionHandle;
    }

    public int getTexCoordHandle() {
        return texCoordHandle;
    }
}
