package com.lanlevan.ambarella.enitity;

/**
 * Thumbnail reply: size is the byte count the data channel then carries.
 */
public class AResThumb extends AResBase {
    private long size;

    public long getSize() {
        return size;
    }
}
