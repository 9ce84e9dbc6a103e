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
     * Not final, but API_PATH is computed once at class load, so changing it later does not affect
     * API_PATH.
     */
    public static String BASE_URL = "https://www.vendor.example";
    public static final String API_PATH = BASE_URL + "/api/mobile2/";
}
