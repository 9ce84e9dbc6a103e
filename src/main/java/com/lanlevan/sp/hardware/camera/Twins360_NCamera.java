/*
 * Variant of `Sphere800Camera` that keeps its protocol address and RTSP preview URL. It supplies
 * its own template, identity values and a single SSID prefix, and one instance is created lazily
 * with double-checked locking.
 */
package com.lanlevan.sp.hardware.camera;

import com.lanlevan.sp.hardware.CameraEntry;

public class Twins360_NCamera extends Sphere800Camera {

    /**
     * The device slot is %s, not %d; formatting the int device code through %s still writes its
     * decimal text, for example 2002.
     */
    public static final String playXMLConfig = "<DetuVr>   "
            + "<settings init=\"pano1\" initmode=\"default\"  enablevr=\"false\"  title=\"\"/>"
            + "<scenes>" + "\t<scene name=\"pano1\"  title=\"\"   thumburl=\"\"   >"
            + "<preview url=\"%s\" type=\"CUBESTRIP\" /><image type = '%s' url ='%s' device = '%s' a= '1.014' b = '-7.455' c = '8.474' d = '0.0183' rz='-90'  />" +
            " </scene>" + "</scenes></DetuVr>";

    /**
     * Matched as a lowercase prefix, so any SSID starting "twin-n" in any case matches.
     */
    private static final String[] SSIDS = new String[] { "TWIN-N" };

    protected Twins360_NCamera() {
    }

    private static Twins360_NCamera instance;

    public static Twins360_NCamera get() {
        if (instance == null) {
            synchronized (Twins360_NCamera.class) {
                if (instance == null) {
                    instance = new Twins360_NCamera();
                }
            }
        }
        return instance;
    }

    @Override
    protected String[] getSSIDArray() {
        return SSIDS;
    }

    @Override
    public CameraEntry getName() {
        return CameraEntry.DETU_TWIN_360_N;
    }

    @Override
    public String getDisplayName() {
        return "DETU Twin 360N";
    }

    @Override
    public int getDeviceIndex() {
        // Maps to DEVICE_SPHEREDETUTWINS in `getPlayImageDevice`, the same code as the Twin A
        // model.
        return UPLOAD_INDEX_TWIN_N;
    }

    @Override
    public String getPlayerXmlConfigContent() {
        return playXMLConfig;
    }
}
