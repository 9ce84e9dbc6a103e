/*
 * Runnable that hands a screenshot bitmap to the callback held by a ScaledScreenShotForwarder,
 * reading that callback from the forwarder when it runs.
 */
package com.lanlevan.module.panoplayer;

import android.graphics.Bitmap;

class ScaledScreenShotDeliverTask implements Runnable {
    final ScaledScreenShotForwarder owner;
    final Bitmap bitmap;

    ScaledScreenShotDeliverTask(ScaledScreenShotForwarder owner, Bitmap bitmap) {
        this.owner = owner;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        owner.callback.onScreenShot(bitmap);
    }
}
