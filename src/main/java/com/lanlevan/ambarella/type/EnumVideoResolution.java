/*
 * Lists the supported video modes, named by width, height, frame rate and aspect ratio, and gives
 * a readable label for each.
 */
package com.lanlevan.ambarella.type;

public enum EnumVideoResolution {

    /**1920x1080 30P 16:9*/
    T1920_1080_30P_16_9,
    /**1280x720 60P 16:9*/
    T1280_720_60P_16_9,
    /**1280x720 30P 16:9*/
    T1280_720_30P_16_9,
    /**848x480 60P 16:9*/
    T848_480_60P_16_9,
    /**848x480 30P 16:9*/
    T848_480_30P_16_9,
    /**432x240 120P 16:9*/
    T432_240_120P_16_9;

    /**
     * Maps each constant to its label by a switch that covers all six constants. For example,
     * T848_480_60P_16_9 gives "848x480 60P 16:9". Switching on a null argument throws
     * NullPointerException.
     */
    public static String toDisplayString(EnumVideoResolution videoResolution){
        String result = null;
        switch (videoResolution){
            case T1920_1080_30P_16_9:result = "1920x1080 30P 16:9";break;
            case T1280_720_60P_16_9:result = "1280x720 60P 16:9";break;
            case T1280_720_30P_16_9:result = "1280x720 30P 16:9";break;
            case T848_480_60P_16_9:result = "848x480 60P 16:9";break;
            case T848_480_30P_16_9:result = "848x480 30P 16:9";break;
            case T432_240_120P_16_9:result = "432x240 120P 16:9";break;
        }
        return result;
    }

}
