/*
 * Runs the scan loop on the thread that creates it, as a state machine over PREVIEW, SUCCESS and
 * DONE. It asks the camera to deliver a preview frame to the decode thread as message 4. The
 * decode thread replies with 2 for decoded text or 3 for no result. Message 3 requests the next
 * frame, and message 2 hands the text to the activity. Message 1 restarts preview and decoding
 * only from SUCCESS, and message 0 repeats autofocus only in PREVIEW.
 */
package valvavia.lanlevan.com.ui.scanner;

import android.os.Handler;
import android.os.Message;

import com.zbar.lib.camera.CameraManager;

public final class CaptureHandler extends Handler {
   DecodeThread decodeThread = null;
   ActivityScanner activity = null;
   private CaptureHandler.CaptureState state;

   public CaptureHandler(ActivityScanner activity) {
      this.activity = activity;
      this.decodeThread = new DecodeThread(activity);
      this.decodeThread.start();
      // Starting in SUCCESS lets restartPreviewAndDecode accept the message 1 sent below.
      this.state = CaptureHandler.CaptureState.SUCCESS;
      CameraManager.get().startPreview();
      // Message 1 starts decoding once the activity holds this handler, which gets the results.
      this.sendEmptyMessage(1);
   }

   @Override
   public void handleMessage(Message msg) {
      switch(msg.what) {
      case 0:
         if(this.state == CaptureHandler.CaptureState.PREVIEW) {
            // requestAutoFocus is given this handler and message 0, so focus keeps repeating only
            // while the state is PREVIEW.
            CameraManager.get().requestAutoFocus(this, 0);
         }
         break;
      case 1:
         this.restartPreviewAndDecode();
         break;
      case 2:
         this.state = CaptureHandler.CaptureState.SUCCESS;
         this.activity.handleResult((String)msg.obj);
         break;
      case 3:
         // The last frame gave no result, so the state stays in PREVIEW and another frame is
         // requested for the decode thread.
         this.state = CaptureHandler.CaptureState.PREVIEW;
         CameraManager.get().requestPreviewFrame(this.decodeThread.getHandler(), 4);
      }

   }

   public void quitSynchronously() {
      // DONE makes later restarts and autofocus messages do nothing; the decode thread is quit
      // and joined, and pending messages are removed.
      this.state = CaptureHandler.CaptureState.DONE;
      CameraManager.get().stopPreview();
      Message.obtain(this.decodeThread.getHandler(), 5).sendToTarget();
      try {
         // Waits until the decode looper quits on message 5. An interrupt skips the wait.
         this.decodeThread.join();
      } catch (InterruptedException e) {
      }

      this.removeMessages(2);
      this.removeMessages(3);
      this.removeMessages(4);
      this.removeMessages(0);
   }

   private void restartPreviewAndDecode() {
      if(this.state == CaptureHandler.CaptureState.SUCCESS) {
         this.state = CaptureHandler.CaptureState.PREVIEW;
         CameraManager.get().requestPreviewFrame(this.decodeThread.getHandler(), 4);
         CameraManager.get().requestAutoFocus(this, 0);
      }

   }

   private static enum CaptureState {
      PREVIEW,
      SUCCESS,
      DONE;
   }
}
