/*
 * Holds the projection and lens parameters of one image and turns them into a renderer. A caller
 * sets type to one of the TYPE_ constants, and usually width and height. It may then call
 * parseInfo to fill fields from a metadata string. It then calls initFromBitmap once a bitmap is
 * available, which fills layout fields according to type. Finally it calls createRenderer, which
 * picks a MeshRenderer subclass from type, rightX, fovH and url. applyInsta360 and applyReal3D add
 * to whatever angles are present, so parsed values must already be in place before initFromBitmap
 * runs for those types.
 */
package com.player.model.panorama;

import android.graphics.Bitmap;

import com.player.model.panorama.parser.DetuTwinsParser;
import com.player.model.panorama.parser.InfoParser;
import com.player.model.panorama.parser.Insta360Parser;
import com.player.model.panorama.parser.Real3DParser;
import com.player.render.FisheyeRenderer;
import com.player.render.FrontBackRenderer;
import com.player.render.MeshRenderer;
import com.player.render.PlaneRenderer;
import com.player.render.StereoRenderer;
import com.player.render.TiledSphereRenderer;

public class ProjectionInfo {

    public static final int TYPE_FLAT = 1;
    public static final int TYPE_SPHERE = 360;
    public static final int TYPE_PANORAMA = 101;
    public static final int TYPE_THETA = 2000;
    public static final int TYPE_DETUTWINS_BASE = 2002;
    public static final int TYPE_STEREO = 2003;
    public static final int TYPE_INSTA360 = 2004;
    public static final int TYPE_REAL3D = 2005;
    /**
     * Coefficients k1 to k5 stay zero unless a parser writes them; each parser sets its own
     * subset.
     */
    public float k1 = 0;
    public float k2 = 0;
    public float k3 = 0;
    public float k4 = 0;
    public float k5 = 0;
    /**
     * 水平视场角
     */
    public float fovH;
    /**
     * 垂直视场角
     */
    public float fovV = 0.0F;
    /**
     * Used in pixels by the layout methods; with width and height left at 0, every derived centre
     * and radius is also 0.
     */
    public int width = 0;
    public int height = 0;
    public int rawWidth = 0;
    public int rawHeight = 0;
    /**
     * roll的夹角
     */
    public float rollOffset = 0.0F;
    /**
     * pitch的校正角
     */
    public float pitchOffset = 0.0F;
    /**
     * yaw的校正角
     */
    public float yawOffset = 0.0F;
    public int cropWidth = 0;
    public int cropHeight = 0;
    public int centerX = 0;
    public int centerY = 0;
    /**
     * 正左点,detutwins指左目x坐标
     */
    public int leftX = 0;
    /**
     * 正右点
     */
    public int rightX = 0;
    public int cropX = 0;
    public int halfHeight = 0;
    public float thetaStart = 0.0F;
    public float thetaEnd = 0.0F;
    public float phiEnd = 0.0F;
    public float distortion = 0.0F;
    public float phiStart = 0.0F;
    public float phiMin = 0.0F;

    /**
     * Selects the branch taken in initFromBitmap, parseInfo and createRenderer; a value matching
     * no constant takes the default layout.
     */
    public int type;
    public String mode;
    public String imageType;
    public String url;
    com.player.util.FisheyeCircleDetector circleDetector;
    public String imageUrl;
    /**
     * Guards initFromBitmap so its layout and angle shifts run at most once per object.
     */
    public boolean initialized;
    public int sampleRadius;
    /**
     * Written by createRenderer: 1 only when TiledSphereRenderer is chosen, 0 for every other
     * renderer.
     */
    public int rendererFlag;
    public boolean useDefaultSize = true;
    public int decodeMode;
    public float maskAngle;

