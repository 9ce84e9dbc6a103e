/*
 * Posted by ScreenShotForwarder so that the captured bitmap reaches the caller's
 * ScreenShotListener on the main thread.
 */
package com.lanlevan.module.panoplayer;

import android.graphics.Bitmap;

class ScreenShotDeliverTask implements Runnable {
    final ScreenShotForwarder owner;
    final Bitmap bitmap;

    ScreenShotDeliverTask(ScreenShotForwarder owner, Bitmap bitmap) {
        this.owner = owner;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        owner.callback.onScreenShot(bitmap);
    }
}
