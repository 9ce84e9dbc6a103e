/*
 * Captures position, duration and percent at construction and passes them unchanged to the surface
 * view's panoPlayerListener when it runs.
 */
package com.lanlevan.module.panoplayer;

class SurfaceProgressTask implements Runnable {
    final DTPanoPlayerSurfaceView view;
    final int position;
    final int duration;
    final int percent;

    SurfaceProgressTask(DTPanoPlayerSurfaceView view, int position, int duration, int percent) {
        this.view = view;
        this.position = position;
        this.duration = duration;
        this.percent = percent;
    }

    @Override
    public void run() {
        view.panoPlayerListener.onProgressChanged(position, duration, percent);
    }
}
