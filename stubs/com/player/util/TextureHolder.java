// Stand-in for the player's GL texture holder (the real one uploads bitmaps with GLUtils and binds
// them); it keeps the bitmap it is given and reports whether there is one to bind.
package com.player.util;

import android.graphics.Bitmap;

public class TextureHolder {
    public boolean flipTexture;
    Bitmap bitmap;

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void load(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void load(Bitmap bitmap, int index) {
        load(bitmap);
    }

    public boolean bind() {
        if (bitmap == null) {
            return false;
        }
        return true;
    }

    public void draw() {
        bind();
    }

    public void recycle() {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        release();
    }

    public void release() {
        bitmap = null;
    }
}
