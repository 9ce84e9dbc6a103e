/*
 * Fills a ProjectionInfo from an underscore-separated string beginning with "2". Fields 1 to 14
 * are read in the same order DetuTwinsParser uses. The field of view, k1 to k4 and yawOffset are
 * fixed values. Anything not matching returns silently with no change, but a non-numeric field
 * throws NumberFormatException partway through.
 */
package com.player.model.panorama.parser;

import android.util.Log;

import com.player.model.panorama.ProjectionInfo;

public class Insta360Parser
        implements InfoParser {


    @Override
    public void parse(ProjectionInfo info, String infodata) {
        // Only the first character is checked, so "20_..." also passes; null returns before any
        // access.
        if ((infodata == null) || (!infodata.startsWith("2"))) {
            return;
        }
        String[] values = null;
        if (infodata.contains("_")) {
            values = infodata.split("_");
        }
        // Needs at least 15 fields, indices 0 to 14, and field 0 is never read. A string without
        // an underscore leaves values null and changes nothing.
        if (values != null && values.length >= 15) {
            Log.i("Insta360Parse", "Insta360 infodata length smaller than 14");
            info.centerX = ((int) Float.parseFloat(values[1]));
            info.centerY = ((int) Float.parseFloat(values[2]));
            info.halfHeight = ((int) Float.parseFloat(values[3]));
            info.thetaStart = Float.parseFloat(values[4]);
            info.thetaEnd = Float.parseFloat(values[5]);
            info.phiEnd = Float.parseFloat(values[6]);
            info.leftX = ((int) Float.parseFloat(values[7]));
            info.rightX = ((int) Float.parseFloat(values[8]));
            info.cropX = ((int) Float.parseFloat(values[9]));
            info.distortion = Float.parseFloat(values[10]);
            info.phiStart = Float.parseFloat(values[11]);
            info.phiMin = Float.parseFloat(values[12]);
            info.rawWidth = ((int) Float.parseFloat(values[13]));
            info.rawHeight = ((int) Float.parseFloat(values[14]));
            // k5, cropWidth and cropHeight are left as they were.
            info.fovH = 236.0F;
            info.fovV = 192.0F;
            info.k1 = 1.014F;
            info.k2 = -5.955F;
            info.k3 = 8.474F;
            info.k4 = 0.0183F;
            info.yawOffset = -90.0F;
        }
    }
}
