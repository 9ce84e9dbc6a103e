/*
 * Wraps a caller's ScreenShotListener so that the player's screenshot result is reposted to the
 * main thread before delivery.
 */
package com.lanlevan.module.panoplayer;

import android.graphics.Bitmap;

import com.player.util.ScreenShotListener;

class ScreenShotForwarder implements ScreenShotListener {
    final PanoPlayerController owner;
    final ScreenShotListener callback;

    ScreenShotForwarder(PanoPlayerController owner, ScreenShotListener callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onScreenShot(Bitmap bitmap) {
        // The bitmap passes through unchanged; the task reads the callback from this forwarder
        // when it runs.
        PanoPlayerController.mainHandler.post(new ScreenShotDeliverTask(this, bitmap));
    }
}
