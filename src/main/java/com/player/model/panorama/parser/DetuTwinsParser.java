/*
 * Fills a ProjectionInfo from an underscore-separated string whose first field is version 2, 3 or
 * 4. Fields 1 to 14 map to the centre, angle, leftX/rightX, crop offset and raw size values in
 * every version. The later fields and the fixed coefficients depend on the version. Rejected input
 * only logs and leaves the object unchanged. A non-numeric field makes Float.parseFloat throw a
 * NumberFormatException after earlier fields have already been written.
 */
package com.player.model.panorama.parser;

import android.util.Log;

import com.player.model.panorama.ProjectionInfo;

public class DetuTwinsParser implements InfoParser {


    @Override
    public void parse(ProjectionInfo info, String infodata) {
        if (infodata == null) {
            Log.e("DetuTwinsParse", "detutwins infodata is null");
            return;
        }
        // The prefix includes the underscore, so a string such as "20_..." is rejected here.
        if (!infodata.startsWith("2_") && !infodata.startsWith("3_") && !infodata.startsWith("4_")) {
            Log.e("DetuTwinsParse", "detutwins infodata is error");
            return;
        }
        // split drops trailing empty strings, so trailing underscores do not count as fields, and
        // fields past index 18 are ignored.
        String[] values = infodata.split("_");
        // versions 2 and 3 carry two extra crop values and need 19 fields
        if (values.length < 18 || (!infodata.startsWith("4_") && values.length < 19)) {
            Log.i("DetuTwinsParse", "detutwins infodata length smaller than 18");
        } else if ((int) Float.parseFloat(values[0]) >= 2) {
            int feature = (int) Float.parseFloat(values[0]);
            info.centerX = (int) Float.parseFloat(values[1]);
            info.centerY = (int) Float.parseFloat(values[2]);
            info.halfHeight = (int) Float.parseFloat(values[3]);
            info.thetaStart = Float.parseFloat(values[4]);
            info.thetaEnd = Float.parseFloat(values[5]);
            info.phiEnd = Float.parseFloat(values[6]);
            info.leftX = (int) Float.parseFloat(values[7]);
            info.rightX = (int) Float.parseFloat(values[8]);
            info.cropX = (int) Float.parseFloat(values[9]);
            info.distortion = Float.parseFloat(values[10]);
            info.phiStart = Float.parseFloat(values[11]);
            info.phiMin = Float.parseFloat(values[12]);
            info.rawWidth = (int) Float.parseFloat(values[13]);
            info.rawHeight = (int) Float.parseFloat(values[14]);
            // Version 4 carries no crop size, so cropWidth and cropHeight keep their previous
            // values, and field 17 feeds k3 below instead.
            if (feature == 4) {
                info.fovH = Float.parseFloat(values[15]);
                info.fovV = Float.parseFloat(values[16]);
            } else {
                info.cropWidth = (int) Float.parseFloat(values[15]);
                info.cropHeight = (int) Float.parseFloat(values[16]);
                info.fovH = Float.parseFloat(values[17]);
                info.fovV = Float.parseFloat(values[18]);
            }
            // Each version sets all five coefficients, replacing earlier values; only version 4
            // takes one from the string.
            switch (feature) {
                case 2:
                    info.k1 = 1.014F;
                    info.k2 = -7.455F;
                    info.k3 = 8.474F;
                    info.k4 = 0.0183F;
                    info.k5 = 0.0007F;
                    break;
                case 3:
                    info.k1 = 0.0F;
                    info.k2 = 0.0F;
                    info.k3 = 0.0F;
                    info.k4 = 0.0F;
                    info.k5 = 0.0F;
                    break;
                case 4:
                    info.k1 = 0.0F;
                    info.k2 = 0.0F;
                    info.k3 = Float.parseFloat(values[17]);
                    info.k4 = 0.0F;
                    info.k5 = 0.0F;
                    break;
            }
            Log.i("DetuTwinsParse", "detutwins info_data parse success");
        }
    }
}
