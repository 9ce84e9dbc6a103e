/*
 * Callbacks that the controller and its posted tasks deliver for loading, progress, status and
 * errors.
 */
package com.lanlevan.module.panoplayer;

public interface PlayerListener {
    void onProgressChanged(int position, int duration, int percent);

    void onStatusChanged(PlayerStatus playerStatus);

    void onError(ResultCode resultCode);

    void onLoading();

    void onLoaded();
}
