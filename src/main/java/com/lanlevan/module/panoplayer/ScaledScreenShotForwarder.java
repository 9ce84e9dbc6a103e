/*
 * Shrinks a player screenshot before passing it on. The bitmap is encoded to PNG in memory, and
 * its bounds are read without decoding pixels. The controller then picks a sample size for the
 * requested width and height, and the PNG is decoded again at that size. The result is posted to
 * the main thread through ScaledScreenShotDeliverTask.
 */
package com.lanlevan.module.panoplayer;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.player.util.ScreenShotListener;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

class ScaledScreenShotForwarder implements ScreenShotListener {
    final PanoPlayerController owner;
    final int width;
    final int height;
    final ScreenShotListener callback;

    ScaledScreenShotForwarder(PanoPlayerController owner, int width, int height, ScreenShotListener callback) {
        this.owner = owner;
        this.width = width;
        this.height = height;
        this.callback = callback;
    }

    @Override
    public void onScreenShot(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        ByteArrayInputStream bytesIn = new ByteArrayInputStream(baos.toByteArray());
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(bytesIn, null, options);
        options.inJustDecodeBounds = false;
        options.inSampleSize = PanoPlayerController.calculateInSampleSize(options, width, height);
        // Rewinds the byte stream to its start; a ByteArrayInputStream needs no mark for this, so
        // the second decode reads the whole PNG again.
        bytesIn.reset();
        Bitmap scaled = BitmapFactory.decodeStream(bytesIn, null, options);
        if (!bitmap.isRecycled()) {
            bitmap.recycle();
        }
        PanoPlayerController.mainHandler.post(new ScaledScreenShotDeliverTask(this, scaled));
    }
}
