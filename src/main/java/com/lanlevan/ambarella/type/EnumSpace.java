package com.lanlevan.ambarella.type;

/**
 * Storage space to ask for; the key sent is the constant name in lower case.
 */
public enum EnumSpace {
    /**
     * Sent as "total"; FREE is sent as "free".
     */
    TOTAL,
    FREE
}
