/*
 * Carries one progress report from the player callback to the main thread, where it reaches the
 * controller's listener unchanged.
 */
package com.lanlevan.module.panoplayer;

class PlayerProgressTask implements Runnable {
    final PanoPlayerController controller;
    final int position;
    final int duration;
    final int percent;

    PlayerProgressTask(PanoPlayerController controller, int position, int duration, int percent) {
        this.controller = controller;
        this.position = position;
        this.duration = duration;
        this.percent = percent;
    }

    @Override
    public void run() {
        // Reads the listener when the task runs, so a listener swapped in after posting still
        // receives it.
        controller.listener.onProgressChanged(position, duration, percent);
    }
}
