/*
 * Holds settings as a list of string maps and finds one setting by its lower-cased enum name,
 * checking the maps in list order.
 */
package com.lanlevan.ambarella.enitity;

import com.lanlevan.ambarella.type.EnumSetting;

import java.util.List;
import java.util.Locale;
import java.util.Map;

public class AResAllSetting extends AResBase {
    private List<Map<String, String>> param;

    /**
     * Returns the value from the first map that has the key; VIDEO_QUALITY is looked up as
     * "video_quality". Returns null if param is null, empty or has no such key.
     */
    public String getValue(EnumSetting key) {
        if (null != param && 0 != param.size()) {
            for (int i = 0; i < param.size(); i++) {
                Map<String, String> map = param.get(i);
                if (map.containsKey(key.name().toLowerCase(Locale.US))) {
                    return map.get(key.name().toLowerCase(Locale.US));
                }
            }
        }
        return null;
    }

}
