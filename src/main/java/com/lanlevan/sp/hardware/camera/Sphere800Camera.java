/*
 * Camera model that also serves as the parent of `Sphere_SCamera` and `Twins360_NCamera`. Those
 * subclasses keep its protocol address and preview URL and swap in their own identity values. The
 * address and preview stream are derived from `CmdsCamera` URLs. The template carries a %d device
 * slot filled from `getPlayImageDevice`. One instance is created lazily with double-checked
 * locking.
 */
package com.lanlevan.sp.hardware.camera;

import com.lanlevan.sp.hardware.camera.cmd.CmdsCamera;
import com.lanlevan.sp.hardware.CameraEntry;
import com.lanlevan.sp.hardware.ICamera;

public class Sphere800Camera extends ICamera {

    public static final String URL_HEARTBEAT = "http://192.168.1.254?custom=1&cmd=3019";

    public static final String playXMLConfig = "<DetuVr>"
            + "<settings init='pano1' initmode='default' enablevr='false' title=''"
            + " /><scenes><scene name='pano1' title='' thumburl=''>"
            + "<preview url='%s' type='CUBESTRIP' />"
            + "<image type='%s' url='%s' device='%d' a='0.00' b='0.00' c='0.00'/>"
            + "<view hlookat='180' vlookat='90' fov='106' defovmax='95' vrfov='95' vrz='0.5' righteye='0.1' gyroEnable='false' viewmode='fisheye' />"
            + "</scene></scenes></DetuVr>";

    private static final String TAG = Sphere800Camera.class.getSimpleName();

    /**
     * Matched case-insensitively as prefixes; every shown subclass overrides `getSSIDArray`, so
     * these apply only to this class.
     */
    private static final String[] SSIDS = new String[] { "sphere-", "sphere_" };

    private static Sphere800Camera instance;

    /**
     * Protected so subclasses can extend it, while outside code gets the shared instance from
     * `get`.
     */
    protected Sphere800Camera() {
    }

    public static Sphere800Camera get() {
        if (instance == null) {
            synchronized (Sphere800Camera.class) {
                if (instance == null) {
                    instance = new Sphere800Camera();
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
        return CameraEntry.DETU_SPHERE_800;
    }

    @Override
    public String getDisplayName() {
        return "DETU Sphere 800";
    }

    @Override
    public int getDeviceIndex() {
        return UPLOAD_INDEX_SPHERE800;
    }

    @Override
    public String getProtocolAddress() {
        // Returns only the host part of `URL_WIFI`, dropping scheme, port and path.
        return android.net.Uri.parse(CmdsCamera.URL_WIFI).getHost();
    }

    @Override
    public String getPreviewUrl() {
        return CmdsCamera.httpRoot().replace("http:", "rtsp:") + "/XXX.mov";
    }

    @Override
    public String getPlayerXmlConfigContent() {
        return playXMLConfig;
    }
}
