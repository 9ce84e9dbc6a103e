/*
 * Base for camera models. Each subclass supplies Wi-Fi SSID prefixes, a player XML template, a
 * preview URL and an upload index. `isCameraDeviceBySsid` matches a network name against the
 * prefixes. The three config builders fill the template with `String.format`, always in the order
 * preview URL (left empty), image type, media URL and device code. The device code is derived from
 * the upload index.
 */
package com.lanlevan.sp.hardware;

import android.text.TextUtils;

import java.util.Locale;

public abstract class ICamera {

    /**
     * Player device codes written into the template's device attribute; only `getPlayImageDevice`
     * chooses among them.
     */
    private static final int DEVICE_NORMAL = 0;
    private static final int DEVICE_SPHERE800 = 1;
    private static final int DEVICE_TWOSPHERE = 2000;
    private static final int DEVICE_SPHEREDETUTWINS = 2002;
    private static final int DEVICE_SPHERETHETAS = 2003;
    private static final int DEVICE_SPHEREINSTA360 = 2004;
    private static final int DEVICE_TWIN360_A = 3001;

    public static final String TAG = ICamera.class.getSimpleName();

    /**
     * Values subclasses return from `getDeviceIndex`; `getPlayImageDevice` turns them into device
     * codes.
     */
    public static final int UPLOAD_INDEX_SPHERE800 = 1;
    public static final int UPLOAD_INDEX_THETA = 2;
    public static final int UPLOAD_INDEX_KODAK360 = 3;
    public static final int UPLOAD_INDEX_INSTA360 = 4;
    public static final int UPLOAD_INDEX_SPHERE_S = 5;
    public static final int UPLOAD_INDEX_TWIN_N = 6;
    public static final int UPLOAD_INDEX_THETA_S = 7;
    public static final int UPLOAD_INDEX_TWIN_A = 8;
    public static final int UPLOAD_INDEX_F4 = 9;

    public abstract String getPlayerXmlConfigContent();

    public abstract String getProtocolAddress();

    public abstract String getPreviewUrl();

    /**
     * Prefixes are compared case-insensitively against the start of the SSID.
     */
    protected abstract String[] getSSIDArray();

    public abstract CameraEntry getName();

    public abstract String getDisplayName();

    public abstract int getDeviceIndex();

    public boolean isCameraDeviceBySsid(String ssid) {
        if (!TextUtils.isEmpty(ssid)) {
            // Double quotes are removed anywhere in the name before lowercasing, so
            // "\"Sphere-A1\"" becomes "sphere-a1" and matches the prefix "sphere-".
            String ssidLowerCase = ssid.replaceAll("\"", "").toLowerCase(Locale.getDefault());
            for (String item : getSSIDArray()) {
                if (ssidLowerCase.startsWith(item.toLowerCase(Locale.getDefault()))) {
                    return true;
                }
            }
        }

        // A null or empty SSID, or an empty prefix array, ends here with false.
        return false;
    }

    // Maps the upload index of this camera to the player's device type.
    public int getPlayImageDevice() {
        // UPLOAD_INDEX_THETA, UPLOAD_INDEX_KODAK360, UPLOAD_INDEX_INSTA360 and any unknown index
        // all give DEVICE_NORMAL. F4 shares DEVICE_SPHERE800 with the Sphere indexes, and both
        // Twin indexes give DEVICE_SPHEREDETUTWINS.
        if (getDeviceIndex() == UPLOAD_INDEX_SPHERE800 || getDeviceIndex() == UPLOAD_INDEX_SPHERE_S) {
            return DEVICE_SPHERE800;
        } else if (getDeviceIndex() == UPLOAD_INDEX_THETA) {
            return DEVICE_NORMAL;
        } else if (getDeviceIndex() == UPLOAD_INDEX_TWIN_N) {
            return DEVICE_SPHEREDETUTWINS;
        } else if (getDeviceIndex() == UPLOAD_INDEX_TWIN_A) {
            return DEVICE_SPHEREDETUTWINS;
        } else if (getDeviceIndex() == UPLOAD_INDEX_F4) {
            return DEVICE_SPHERE800;
        }

        return DEVICE_NORMAL;
    }

    public String getPreviewXmlConfigContent() {
        // The preview URL is inserted without `encoding`, unlike the file paths in the two methods
        // below.
        return String.format(getPlayerXmlConfigContent(), "", "video", getPreviewUrl(), getPlayImageDevice());
    }

    public String getPlayPhotoXmlConfigContent(String filePath) {
        // The path is escaped so quotes or angle brackets in it cannot break the single-quoted XML
        // attribute.
        return String.format(getPlayerXmlConfigContent(), "", "sphere", encoding(filePath), getPlayImageDevice());
    }

    public String getPlayVideoXmlConfigContent(String filePath) {
        return String.format(getPlayerXmlConfigContent(), "", "video", encoding(filePath), getPlayImageDevice());
    }

    // Escapes XML special characters of the trimmed string.
    protected static String encoding(String str) {
        // Null gives an empty string, and surrounding whitespace is trimmed before escaping; " a&b
        // " becomes "a&amp;b".
        if (str == null)
            return "";
        StringBuilder result = new StringBuilder();
        String filtered = str == null ? "" : str.trim();
        for (int i = 0; i < filtered.length(); i++) {
            switch (filtered.charAt(i)) {
                case '"':
                    result.append("&quot;");
                    break;
                case '&':
                    result.append("&amp;");
                    break;
                case '\'':
                    result.append("&apos;");
                    break;
                case '<':
                    result.append("&lt;");
                    break;
                case '>':
                    result.append("&gt;");
                    break;
                default:
                    result.append(filtered.charAt(i));
            }
        }
        return result.toString();
    }

    /**
     * Does nothing here; subclasses may override it to free resources.
     */
    public void release() {

    }
}
