package com.lanlevan.ambarella;

/**
 * void callback
 */
public interface VoidCallback {
    /**
     * has done!
     */
    void onDone();
}
