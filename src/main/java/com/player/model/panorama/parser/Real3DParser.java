/*
 * Fills a ProjectionInfo from an underscore-separated string beginning with "2" and holding at
 * least 19 fields. Fields 1 to 18 cover the centre, angles, leftX/rightX, crop, raw size, crop
 * size and field of view. Fixed values are then written to k1 to k4. It does not set mode;
 * ProjectionInfo.applyReal3D does that and later adds 180 to the parsed thetaStart.
 */
package com.player.model.panorama.parser;

import android.util.Log;

import com.player.model.panorama.ProjectionInfo;

public class Real3DParser
        implements InfoParser {


    @Override
    public void parse(ProjectionInfo info, String infodata) {
        // Null or any string whose first character is not '2' returns without logging or changes.
        if ((infodata == null) || (!infodata.startsWith("2"))) {
            return;
        }
        String[] values = null;
        if (infodata.contains("_")) {
            values = infodata.split("_");
        }
        // A string with no underscore also lands here, since values stays null.
        if (values == null || values.length < 19) {
            Log.i("Real3DParse", "Real3D infodata length smaller than 19");
            return;
        }

        // Field 0 is not read; a non-numeric field throws NumberFormatException, leaving the
        // fields before it already written.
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
        info.cropWidth = ((int) Float.parseFloat(values[15]));
        info.cropHeight = ((int) Float.parseFloat(values[16]));
        info.fovH = Float.parseFloat(values[17]);
        info.fovV = Float.parseFloat(values[18]);

        // k5 is left untouched, so it keeps whatever value it already had.
        info.k1 = 1.014F;
        info.k2 = -7.455F;
        info.k3 = 8.474F;
        info.k4 = 0.0183F;

        Log.i("Real3DParse", "Real3DParse info_data parse success");

    }
}
