/*
 * Lists the result codes as named constants, with ZERO for 0 and negative values for errors.
 * fromCode turns a received number back into its constant.
 */
package com.lanlevan.ambarella;

public enum RvalCode {
    ZERO(0),
    UNKNOWN(-1),
    SESSION_START_FAILURE(-3),
    INVALID_TOKEN(-4),
    REACH_MAX_CLNT(-5),
    JSON_PACKAGE_ERROR(-7),
    JSON_PACKAGE_TIMEOUT(-8),
    JSON_SYNTAX_ERROR(-9),
    INVALID_OPTION_VCALUE(-13),
    INVALID_OPERATION(-14),
    HDMI_INSERTED(-16),
    NO_MORE_SPACE(-17),
    CARD_PROTECTED(-18),
    NO_MORE_MEMORY(-19),
    PIV_NOT_ALLOWED(-20),
    SYSTEM_BUSY(-21),
    APP_NOT_READY(-22),
    OPERATION_UNSUPPORTED(-23),
    INVALID_TYPE(-24),
    INVALID_PARAM(-25),
    INVALID_PATH(-26),
    DIR_EXIST(-27),
    PERMISSION_DENIED(-28),
    AUTHENTICATION_FAILED(-29),
    CARD_REMOVED(-30),
    SOCKET_IS_NOT_CONNECTED(-100),
    COMMAND_SEND_ERROR(-101),
    JSON_TO_DATA_ERROR(-102),
    READ_TIMEOUT(-103),;

    /**
     * Reads the code field, so passing null throws a NullPointerException.
     */
    public static int getCode(RvalCode rvalCode) {
        return rvalCode.code;
    }

    /**
     * Scans the constants linearly. A value with no constant, such as -2 or -6, returns null
     * rather than UNKNOWN.
     */
    public static RvalCode fromCode(int code) {
        for (RvalCode rc : RvalCode.values()) {
            if (rc.code == code) {
                return rc;
            }
        }
        return null;
    }

        public int code;

    private RvalCode(int code) {
        this.code = code;
    }
}
