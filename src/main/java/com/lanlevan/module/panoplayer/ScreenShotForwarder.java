package com.lanlevan.module.panoplayer;

import android.graphics.Bitmap;

import com.player.util.f;

/**
 * Moves a finished screenshot onto the main thread before it reaches the caller's callback.
 */
class ScreenShotForwarder implements f {
    final PanoPlayerController owner;
    final f callback;

    ScreenShotForwarder(PanoPlayerController owner, f callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void a(Bitmap bitmap) {
        PanoPlayerController.mainHandler.post(new ScreenShotDeliverTask(this, bitmap));
    }
}
