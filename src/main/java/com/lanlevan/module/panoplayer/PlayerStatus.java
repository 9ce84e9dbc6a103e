package com.lanlevan.module.panoplayer;

/**
 * Video playback states reported to a PlayerListener.
 */
public enum PlayerStatus {
    /**
     * Each constant is one state a listener can receive.
     */
    PLAYING, PAUSE, STOP, FINISH, BUFFEREMPTY
}
