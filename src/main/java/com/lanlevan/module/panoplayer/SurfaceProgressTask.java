package com.lanlevan.module.panoplayer;

/**
 * Carries one progress sample; the third value goes to the listener's percent argument unchanged.
 */
class SurfaceProgressTask implements Runnable {
    final DTPanoPlayerSurfaceView view;
    final int position;
    final int duration;
    final int newInt;

    SurfaceProgressTask(DTPanoPlayerSurfaceView view, int position, int duration, int newInt) {
        this.view = view;
        this.position = position;
        this.duration = duration;
        this.newInt = newInt;
    }

    @Override
    public void run() {
        view.panoPlayerListener.onProgressChanged(position, duration, newInt);
    }
}
