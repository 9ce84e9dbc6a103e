/*
 * Holds device description strings, such as brand, model, chip, API version, media folder and
 * firmware version and build date, each with a plain getter and no setter.
 */
package com.lanlevan.ambarella.enitity;

public class AResDeviceInfo extends AResBase {
     /**
      * The fields are package-private and nothing in this class assigns them. Each getter returns
      * null until other code fills the field, so callers must handle null for every one.
      */
     String brand;
     String model;
     String chip;
     String app_type;
     String api_ver;
     String media_folder;
     String http;
     String auth;
     String manufacturer;
     String camera_type;
     String machine_id;
     String fw_version;
     String fw_build_date;

    public String getBrand() {
        return brand;
    }

    public String getModel() {
        return model;
    }

    public String getChip() {
        return chip;
    }

    public String getApp_type() {
        return app_type;
    }

    public String getApi_ver() {
        return api_ver;
    }

    public String getMedia_folder() {
        return media_folder;
    }

    public String getHttp() {
        return http;
    }

    public String getAuth() {
        return auth;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public String getCamera_type() {
        return camera_type;
    }

    public String getMachine_id() {
        return machine_id;
    }

    public String getFw_version() {
        return fw_version;
    }

    public String getFw_build_date() {
        return fw_build_date;
    }
}
