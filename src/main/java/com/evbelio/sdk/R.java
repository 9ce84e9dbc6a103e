package com.evbelio.sdk;

public final class R {

    public static final class string {
        public static final int app_name = 0x7f060036;
        public static final int error_camera_response = 2131099897;

        public static final int CODE_CMD_UNKNOW = 2131099859;
        public static final int CODE_NETWORK_EXCEPTION = CODE_CMD_UNKNOW + 1;//2131099860;
        public static final int CODE_PARSE_EXCEPTION = CODE_NETWORK_EXCEPTION + 1;//2131099861;
        public static final int WIFIAPP_RET_BATTERY_LOW = CODE_PARSE_EXCEPTION + 1;//2131099862;
        public static final int WIFIAPP_RET_CMD_NOTFOUND = WIFIAPP_RET_BATTERY_LOW + 1;//2131099863;
        public static final int WIFIAPP_RET_DELETE_FAILED = WIFIAPP_RET_CMD_NOTFOUND + 1;//2131099864;
        public static final int WIFIAPP_RET_DISCONNECT = WIFIAPP_RET_DELETE_FAILED + 1;//2131099865;
        public static final int WIFIAPP_RET_EXIF_ERR = WIFIAPP_RET_DISCONNECT + 1;//2131099866;
        public static final int WIFIAPP_RET_FAIL = WIFIAPP_RET_EXIF_ERR + 1;//2131099867;
        public static final int WIFIAPP_RET_FILE_ERROR = WIFIAPP_RET_FAIL + 1;//2131099868;
        public static final int WIFIAPP_RET_FILE_LOCKED = WIFIAPP_RET_FILE_ERROR + 1;//2131099869;
        public static final int WIFIAPP_RET_FOLDER_FULL = WIFIAPP_RET_FILE_LOCKED + 1;//2131099870;
        public static final int WIFIAPP_RET_FW_INVALID_STG = WIFIAPP_RET_FOLDER_FULL + 1;//2131099871;
        public static final int WIFIAPP_RET_FW_OFFSET = WIFIAPP_RET_FW_INVALID_STG + 1;//2131099872;
        public static final int WIFIAPP_RET_FW_READ2_ERR = WIFIAPP_RET_FW_OFFSET + 1;//2131099873;
        public static final int WIFIAPP_RET_FW_READ_CHK_ERR = WIFIAPP_RET_FW_READ2_ERR + 1;//2131099874;
        public static final int WIFIAPP_RET_FW_READ_ERR = WIFIAPP_RET_FW_READ_CHK_ERR + 1;//2131099875;
        public static final int WIFIAPP_RET_FW_WRITE_CHK_ERR = WIFIAPP_RET_FW_READ_ERR + 1;//2131099876;
        public static final int WIFIAPP_RET_FW_WRITE_ERR = WIFIAPP_RET_FW_WRITE_CHK_ERR + 1;//2131099877;
        public static final int WIFIAPP_RET_MIC_OFF = WIFIAPP_RET_FW_WRITE_ERR + 1;//2131099878;
        public static final int WIFIAPP_RET_MIC_ON = WIFIAPP_RET_MIC_OFF + 1;//2131099879;
        public static final int WIFIAPP_RET_MOVIE_FULL = WIFIAPP_RET_MIC_ON + 1;//2131099880;
        public static final int WIFIAPP_RET_MOVIE_SLOW = WIFIAPP_RET_MOVIE_FULL + 1;//2131099881;
        public static final int WIFIAPP_RET_MOVIE_WR_ERROR = WIFIAPP_RET_MOVIE_SLOW + 1;//2131099882;
        public static final int WIFIAPP_RET_NOBUF = WIFIAPP_RET_MOVIE_WR_ERROR + 1;//2131099883;
        public static final int WIFIAPP_RET_NOFILE = WIFIAPP_RET_NOBUF + 1;//2131099884;
        public static final int WIFIAPP_RET_OK = WIFIAPP_RET_NOFILE + 1;//2131099885;
        public static final int WIFIAPP_RET_PAR_ERR = WIFIAPP_RET_OK + 1;//2131099886;
        public static final int WIFIAPP_RET_POWER_OFF = WIFIAPP_RET_PAR_ERR + 1;//2131099887;
        public static final int WIFIAPP_RET_RECORD_STARTED = WIFIAPP_RET_POWER_OFF + 1;//2131099888;
        public static final int WIFIAPP_RET_RECORD_STOPPED = WIFIAPP_RET_RECORD_STARTED + 1;//2131099889;
        public static final int WIFIAPP_RET_REMOVE_BY_USER = WIFIAPP_RET_RECORD_STOPPED + 1;//2131099890;
        public static final int WIFIAPP_RET_STATE_ERR = WIFIAPP_RET_REMOVE_BY_USER + 1;//2131099891;
        public static final int WIFIAPP_RET_STORAGE_FULL = WIFIAPP_RET_STATE_ERR + 1;//2131099892;
    }
}
