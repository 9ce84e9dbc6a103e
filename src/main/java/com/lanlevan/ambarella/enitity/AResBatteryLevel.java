/*
 * Turns a battery reading string into an int and maps the type string to a power source.
 */
package com.lanlevan.ambarella.enitity;

import com.lanlevan.ambarella.type.EnumPowerSource;

public class AResBatteryLevel extends AResBase {

    private String param;
    private String type;
    private EnumPowerSource powerSource;

    /**
     * Throws NumberFormatException if param is null or is not a decimal integer.
     */
    public int getBatteryLevel() {
        return Integer.parseInt(param);
    }

    public EnumPowerSource getPowerSource() {
        return EnumPowerSource.fromName(type);
    }

}
