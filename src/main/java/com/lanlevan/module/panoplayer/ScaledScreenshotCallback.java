/*
 * Shrinks a captured frame toward a requested size and hands it to the caller on the main thread.
 * The frame is encoded to PNG in memory and decoded once for its bounds. It is then decoded again
 * with a sample size from calculateInSampleSize. The original is recycled and the result posted
 * through ScaledScreenshotPostTask.
 */
package com.lanlevan.module.panoplayer;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.player.util.ScreenShotListener;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

class ScaledScreenshotCallback implements ScreenShotListener {
  final DTPanoPlayerSurfaceView view;
  final int width;
  final int height;
  final ScreenShotListener callback;
  
  ScaledScreenshotCallback(DTPanoPlayerSurfaceView view,int width,int height,ScreenShotListener callback) {
    this.view = view;
    this.width = width;
    this.height = height;
    this.callback = callback;
  }
  
  @Override
  public void onScreenShot(Bitmap bitmap) {
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    // PNG is lossless, so the quality value does not change the bytes.
    bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
    ByteArrayInputStream is = new ByteArrayInputStream(baos.toByteArray());
    BitmapFactory.Options options = new BitmapFactory.Options();
    // first pass reads only the image bounds
    options.inJustDecodeBounds = true;
    BitmapFactory.decodeStream(is, null, options);
    options.inJustDecodeBounds = false;
    options.inSampleSize = DTPanoPlayerSurfaceView.calculateInSampleSize(options, width, height);
    // The bounds pass consumed the stream; reset returns it to the first byte so the second decode
    // reads the whole image.
    is.reset();
    Bitmap scaled = BitmapFactory.decodeStream(is, null, options);
    // The original can be recycled here because the scaled copy was decoded from the PNG bytes,
    // not from it.
    if (!bitmap.isRecycled()) {
      bitmap.recycle();
    }
    DTPanoPlayerSurfaceView.mainHandler.post(new ScaledScreenshotPostTask(this,scaled));
  }
}
