/*
 * Posted by PanoPlayOnLoaded to tell the controller's current listener, on the main thread, that
 * loading finished.
 */
package com.lanlevan.module.panoplayer;

class PlayerLoadedTask implements Runnable {
    final PanoPlayerController controller;

    PlayerLoadedTask(PanoPlayerController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.listener.onLoaded();
    }
}
