/*
 * Maps a video-plugin error status to a ResultCode on the main thread and hands it to the
 * controller's listener.
 */
package com.lanlevan.module.panoplayer;

import com.player.panoplayer.PanoPlayer;

class PlayerVideoErrorTask implements Runnable {
    final PanoPlayerController controller;
    final PanoPlayer.PanoPlayerErrorStatus status;

    PlayerVideoErrorTask(PanoPlayerController controller, PanoPlayer.PanoPlayerErrorStatus status) {
        this.controller = controller;
        this.status = status;
    }

    @Override
    public void run() {
        ResultCode resultCode = null;
        // Only the network and format statuses have a ResultCode; any other status ends the run
        // with no callback.
        switch (status) {
            case ERRORSTATUS_NERWORK:
                resultCode = ResultCode.NETWORK;
                break;
            case ERRORSTATUS_FORMAT:
                resultCode = ResultCode.FORMAT;
                break;
            default:
                break;
        }
        if (resultCode != null) {
            controller.listener.onError(resultCode);
        }
    }
}
