/*
 * Camera model with no protocol address, no preview URL and no SSID prefixes. As a result, SSID
 * matching always fails and `getPreviewXmlConfigContent` returns null. Its template has only three
 * %s slots and no device attribute, so the photo and video builders are overridden to pass three
 * arguments. One instance is created lazily with double-checked locking.
 */
package com.lanlevan.sp.hardware.camera;

import com.lanlevan.sp.hardware.CameraEntry;
import com.lanlevan.sp.hardware.ICamera;

public class RICOHThetaCamera extends ICamera {

    private static RICOHThetaCamera instance;

    public static final String playXMLConfig = "<DetuVr>" + "<settings init='pano1' initmode='default' enablevr='false' title=''"
            + " /><scenes><scene name='pano1' title='' thumburl=''>" + "<preview url='%s'/>" + "<image type='%s' url='%s'/>"
            + "<view hlookat='0' vlookat='0' fov='65' vrfov='90' vrz='0.5' righteye='0' fovmax='130' defovmax='95' viewmode='default'/>" + "</scene></scenes></DetuVr>";

    @Override
    public String getProtocolAddress() {
        // Null rather than an address; callers must handle null.
        return null;
    }

    @Override
    public String getPreviewUrl() {
        return null;
    }

    /**
     * Protected, so outside the package and subclasses the shared instance is reached through
     * `get`.
     */
    protected RICOHThetaCamera() {
    }

    public static RICOHThetaCamera get() {
        if (instance == null) {
            synchronized (RICOHThetaCamera.class) {
                if (instance == null) {
                    instance = new RICOHThetaCamera();
                }
            }
        }
        return instance;
    }

    @Override
    protected String[] getSSIDArray() {
        // With no prefixes, the loop in `isCameraDeviceBySsid` never runs, so it returns false for
        // every SSID.
        return new String[] {};
    }

    @Override
    public CameraEntry getName() {
        return CameraEntry.RICOH_THETA_S;
    }

    @Override
    public String getDisplayName() {
        return "RICOH THETA-S";
    }

    @Override
    public int getDeviceIndex() {
        // Maps to DEVICE_NORMAL, but that code never reaches this template because it has no
        // device slot.
        return UPLOAD_INDEX_THETA;
    }

    @Override
    public String getPlayerXmlConfigContent() {
        return playXMLConfig;
    }

    @Override
    public String getPreviewXmlConfigContent() {
        // Overridden to null instead of formatting the template with the null preview URL.
        return null;
    }

    @Override
    public String getPlayPhotoXmlConfigContent(String filePath) {
        // Passes image type, escaped path and an empty preview slot to match the template's three
        // placeholders.
        return String.format(getPlayerXmlConfigContent(), "", "sphere", encoding(filePath));
    }

    @Override
    public String getPlayVideoXmlConfigContent(String filePath) {
        return String.format(getPlayerXmlConfigContent(), "", "video", encoding(filePath));
    }
}
