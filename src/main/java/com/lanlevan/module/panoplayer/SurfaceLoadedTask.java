/*
 * Runnable that tells the surface view's panoPlayerListener that loading finished, reading that
 * field when it runs.
 */
package com.lanlevan.module.panoplayer;

class SurfaceLoadedTask implements Runnable {
    final DTPanoPlayerSurfaceView view;

    SurfaceLoadedTask(DTPanoPlayerSurfaceView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.panoPlayerListener.onLoaded();
    }
}
