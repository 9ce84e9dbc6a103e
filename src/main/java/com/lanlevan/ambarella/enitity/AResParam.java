package com.lanlevan.ambarella.enitity;

/**
 * Reply whose value is in param, e.g. the session token.
 */
public class AResParam extends AResBase {
    /**
     * Null until filled; no default is set here.
     */
    private String param;

    public String getParam() {
        return param;
    }
}
