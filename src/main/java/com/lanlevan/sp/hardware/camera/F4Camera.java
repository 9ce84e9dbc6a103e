/*
 * Camera model built on `Sphere_SCamera`, so it inherits the protocol address and RTSP preview URL
 * defined in `Sphere800Camera`. It supplies its own template, SSID prefixes, name and upload
 * index, and one instance is created lazily with double-checked locking in `get`.
 */
package com.lanlevan.sp.hardware.camera;

import com.lanlevan.sp.hardware.CameraEntry;

public class F4Camera extends Sphere_SCamera {
    public static final String playXMLConfig = "<DetuVr>"
            + "<settings init='pano1' initmode='default' enablevr='false' title=''"
            + " /><scenes><scene name='pano1' title='' thumburl=''>"
            + "<preview url='%s' type='CUBESTRIP' />"
            + "<image type='%s' url='%s' device='%d' a='0.00' b='0.00' c='0.00'/>"
            + "<view hlookat='180' vlookat='90' fov='106' defovmax='95' vrfov='95' vrz='0.5' righteye='0.1' gyroEnable='false' viewmode='fisheye' />"
            + "</scene></scenes></DetuVr>";

    private static F4Camera instance;

    public static F4Camera get() {
        if (instance == null) {
            synchronized (F4Camera.class) {
                if (instance == null) {
                    instance = new F4Camera();
                }
            }
        }
        return instance;
    }

    @Override
    public String getPlayerXmlConfigContent() {
        return playXMLConfig;
    }

    @Override
    protected String[] getSSIDArray() {
        // Both sides are lowercased, so an SSID starting "SPHERE-S" in any case matches here as
        // well as "f4-".
        return new String[] { "f4-", "Sphere-S" };
    }

    @Override
    public CameraEntry getName() {
        return CameraEntry.DETU_F4;
    }

    @Override
    public String getDisplayName() {
        return "DETU F4";
    }

    @Override
    public int getDeviceIndex() {
        // `getPlayImageDevice` maps this index to DEVICE_SPHERE800, so the template's device
        // attribute becomes 1.
        return UPLOAD_INDEX_F4;
    }
}
