/*
 * Camera model whose protocol address and live preview URL are built from `SocketWorker`'s device
 * IP and control port. Its template has four slots: preview, image type, URL and a %d device code.
 * One instance is created lazily with double-checked locking.
 */
package com.lanlevan.sp.hardware.camera;

import com.lanlevan.ambarella.SocketWorker;
import com.lanlevan.sp.hardware.CameraEntry;
import com.lanlevan.sp.hardware.ICamera;

public class Twins360_ACamera extends ICamera {

    public static final String PANOPLAYER_TEMPLATE = "<DetuVr>" + "<settings init='pano1' initmode='default' enablevr='false' title=''"
            + " /><scenes><scene name='pano1' title='' thumburl=''>" + "<preview url='%s' type='CUBESTRIP' />"
            + "<image type='%s' url='%s' device='%d' a='0.00' b='0.00' c='0.00'/>"
            + "<view hlookat='180' vlookat='90' fov='106' defovmax='95' vrfov='95' vrz='0.5' righteye='0.1' gyroEnable='false' viewmode='fisheye' />" + "</scene></scenes></DetuVr>";

    private static Twins360_ACamera instance;

    public static Twins360_ACamera get() {
        if (instance == null) {
            synchronized (Twins360_ACamera.class) {
                if (instance == null) {
                    instance = new Twins360_ACamera();
                }
            }
        }
        return instance;
    }

    @Override
    protected String[] getSSIDArray() {
        // Either prefix matches case-insensitively, so "twin_a" or "TWIN_A..." both match.
        return new String[] { "VR3601009", "Twin_A" };
    }

    @Override
    public CameraEntry getName() {
        return CameraEntry.DETU_TWIN_360_A;
    }

    @Override
    public String getDisplayName() {
        return "DETU Twin 360A";
    }

    @Override
    public int getDeviceIndex() {
        // `getPlayImageDevice` maps this index to DEVICE_SPHEREDETUTWINS, so the device attribute
        // becomes 2002.
        return UPLOAD_INDEX_TWIN_A;
    }

    @Override
    public String getProtocolAddress() {
        // Gives "ip:port" joined with a colon, whereas `Sphere800Camera` returns only a host.
        return SocketWorker.DEVICE_IP + ":" + SocketWorker.PORT_CONTROL;
    }

    @Override
    public String getPreviewUrl() {
        // Uses the device IP with the default RTSP port and the path "/live".
        return "rtsp://" + SocketWorker.DEVICE_IP + "/live";
    }

    @Override
    public String getPlayerXmlConfigContent() {
        return PANOPLAYER_TEMPLATE;
    }
}
