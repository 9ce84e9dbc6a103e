/*
 * Maps a Wi‑Fi SSID or a numeric device index to one of six camera singletons. It also checks a
 * camera's index against three Novatek-protocol indexes, picks a command set per camera and cuts a
 * version out of a firmware string. Both lookups test the cameras in the same fixed order and
 * return the first that matches, so an earlier camera wins if two would match. With no match, they
 * return null.
 */
package com.lanlevan.sp;

import android.text.TextUtils;

import com.lanlevan.sp.hardware.ICamera;
import com.lanlevan.sp.hardware.camera.F4Camera;
import com.lanlevan.sp.hardware.camera.RICOHThetaCamera;
import com.lanlevan.sp.hardware.camera.Sphere800Camera;
import com.lanlevan.sp.hardware.camera.Sphere_SCamera;
import com.lanlevan.sp.hardware.camera.Twins360_ACamera;
import com.lanlevan.sp.hardware.camera.Twins360_NCamera;
import com.lanlevan.sp.hardware.camera.cmd.CmdsCamera;
import com.lanlevan.sp.hardware.camera.cmd.CmdsFixed;

import java.util.Locale;

class CameraManager {
    /**
     * 通过SSID指定相机
     */
    public static ICamera isCameraDeviceBySSID(String ssid) {
        ICamera camera = null;
        // A null or empty ssid skips every check and returns null.
        if (!TextUtils.isEmpty(ssid)) {
            // Quotes are stripped and the SSID is lowercased with the default locale before
            // matching, so a quoted "Cam" is tested as cam.
            ssid = ssid.replaceAll("\"", "").toLowerCase(Locale.getDefault());
            if (Sphere_SCamera.get().isCameraDeviceBySsid(ssid)) {
                camera = Sphere_SCamera.get();
            } else if (Sphere800Camera.get().isCameraDeviceBySsid(ssid)) {
                camera = Sphere800Camera.get();
            } else if (RICOHThetaCamera.get().isCameraDeviceBySsid(ssid)) {
                camera = RICOHThetaCamera.get();
            } else if (Twins360_NCamera.get().isCameraDeviceBySsid(ssid)) {
                camera = Twins360_NCamera.get();
            } else if (Twins360_ACamera.get().isCameraDeviceBySsid(ssid)) {
                camera = Twins360_ACamera.get();
            } else if (F4Camera.get().isCameraDeviceBySsid(ssid)) {
                camera = F4Camera.get();
            }
        }
        return camera;
    }

    public static ICamera getCameraByIndex(int index) {
        if (Sphere_SCamera.get().getDeviceIndex() == index) {
            return Sphere_SCamera.get();
        }
        if (Sphere800Camera.get().getDeviceIndex() == index) {
            return Sphere800Camera.get();
        }
        if (RICOHThetaCamera.get().getDeviceIndex() == index) {
            return RICOHThetaCamera.get();
        }
        if (Twins360_NCamera.get().getDeviceIndex() == index) {
            return Twins360_NCamera.get();
        }
        if (Twins360_ACamera.get().getDeviceIndex() == index) {
            return Twins360_ACamera.get();
        }
        if (F4Camera.get().getDeviceIndex() == index) {
            return F4Camera.get();
        }
        return null;
    }

    /**
     * 判断当前相机协议是否完全符合novatek
     */
    public static boolean usedNovatekProtocol(ICamera mCamera) {
        // mCamera must not be null; only the Sphere800, Sphere_S and Twin_N index constants count.
        return mCamera.getDeviceIndex() == ICamera.UPLOAD_INDEX_SPHERE800 || mCamera.getDeviceIndex() == ICamera.UPLOAD_INDEX_SPHERE_S
                || mCamera.getDeviceIndex() == ICamera.UPLOAD_INDEX_TWIN_N;
    }

    public static CmdsCamera getCameraCmds(ICamera mCamera) {
        // Cameras are compared by identity with the singletons. Sphere800 gets a plain CmdsCamera;
        // Sphere_S, Twins360_N and F4 get CmdsFixed; any other camera gets null.
        if (Sphere800Camera.get() == mCamera) {
            return new CmdsCamera();
        }
        if (Sphere_SCamera.get() == mCamera) {
            return new CmdsFixed();
        }
        if (Twins360_NCamera.get() == mCamera) {
            return new CmdsFixed();
        }
        if (F4Camera.get() == mCamera) {
            return new CmdsFixed();
        }
        return null;
    }

    /**
     * Takes the text after the last underscore and drops its first character: for example,
     * "FW_V12" gives "12". With no underscore, it returns an empty string. firmVersion must be
     * non-null and must have at least one character after its last underscore, or the second
     * substring throws.
     */
    public static String getCameraFwVersion(String firmVersion) {
        String version = "";
        if (firmVersion.contains("_")) {
            String versionCode = firmVersion.substring(firmVersion.lastIndexOf("_") + 1, firmVersion.length());
            version = versionCode.substring(1, versionCode.length());
        }
        return version;
    }
}
