package com.lanlevan.module.panoplayer;

/**
 * Passes the plugin's third value through as the percent argument.
 */
class PlayerProgressTask implements Runnable {
    final PanoPlayerController controller;
    final int position;
    final int duration;
    final int newInt;

    PlayerProgressTask(PanoPlayerController controller, int position, int duration, int newInt) {
        this.controller = controller;
        this.position = position;
        this.duration = duration;
        this.newInt = newInt;
    }

    @Override
    public void run() {
        controller.listener.onProgressChanged(position, duration, newInt);
    }
}
