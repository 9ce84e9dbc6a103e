/*
 * Maps a video error status to a ResultCode for the surface view's panoPlayerListener, in the same
 * way as PlayerVideoErrorTask.
 */
package com.lanlevan.module.panoplayer;

import com.player.panoplayer.PanoPlayer;

class SurfaceVideoErrorTask implements Runnable {
    final DTPanoPlayerSurfaceView view;
    final PanoPlayer.PanoPlayerErrorStatus status;

    SurfaceVideoErrorTask(DTPanoPlayerSurfaceView view, PanoPlayer.PanoPlayerErrorStatus status) {
        this.view = view;
        this.status = status;
    }

    @Override
    public void run() {
        ResultCode resultCode = null;
        // Network and format are the only statuses reported; every other status ends the run with
        // no callback.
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
            view.panoPlayerListener.onError(resultCode);
        }
    }
}
