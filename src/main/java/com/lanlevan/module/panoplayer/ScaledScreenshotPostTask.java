/*
 * Runnable that passes the scaled bitmap to the caller's listener held by its owner;
 * ScaledScreenshotCallback posts it to the main thread.
 */
package com.lanlevan.module.panoplayer;

import android.graphics.Bitmap;

class ScaledScreenshotPostTask implements Runnable {
  final ScaledScreenshotCallback owner;
  final Bitmap bitmap;
  
  ScaledScreenshotPostTask(final ScaledScreenshotCallback owner,final Bitmap bitmap) {
    this.owner = owner;
    this.bitmap = bitmap;
  }
  
  @Override
  public void run() {
    this.owner.callback.onScreenShot(this.bitmap);    
  }
}
