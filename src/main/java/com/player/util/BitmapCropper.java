package com.player.util;

import android.graphics.Bitmap;

/**
 * Cuts a rectangle out of a bitmap: new BitmapCropper(bmp).crop(x, y, w, h).toBitmap().
 */
public class BitmapCropper {
    Bitmap bitmap;

    public BitmapCropper(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public BitmapCropper crop(int x, int y, int width, int height) {
        // Each crop replaces the held bitmap, so chained crops are relative to the previous
        // result.
        bitmap = Bitmap.createBitmap(bitmap, x, y, width, height);
        return this;
    }

    public Bitmap toBitmap() {
        return bitmap;
    }
}
