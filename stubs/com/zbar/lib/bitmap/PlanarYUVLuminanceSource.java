// Stand-in for zbar's com.zbar.lib.bitmap.PlanarYUVLuminanceSource (not served): wraps zxing
// core's PlanarYUVLuminanceSource (a final class) for the thumbnail of a decoded crop.
package com.zbar.lib.bitmap;

public final class PlanarYUVLuminanceSource {
   private final com.google.zxing.PlanarYUVLuminanceSource source;

   public PlanarYUVLuminanceSource(byte[] yuvData, int dataWidth, int dataHeight, int left, int top, int width, int height, boolean reverseHorizontal) {
      this.source = new com.google.zxing.PlanarYUVLuminanceSource(yuvData, dataWidth, dataHeight, left, top, width, height, reverseHorizontal);
   }

   public int[] renderThumbnail() {
      return source.renderThumbnail();
   }

   public int getThumbnailWidth() {
      return source.getThumbnailWidth();
   }

   public int getThumbnailHeight() {
      return source.getThumbnailHeight();
   }
}
