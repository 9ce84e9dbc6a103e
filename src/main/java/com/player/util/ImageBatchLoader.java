package com.player.util;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads a list of image URIs through Universal Image Loader and reports each finished one to the
 * listener. Empty or null URIs are skipped.
 */
public class ImageBatchLoader {
    final ImageLoadListener listener;
    final List<String> uris = new ArrayList<String>();

    public ImageBatchLoader(ImageLoadListener listener) {
        this.listener = listener;
    }

    public void add(String uri) {
        if (uri != null && !uri.isEmpty()) {
            uris.add(uri);
        }
    }

    public void start() {
        // Each URI starts its own load, so completions can arrive in any order.
        for (String uri : uris) {
            ImageLoader.getInstance().loadImage(uri, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    listener.onLoadingComplete(imageUri, view, loadedImage);
                }
            });
        }
    }
}
