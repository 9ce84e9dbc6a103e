package com.lanlevan.module.net.core;

public class NetConstants {
    public static final String API_URL = "https://www.test.vendor.example/api/mobile2/";

    public static final String KEY_IDENTIFIER = "identifier";
    public static final String KEY_APP_VERSION = "appversion";
    public static final String KEY_MOBILE_DEVICE = "mobiledevice";
    public static final String KEY_MOBILE_SYSTEM = "mobilesystem";
    public static final String KEY_USER_CODE = "usercode";
    public static final String KEY_LAST_ID = "lastid";
    public static final String KEY_PAGE_SIZE = "pagesize";



    /**
     * The API base (a setting: the start command and the tests point it at the web server stand-in);
     * {@link #apiPath()} follows a changed BASE_URL.
     */
    public static String BASE_URL = "https://www.vendor.example";

    public static String apiPath() {
        return BASE_URL + "/api/mobile2/";
    }
}
