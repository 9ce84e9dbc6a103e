/*
 * Uses the same code-to-ResultCode mapping as PlayerErrorTask, but sends the result to the surface
 * view's panoPlayerListener instead of the controller's listener.
 */
package com.lanlevan.module.panoplayer;

import com.player.panoplayer.PanoPlayer;

class SurfaceErrorTask implements Runnable {
    final DTPanoPlayerSurfaceView view;
    final PanoPlayer.PanoPlayerErrorCode code;

    SurfaceErrorTask(DTPanoPlayerSurfaceView view, PanoPlayer.PanoPlayerErrorCode code) {
        this.view = view;
        this.code = code;
    }

    @Override
    public void run() {
        ResultCode resultCode = null;
        // Empty manager, setting or panorama-list data all give DATA_INVALID, and a success code
        // still arrives through onError; other codes are dropped.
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
            view.panoPlayerListener.onError(resultCode);
        }
    }
}
