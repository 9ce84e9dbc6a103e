/*
 * Delivers a mapped PlayerStatus to the controller's listener on the main thread.
 */
package com.lanlevan.module.panoplayer;

class PlayerStatusTask implements Runnable {
    final PanoPlayerController controller;
    final PlayerStatus status;

    PlayerStatusTask(PanoPlayerController controller, PlayerStatus status) {
        this.controller = controller;
        this.status = status;
    }

    @Override
    public void run() {
        // Needed because PluginVideoOnStatusChanged posts even when no listener is set.
        if (controller.listener != null) {
            controller.listener.onStatusChanged(status);
        }
    }
}
