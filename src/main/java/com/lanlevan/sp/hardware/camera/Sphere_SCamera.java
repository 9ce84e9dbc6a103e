/*
 * Variant of `Sphere800Camera` that changes only its name, display name, SSID prefixes and upload
 * index. It keeps the parent's template, protocol address and RTSP preview URL, and has its own
 * lazily created instance.
 */
package com.lanlevan.sp.hardware.camera;

import com.lanlevan.sp.hardware.CameraEntry;

public class Sphere_SCamera extends Sphere800Camera {

    private static final String TAG = Sphere_SCamera.class.getSimpleName();

    /**
     * These prefixes replace the parent's, so a "sphere-" network does not match this class.
     */
    private static final String[] SSIDS = new String[] { "spheres-", "spheres_" };

    private static Sphere_SCamera instance;

    public static Sphere_SCamera get() {
        if (instance == null) {
            synchronized (Sphere_SCamera.class) {
                if (instance == null) {
                    instance = new Sphere_SCamera();
                }
            }
        }
        return instance;
    }

    @Override
    public CameraEntry getName() {
        return CameraEntry.DETU_SPHERE_S;
    }

    @Override
    protected String[] getSSIDArray() {
        return SSIDS;
    }

    @Override
    public int getDeviceIndex() {
        // Maps to DEVICE_SPHERE800 as the parent's index does, so the player device code stays the
        // same.
        return UPLOAD_INDEX_SPHERE_S;
    }

    @Override
    public String getDisplayName() {
        return "DETU Sphere S";
    }
}
