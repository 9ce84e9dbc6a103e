/*
 * Receives the player's unscaled screenshot and posts a ScreenshotPostTask to the shared
 * main-thread handler, so the caller's listener runs on the main thread.
 */
package com.lanlevan.module.panoplayer;

import android.graphics.Bitmap;

import com.player.util.ScreenShotListener;

class ScreenshotCallback implements ScreenShotListener {
  final DTPanoPlayerSurfaceView view;
  final ScreenShotListener callback;
  
  ScreenshotCallback(final DTPanoPlayerSurfaceView view,final ScreenShotListener callback) {
    this.view = view;
    this.callback = callback;
  }
  
  @Override
  public void onScreenShot(final Bitmap bitmap) {
    DTPanoPlayerSurfaceView.mainHandler.post(new ScreenshotPostTask(this,bitmap));    
  }
}