    /**
     * Repeats the field defaults, sets sampleRadius to 100 and creates the circle detector used by
     * calculateParameters. fovH and useDefaultSize keep their declared values, 0 and true.
     */
    public ProjectionInfo() {
        this.fovV = 0.0F;
        this.width = 0;
        this.height = 0;
        this.rawWidth = 0;
        this.rawHeight = 0;
        this.rollOffset = 0.0F;
        this.pitchOffset = 0.0F;
        this.yawOffset = 0.0F;
        this.cropWidth = 0;
        this.cropHeight = 0;
        this.k1 = 0.0F;
        this.k2 = 0.0F;
        this.k3 = 0.0F;
        this.k4 = 0.0F;
        this.k5 = 0.0F;
        this.centerX = 0;
        this.centerY = 0;
        this.halfHeight = 0;
        this.thetaStart = 0.0F;
        this.thetaEnd = 0.0F;
        this.phiEnd = 0.0F;
        this.leftX = 0;
        this.rightX = 0;
        this.cropX = 0;
        this.distortion = 0.0F;
        this.phiStart = 0.0F;
        this.phiMin = 0.0F;
        this.initialized = false;
        this.sampleRadius = 100;
        this.rendererFlag = 0;
        this.circleDetector = new com.player.util.FisheyeCircleDetector();
    }

    public void setupDefaultLayout() {
        this.fovH = 236.0F;
        // Integer halving happens before the float math. Example: width 4032, height 2016 gives
        // centerX 1008 - 50 = 958, centerY 2016, halfHeight 1008 and sampleRadius 160.
        this.centerX = (int) (((float) (this.height / 2)) - ((float) this.width * 1.0F / 4032.0F * 50.0F));
        this.centerY = this.width / 2;
        this.halfHeight = this.height / 2;
        this.sampleRadius = (int) ((float) this.width / 4032.0F * 160.0F);
    }

    /**
     * Same scaling as setupDefaultLayout, but centerX starts from width / 2 and fovH is only
     * filled when unset. Example: width 4032 gives centerX 2016 - 50 = 1966.
     */
    public void setupAltLayout() {
        if (this.fovH == 0.0F) {
            this.fovH = 180.0F;
        }

        this.centerX = (int) (((float) (this.width / 2)) - ((float) this.width * 1.0F / 4032.0F * 50.0F));
        this.centerY = this.width / 2;
        this.halfHeight = this.height / 2;
        this.sampleRadius = (int) ((float) this.width / 4032.0F * 160.0F);
    }

    public void setMode(String type) {
        this.mode = type;
    }

    public void initFromBitmap(Bitmap bitmap) {
        // The flag is set before the switch, so a second call does nothing, even if the first call
        // threw partway through.
        if (!this.initialized) {
            this.initialized = true;
            // TYPE_THETA and unknown types share the default layout.
            switch (this.type) {

                // The layout runs first to set fovH and sampleRadius. The circle detection then
                // overwrites centerX, centerY and halfHeight.
                case TYPE_FLAT:
                    setupDefaultLayout();
                    calculateParameters(bitmap);
                    break;
                case TYPE_SPHERE:
                    setupAltLayout();
                    calculateParameters(bitmap);
                    break;
                //detutwins
                case TYPE_DETUTWINS_BASE:
                    // Only sets mode; every geometry field for this type comes from parseInfo.
                    applyDetuTwins();
                    break;

                case TYPE_STEREO:
                    // Reads its size from the bitmap itself, replacing any width and height set
                    // earlier.
                    initThetas(bitmap);
                    break;
                case TYPE_INSTA360:
                    applyInsta360();
                    break;
                case TYPE_REAL3D:
                    applyReal3D();
                    break;
                case TYPE_THETA:
                default:
                    // Example: width 1920, height 960 gives centerX 480, centerY 960 and
                    // halfHeight 480.
                    this.centerX = height / 2;
                    this.centerY = width / 2;
                    this.halfHeight = height / 2;
                    break;
            }

        }
    }


    private void calculateParameters(Bitmap bitmap) {
        // Stores circle.x in centerY, circle.y in halfHeight and the radius in centerX, truncating
        // each to int.
        com.player.util.shape.Circle circle = this.circleDetector.detect(bitmap, this);
        this.centerY = (int) circle.x;
        this.halfHeight = (int) circle.y;
        this.centerX = (int) circle.radius;
    }

