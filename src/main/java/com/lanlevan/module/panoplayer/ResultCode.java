package com.lanlevan.module.panoplayer;

/**
 * Outcome of a play request reported to a PlayerListener.
 */
public enum ResultCode {
    /**
     * SUCCESS is the only outcome that is not a failure.
     */
    SUCCESS, DATA_INVALID, URL_EMPTY, NETWORK, FORMAT
}
