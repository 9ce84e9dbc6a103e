/*
 * Runnable posted to the main thread by ScreenshotCallback; it passes the bitmap unchanged to the
 * caller's listener.
 */
package com.lanlevan.module.panoplayer;

import android.graphics.Bitmap;

class ScreenshotPostTask implements Runnable {
  final ScreenshotCallback owner;
  final Bitmap bitmap;
  
  ScreenshotPostTask(final ScreenshotCallback owner,final Bitmap bitmap) {
    this.owner = owner;
    this.bitmap = bitmap;
  }
  
  @Override
  public void run() {
    owner.callback.onScreenShot(bitmap);
  }
}
