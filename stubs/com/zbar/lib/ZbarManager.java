// Stand-in for zbar's com.zbar.lib.ZbarManager (native zbar decoder, not served): hands the
// luminance plane on to zxing core's decoding.
package com.zbar.lib;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

public class ZbarManager {

   /**
    * Decodes the (cropped) luminance plane of a YUV frame of w x h; returns the symbol's text, or
    * null when nothing is found.
    */
   public String decode(byte[] data, int w, int h, boolean isCrop, int x, int y, int cw, int ch) {
      PlanarYUVLuminanceSource source = isCrop
            ? new PlanarYUVLuminanceSource(data, w, h, x, y, cw, ch, false)
            : new PlanarYUVLuminanceSource(data, w, h, 0, 0, w, h, false);
      try {
         return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
      } catch (NotFoundException e) {
         return null;
      }
   }
}
