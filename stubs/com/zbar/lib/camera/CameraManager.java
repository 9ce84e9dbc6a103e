// Stand-in for zbar's com.zbar.lib.camera.CameraManager (not served): the device camera. Its
// preview frames (NV21) are made from the picture file named by framePicture (read again when it
// names another picture); when unset (null, the default) or empty, each frame is a blank gray
// 640x480 picture.
package com.zbar.lib.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Handler;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.Arrays;

public final class CameraManager {
   /** Path of the picture the camera "sees"; null or empty gives a blank gray frame. */
   public static String framePicture;
   /** Delay of an autofocus cycle, as a camera takes to focus. */
   private static final long AUTOFOCUS_INTERVAL_MS = 1500L;

   private static CameraManager cameraManager;

   private Point cameraResolution;
   private byte[] frame;
   private boolean previewing;
   private String loadedPicture;

   public static void init(Context context) {
      if (cameraManager == null) {
         cameraManager = new CameraManager();
      }
   }

   public static CameraManager get() {
      return cameraManager;
   }

   public void openDriver(SurfaceHolder holder) throws IOException {
      if (frame != null) {
         return;
      }
      load();
   }

   /** Makes the frame from the picture the setting names now (the camera sees what is before it). */
   private void load() throws IOException {
      loadedPicture = framePicture;
      if (framePicture == null || framePicture.isEmpty()) {
         cameraResolution = new Point(640, 480);
         frame = new byte[640 * 480 * 3 / 2];
         Arrays.fill(frame, (byte) 128);
         return;
      }
      Bitmap picture;
      try (java.io.FileInputStream in = new java.io.FileInputStream(framePicture)) {
         picture = BitmapFactory.decodeStream(in);
      }
      if (picture == null) {
         throw new IOException("cannot read frame picture " + framePicture);
      }
      int width = picture.getWidth();
      int height = picture.getHeight();
      int[] pixels = new int[width * height];
      picture.getPixels(pixels, 0, width, 0, 0, width, height);
      // NV21: the luminance plane, then interleaved chroma (neutral gray)
      byte[] nv21 = new byte[width * height + 2 * ((width + 1) / 2) * ((height + 1) / 2)];
      for (int i = 0; i < pixels.length; ++i) {
         int r = (pixels[i] >> 16) & 0xff;
         int g = (pixels[i] >> 8) & 0xff;
         int b = pixels[i] & 0xff;
         nv21[i] = (byte) ((66 * r + 129 * g + 25 * b + 128 >> 8) + 16);
      }
      Arrays.fill(nv21, width * height, nv21.length, (byte) 128);
      cameraResolution = new Point(width, height);
      frame = nv21;
   }

   public Point getCameraResolution() {
      return cameraResolution;
   }

   public void startPreview() {
      previewing = frame != null;
   }

   public void stopPreview() {
      previewing = false;
   }

   public void closeDriver() {
      previewing = false;
      frame = null;
   }

   public void openLight() {
      // no flash on this stand-in
   }

   public void offLight() {
      // no flash on this stand-in
   }

   /**
    * One shot: hands the next preview frame to the handler as (what, width, height, data). A new
    * picture named meanwhile (of the same size) is what the camera sees from then on.
    */
   public void requestPreviewFrame(Handler handler, int what) {
      if (previewing && handler != null) {
         if (!java.util.Objects.equals(loadedPicture, framePicture)) {
            try {
               load();
            } catch (IOException e) {
               return;
            }
         }
         handler.obtainMessage(what, cameraResolution.x, cameraResolution.y, frame.clone()).sendToTarget();
      }
   }

   /** Sends the message once focusing completes. */
   public void requestAutoFocus(Handler handler, int what) {
      if (previewing && handler != null) {
         handler.sendEmptyMessageDelayed(what, AUTOFOCUS_INTERVAL_MS);
      }
   }
}
