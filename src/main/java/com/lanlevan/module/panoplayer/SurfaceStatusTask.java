/*
 * Delivers a PlayerStatus to the surface view's panoPlayerListener, and skips delivery if that
 * field is null when the task runs.
 */
package com.lanlevan.module.panoplayer;

class SurfaceStatusTask implements Runnable {
    final DTPanoPlayerSurfaceView view;
    final PlayerStatus status;

    SurfaceStatusTask(DTPanoPlayerSurfaceView view, PlayerStatus status) {
        this.view = view;
        this.status = status;
    }

    @Override
    public void run() {
        if (view.panoPlayerListener != null) {
            view.panoPlayerListener.onStatusChanged(status);
        }
    }
}
