/*
 * Gives each request or event type a fixed integer code, so a name can be turned into a number
 * with getCode or the code field. fromCode turns a number back into a name. The codes are mostly
 * grouped by category in their upper byte, such as 0x1xx for session and 0x5xx for file commands.
 */
package com.lanlevan.ambarella;

public enum MsgId {
    SYSTEM_GET_SETTING(0x01),
    SYSTEM_SET_SETTING(0x02),
    SYSTEM_GET_ALL_CURRENT_SETTINGS(0x03),
    SYSTEM_FORMAT(0x04),
    SYSTEM_GET_SPACE(0x05),
    SYSTEM_GET_NUMB_FILES(0x06),
    SYSTEM_NOTIFICATION(0x07),
    SYSTEM_BURNIN_FW(0x08),
    SYSTEM_GET_SINGLE_SETTING_OPTIONS(0x09),
    SYSTEM_PUT_GPS_INFO(0x0a),
    SYSTEM_GET_DEVICE_INFO(0x0b),
    SYSTEM_SET_PASSWD(0x107),
    SYSTEM_POWER_MANAGE(0x0c),
    SYSTEM_GET_BATTERY_LEVEL(0x0d),
    SYSTEM_ZOOM(0x0e),
    SYSTEM_ZOOM_INFO(0x0f),
    SYSTEM_CHANGE_BITRATE(0x10),

    SESSION_START_SESSION(0x101),
    SESSION_STOP_SESSION(0x102),
    SESSION_RESET_VF(0x103),
    SESSION_STOP_VF(0x104),
    SESSION_SET_CLNT_INFO(0x105),

    VIDEO_START_RECORD(0x201),
    VIDEO_STOP_RECORD(0x202),
    VIDEO_GET_RECORD_TIME(0x203),
    VIDEO_FORCE_SPLIT(0x0204),

    PHOTO_TAKE_PHOTO(0x301),
    PHOTO_CONTINUE_CAPTURE_STOP(0x302),

    MEDIA_GET_THUMB(0x401),
    MEDIA_GET_MEDIA_INFO(0x402),
    MEDIA_SET_MEDIA_ATTRIBUTE(0x403),

    FILE_DEL_FILE(0x501),
    FILE_LS(0x502),
    FILE_CD(0x503),
    FILE_PWD(0x504),
    FILE_GET_FILE(0x505),
    FILE_PUT_FILE(0x506),
    FILE_CANCEL_FILE_XFER(0x507),
    FILE_MKDIR(0x509),

    WIFI_RESTART(0x601),
    WIFI_SET_WIFI_SETTING(0x602),
    WIFI_GET_WIFI_SETTING(0x603),
    WIFI_STOP(0x604),
    WIFI_START(0x605),
    WIFI_GET_WIFI_STATUS(0x606),
    QUERY_SESSION_HOLDER(0x701),

    LENS_PARAM(0x801),

    DETU_AUTO_POWER_OFF(0x803);

    /**
     * The integer that fromCode compares against. Each constant holds a distinct value.
     */
    public int code;

    private MsgId(int code) {
        this.code = code;
    }

    /**
     * Reads the code field, so passing null throws a NullPointerException.
     */
    public static int getCode(MsgId msgId) {
        return msgId.code;
    }

    /**
     * Scans the constants in declaration order and returns the one whose code matches. An unknown
     * value such as 0x700 returns null, so callers must check for null.
     */
    public static MsgId fromCode(int code) {
        for (MsgId id : MsgId.values()) {
            if (id.code == code) {
                return id;
            }
        }
        return null;
    }
}
