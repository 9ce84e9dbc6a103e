package com.player.util;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Called once for each image of an ImageBatchLoader that finished loading.
 */
public interface ImageLoadListener {
    /**
     * imageUri tells which added URI finished, so one listener can tell images apart.
     */
    void onLoadingComplete(String imageUri, View view, Bitmap loadedImage);
}
