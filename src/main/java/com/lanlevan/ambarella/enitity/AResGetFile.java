package com.lanlevan.ambarella.enitity;

/**
 * Get-file reply: size is the byte count the data channel then carries.
 */
public class AResGetFile extends AResBase {
    private long size;

    /**
     * A long, so byte counts beyond 2 GiB still fit.
     */
    public long getSize() {
        return size;
    }
}
