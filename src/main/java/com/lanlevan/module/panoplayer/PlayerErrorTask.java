/*
 * Converts a player error code into a ResultCode on the main thread and reports it to whatever
 * listener the controller holds when the task runs.
 */
package com.lanlevan.module.panoplayer;

import com.player.panoplayer.PanoPlayer;

class PlayerErrorTask implements Runnable {
    final PanoPlayerController controller;
    final PanoPlayer.PanoPlayerErrorCode code;

    PlayerErrorTask(PanoPlayerController controller, PanoPlayer.PanoPlayerErrorCode code) {
        this.controller = controller;
        this.code = code;
    }

    @Override
    public void run() {
        ResultCode resultCode = null;
        // The three empty-data codes all become DATA_INVALID, and PANO_PLAY_SUCCESS is reported
        // through onError as SUCCESS; any code not listed is dropped without a callback.
        switch (code) {
            case PANO_PLAY_MANAGER_DATA_IS_EMPTY:
            case PANO_SETTING_DATA_IS_EMPTY:
            case PANO_PANORAMALIST_IS_EMPTY:
                resultCode = ResultCode.DATA_INVALID;
                break;
            case PANO_PLAY_URL_IS_EMPTY:
                resultCode = ResultCode.URL_EMPTY;
                break;
            case PANO_PLAY_SUCCESS:
                resultCode = ResultCode.SUCCESS;
                break;
            default:
                break;
        }
        if (resultCode != null) {
            controller.listener.onError(resultCode);
        }
    }
}
