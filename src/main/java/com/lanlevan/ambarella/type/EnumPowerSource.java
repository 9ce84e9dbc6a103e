/*
 * Lists the power source kinds and finds one from a lower-case name.
 */
package com.lanlevan.ambarella.type;

public enum EnumPowerSource {
    ADAPTER,BATTERY;

    public static EnumPowerSource fromName(String str){
        for(EnumPowerSource powerSource:EnumPowerSource.values()){
            // Exact comparison with the lower-cased constant name: "battery" matches BATTERY, but
            // "Battery" or null returns null.
            if(powerSource.name().toLowerCase().equals(str)){
                return powerSource;
            }
        }
        return null;
    }
}