    public void initThetas(Bitmap bitmap) {
        this.mode = "thetas";
        this.width = bitmap.getWidth();
        this.height = bitmap.getHeight();
        this.rawWidth = this.width;
        this.rawHeight = this.height;
        this.fovH = 188.6F;
        this.fovV = 186.6F;
        this.thetaStart = -180.0F;
        this.thetaEnd = 89.3F;
        this.phiEnd = 90.898F;
        this.distortion = 0.2F;
        this.phiStart = -85.2F;
        this.phiMin = -90.688F;

        // Fixed layouts exist only for widths 1920, 1280 and 32; any other width keeps its
        // previous centre, crop and leftX/rightX values.
        if (this.width == 1920) {
            this.centerY = 471;
            this.halfHeight = 480;
            this.centerX = 445;
            this.rightX = 1449;
            this.cropX = 477;
            this.leftX = 445;
            this.cropHeight = 960;
            this.cropWidth = 1920;
        } else if (this.width == 1280) {
            this.centerY = 314;
            this.halfHeight = 320;
            this.centerX = 297;
            this.rightX = 967;
            this.cropX = 318;
            this.leftX = 297;
            this.cropHeight = 640;
            this.cropWidth = 1280;
        } else if (this.width == 32) {
            this.centerY = 16;
            this.halfHeight = 16;
            this.centerX = 15;
            this.rightX = 48;
            this.cropX = 16;
            this.leftX = 15;
            this.cropHeight = 32;
            this.cropWidth = 64;
        }
    }

    /**
     * Shifts are added to the current values. With untouched defaults, thetaStart becomes 180 and
     * phiEnd, phiMin and phiStart become -90; with parsed values, each shift applies to the parsed
     * number.
     */
    public void applyInsta360() {
        this.mode = "insta360";
        this.thetaStart += 180.0F;
        this.phiEnd -= 90.0F;
        this.phiMin -= 90.0F;
        this.thetaEnd += 90.0F;
        this.phiStart -= 90.0F;
    }

    public void applyDetuTwins() {
        this.mode = "detutwins";
    }

    /**
     * Adds 180 to whatever thetaStart holds, for example a parsed -180 becomes 0.
     */
    public void applyReal3D() {
        this.thetaStart += 180.0F;
        this.mode = "real3D";
    }

    public MeshRenderer createRenderer() {
        MeshRenderer meshRenderer;

        // Preset to 1 so only the final fallback keeps it; every earlier branch resets it to 0.
        this.rendererFlag = 1;
        // Checked first because TYPE_REAL3D (2005) is also greater than TYPE_THETA and would
        // otherwise get a StereoRenderer.
        if (this.type == TYPE_REAL3D) {
            meshRenderer = new FisheyeRenderer();
            this.rendererFlag = 0;
        } else if (this.rightX > 0 || this.type > TYPE_THETA) {
            meshRenderer = new StereoRenderer();
            this.rendererFlag = 0;
        } else if ((this.fovH > 0.0F) || (this.type == TYPE_FLAT) || (this.type == TYPE_SPHERE)) {
            meshRenderer = new PlaneRenderer();
            this.rendererFlag = 0;
        } else if (this.url == null || this.url.equals("")) {
            meshRenderer = new FrontBackRenderer();
            this.rendererFlag = 0;
        } else {
            meshRenderer = new TiledSphereRenderer();
        }

        return meshRenderer;
    }


    /**
     * Only TYPE_DETUTWINS_BASE, TYPE_INSTA360 and TYPE_REAL3D have a parser; for every other type
     * the string is ignored and no field changes.
     */
    public void parseInfo(String infodata) {
        InfoParser parser = null;
        switch (this.type) {
            case TYPE_DETUTWINS_BASE:
                parser = new DetuTwinsParser();
                break;
            case TYPE_INSTA360:
                parser = new Insta360Parser();
                break;
            case TYPE_REAL3D:
                parser = new Real3DParser();
                break;
        }
        // A fresh parser is created on each call and writes directly into this object's public
        // fields.
        if (parser != null) {
            parser.parse(this, infodata);
        }

    }

}
