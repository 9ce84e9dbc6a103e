package com.lanlevan.ambarella;

import android.text.TextUtils;

import java.io.File;

class PathUtils {
    /**
     * retrieve filename, which exclude storage path, from the DCIM absolute name!
     * */
    public static String getFileName(String absoluteName) {
        // Null and empty input both return null.
        if(absoluteName != null && !TextUtils.isEmpty(absoluteName)) {
            // With no separator lastIndexOf is -1, so the whole string is returned.
            return absoluteName.substring(absoluteName.lastIndexOf(File.separator)+1);
        }
        return null;
    }
}
