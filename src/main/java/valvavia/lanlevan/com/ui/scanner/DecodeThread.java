/*
 * Runs a looper thread for DecodeHandler and hands out its handler. getHandler blocks on a
 * one-count latch until run has created the handler, so it does not return early unless it is
 * interrupted.
 */
package valvavia.lanlevan.com.ui.scanner;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CountDownLatch;

final class DecodeThread extends Thread {
   ActivityScanner activity;
   private Handler handler;
   private final CountDownLatch handlerReady;

   DecodeThread(ActivityScanner scannerActivity) {
      this.activity = scannerActivity;
      this.handlerReady = new CountDownLatch(1);
   }

   Handler getHandler() {
      try {
         this.handlerReady.await();
      } catch (InterruptedException e) {
      }

      return this.handler;
   }

   @Override
   public void run() {
      Looper.prepare();
      this.handler = new DecodeHandler(this.activity);
      // The count drops only after the field is assigned, so threads that wait on the latch see
      // the handler.
      this.handlerReady.countDown();
      Looper.loop();
   }
}
