/*
 * Runs on the decode thread's looper and turns camera preview frames into decoded text. Message 4
 * carries a frame with its width and height. The first width*height bytes are rotated 90 degrees
 * clockwise and passed to the decoder with the activity's crop rectangle. A result goes back to
 * the capture handler as message 2 and a miss as message 3, and a JPEG thumbnail of the crop is
 * saved when the activity asks for it. Message 5 quits the looper, which ends the thread.
 */
package valvavia.lanlevan.com.ui.scanner;

import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zbar.lib.ZbarManager;
import com.zbar.lib.bitmap.PlanarYUVLuminanceSource;

import java.io.File;
import java.io.FileOutputStream;

final class DecodeHandler extends Handler {
   ActivityScanner activity = null;

   DecodeHandler(ActivityScanner scannerActivity) {
      this.activity = scannerActivity;
   }

   @Override
   public void handleMessage(Message msg) {
      switch(msg.what) {
      case 4:
         this.decodeFrame((byte[])msg.obj, msg.arg1, msg.arg2);
         break;
      case 5:
         // Quitting lets DecodeThread.run return, so the join in quitSynchronously completes.
         Looper.myLooper().quit();
      }

   }

   private void decodeFrame(byte[] frameData, int width, int height) {
      // The output is the same size as the input, but only the first width*height bytes are
      // filled; the rest stay zero.
      byte[] rotatedData = new byte[frameData.length];

      // rotate the frame 90 degrees clockwise
      for(int y = 0; y < height; ++y) {
         for(int x = 0; x < width; ++x) {
            // Pixel (x, y) moves to row x, column height-1-y of a frame that is height wide and
            // width tall. With width 4 and height 3, source index 0 at (0, 0) goes to index 2, and
            // source index 11 at (3, 2) goes to 3*3+3-2-1 = 9.
            rotatedData[x * height + height - y - 1] = frameData[x + y * width];
         }
      }

      ZbarManager manager = new ZbarManager();
      // Width and height are swapped to describe the rotated frame. The crop values are the ones
      // initCamera computed in that rotated space.
      String result = manager.decode(rotatedData, height, width, true, this.activity.getCropLeft(), this.activity.getCropTop(), this.activity.getCropWidth(), this.activity.getCropHeight());
      if(result != null) {
         // Each decoded result overwrites a single Qrcode.jpg in a Qrcode folder at the external
         // storage root. Any failure is printed and ignored, so the result is still delivered.
         if(this.activity.getSaveBitmap()) {
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(rotatedData, height, width, this.activity.getCropLeft(), this.activity.getCropTop(), this.activity.getCropWidth(), this.activity.getCropHeight(), false);
            int[] pixels = source.renderThumbnail();
            int thumbnailWidth = source.getThumbnailWidth();
            Bitmap bitmap = Bitmap.createBitmap(pixels, 0, thumbnailWidth, thumbnailWidth, source.getThumbnailHeight(), Bitmap.Config.ARGB_8888);

            try {
               String dirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Qrcode/";
               File file = new File(dirPath);
               if(!file.exists()) {
                  file.mkdirs();
               }

               File myCaptureFile = new File(dirPath + "Qrcode.jpg");
               if(myCaptureFile.exists()) {
                  myCaptureFile.delete();
               }

               myCaptureFile.createNewFile();
               FileOutputStream stream = new FileOutputStream(myCaptureFile);
               bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
               stream.flush();
               stream.close();
            } catch (Exception e) {
               e.printStackTrace();
            }
         }

         // Results are sent only while the activity holds a capture handler; otherwise they are
         // dropped.
         if(this.activity.getCaptureHandler() != null) {
            Message message = new Message();
            message.obj = result;
            message.what = 2;
            this.activity.getCaptureHandler().sendMessage(message);
         }
      } else if(this.activity.getCaptureHandler() != null) {
         this.activity.getCaptureHandler().sendEmptyMessage(3);
      }

   }
}
