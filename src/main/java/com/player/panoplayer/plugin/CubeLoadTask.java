package com.player.panoplayer.plugin;

import android.graphics.Bitmap;

import com.player.core.EventTask;

/**
 * Hands one loaded cube image to the cube model: index 0 is the preview, 1-6 the front, back,
 * left, right, up and down faces. An URI matching none of them is dropped.
 */
class CubeLoadTask implements EventTask {
    final CubePlugin plugin;
    final String uri;
    final Bitmap bitmap;

    CubeLoadTask(CubePlugin plugin, String uri, Bitmap bitmap) {
        this.plugin = plugin;
        this.uri = uri;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        // The array position is the index given to setFace, so this order must match the faces of
        // the model.
        String[] order = {plugin.previewpath, plugin.fronturl, plugin.backurl, plugin.lefturl,
                plugin.righturl, plugin.upurl, plugin.downurl};
        for (int i = 0; i < order.length; i++) {
            // Only the first match is used; a URL shared by two slots fills only the lower index.
            if (uri.equals(order[i])) {
                plugin.model.setFace(i, bitmap);
                return;
            }
        }
    }
}
