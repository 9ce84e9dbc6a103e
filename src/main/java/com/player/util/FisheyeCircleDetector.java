package com.player.util;

import android.graphics.Bitmap;

import com.player.model.panorama.ProjectionInfo;
import com.player.util.shape.Circle;

/**
 * Finds the image circle of a fisheye picture: the bounding box of the pixels brighter than the
 * dark surround gives the centre and the radius. A picture with no bright pixel keeps the circle
 * the info's layout already holds (centre centerY, halfHeight; radius centerX).
 */
public class FisheyeCircleDetector {
    static final int THRESHOLD = 30;

    public Circle detect(Bitmap bitmap, ProjectionInfo info) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        // Samples every step-th row and column: a 2048-pixel short side gives step 4, so the box
        // can be off by up to 3 pixels.
        int step = Math.max(1, Math.min(w, h) / 512);
        int minX = w, maxX = -1, minY = h, maxY = -1;
        int[] row = new int[w];
        for (int y = 0; y < h; y += step) {
            bitmap.getPixels(row, 0, w, 0, y, w, 1);
            for (int x = 0; x < w; x += step) {
                int c = row[x];
                // Weighted luminance in 0..255 from red, green and blue; alpha is ignored.
                int lum = (((c >> 16) & 0xff) * 299 + ((c >> 8) & 0xff) * 587 + (c & 0xff) * 114) / 1000;
                if (lum > THRESHOLD) {
                    if (x < minX) minX = x;
                    if (x > maxX) maxX = x;
                    if (y < minY) minY = y;
                    if (y > maxY) maxY = y;
                }
            }
        }
        if (maxX < 0) {
            return new Circle(info.centerY, info.halfHeight, info.centerX);
        }
        // The larger side of the box is taken as the diameter, so a circle cut off at one edge
        // keeps its full radius.
        float radius = Math.max(maxX - minX, maxY - minY) / 2.0f;
        return new Circle((minX + maxX) / 2.0f, (minY + maxY) / 2.0f, radius);
    }
}
