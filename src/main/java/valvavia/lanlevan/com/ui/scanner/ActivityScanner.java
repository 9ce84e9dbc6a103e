/*
 * Drives a code-scanning screen: a camera preview on a SurfaceView, an animated scan line, and a
 * crop rectangle passed to the decoder. hasSurface links the surface to the camera. onResume opens
 * the camera at once if the surface exists; otherwise surfaceCreated does it later. In both cases
 * initCamera opens the driver, maps the crop layout into camera preview coordinates and creates a
 * CaptureHandler, which runs the decode loop. Decoded text returns through handleResult, which
 * beeps and vibrates. A network URL then finishes the activity; other text is shown and scanning
 * restarts after two seconds. onPause stops the handler and closes the camera driver.
 */
package valvavia.lanlevan.com.ui.scanner;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Point;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zbar.lib.camera.CameraManager;
import com.zbar.lib.decode.InactivityTimer;

import valvavia.detu.com.R;
import valvavia.detu.com.libs.Logger;
import valvavia.lanlevan.com.ui.ActivityBase;

import java.io.IOException;
import java.util.Iterator;
import java.util.Set;

import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.activity_scanner)
public class ActivityScanner extends ActivityBase implements SurfaceHolder.Callback {
   /**
    * Left and right channel volume for the beep, half of full scale.
    */
   private static final float BEEP_VOLUME = 0.5F;
   /**
    * Vibration length in milliseconds after each decoded result.
    */
   private static final long VIBRATE_DURATION = 200L;
   @ViewById(R.id.capture_containter)
   RelativeLayout captureContainer;
   @ViewById(R.id.scanner_container)
   View scannerContainer;
   @ViewById(R.id.capture_crop_layout)
   RelativeLayout cropLayout;
   /**
    * The crop rectangle is kept in camera preview coordinates. initCamera writes it on the UI
    * thread, and DecodeHandler reads it on the decode thread for each frame.
    */
   private int cropLeft = 0;
   private int cropTop = 0;
   private int cropWidth = 0;
   @ViewById(R.id.capture_scan_line)
   ImageView scanLine;
   @ViewById(R.id.capture_preview)
   SurfaceView previewView;
   private CaptureHandler captureHandler;
   /**
    * True from surfaceCreated until surfaceDestroyed. It decides whether onResume can open the
    * camera immediately.
    */
   private boolean hasSurface;
   private InactivityTimer inactivityTimer;
   /**
    * Recomputed on each resume from the ringer mode.
    */
   private boolean playBeep;
   private boolean vibrate;
   private int cropHeight = 0;
   /**
    * When true, DecodeHandler writes a thumbnail JPEG of each decoded crop. initCamera resets it
    * to false.
    */
   private boolean saveBitmap = false;
   /**
    * Torch state for toggleLight; it starts as off.
    */
   boolean lightOff = true;
   private MediaPlayer mediaPlayer;
   /**
    * Rewinds the player after each beep so the next start plays from the beginning.
    */
   private final MediaPlayer.OnCompletionListener completionListener = new BeepCompletionListener(this);

   public boolean getSaveBitmap() {
      return this.saveBitmap;
   }

   public void setSaveBitmap(boolean saveBitmap) {
      this.saveBitmap = saveBitmap;
   }

   public int getCropLeft() {
      return this.cropLeft;
   }

   public void setCropLeft(int cropLeft) {
      this.cropLeft = cropLeft;
   }

   public int getCropTop() {
      return this.cropTop;
   }

   public void setCropTop(int cropTop) {
      this.cropTop = cropTop;
   }

   public int getCropWidth() {
      return this.cropWidth;
   }

   public void setCropWidth(int cropWidth) {
      this.cropWidth = cropWidth;
   }

   public int getCropHeight() {
      return this.cropHeight;
   }

   public void setCropHeight(int cropHeight) {
      this.cropHeight = cropHeight;
   }

   @Override
   protected void initContent() {
      this.setTitleBarVisible(false);
      // Initialized here, before any CameraManager.get() call in initCamera, toggleLight or
      // onPause.
      CameraManager.init(this.getApplication());
      this.hasSurface = false;
      this.inactivityTimer = new InactivityTimer(this);
      // The line moves from the top to 90% of the parent's height, loops forever and reverses on
      // each pass.
      TranslateAnimation animation = new TranslateAnimation(Animation.ABSOLUTE, 0.0F, Animation.ABSOLUTE, 0.0F, Animation.RELATIVE_TO_PARENT, 0.0F, Animation.RELATIVE_TO_PARENT, 0.9F);
      animation.setDuration(1500L);
      animation.setRepeatCount(Animation.INFINITE);
      animation.setRepeatMode(Animation.REVERSE);
      animation.setInterpolator(new LinearInterpolator());
      this.scanLine.setAnimation(animation);
   }

   /**
    * Flips lightOff and switches the camera light to match. The flag starts as off, so the first
    * call turns the light on.
    */
   protected void toggleLight() {
      if(this.lightOff) {
         this.lightOff = false;
         CameraManager.get().openLight();
      } else {
         this.lightOff = true;
         CameraManager.get().offLight();
      }

   }

   @Override
   protected void onResume() {
      super.onResume();
      SurfaceHolder holder = this.previewView.getHolder();
      // If the surface already exists the camera is opened here. Otherwise this activity registers
      // as the surface callback and initCamera runs from surfaceCreated.
      if(this.hasSurface) {
         this.initCamera(holder);
      } else {
         holder.addCallback(this);
         // Camera preview needs push buffers on older Android versions.
         holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
      }

      this.playBeep = true;
      AudioManager audioManager = (AudioManager)this.getSystemService(Context.AUDIO_SERVICE);
      // Silent and vibrate modes turn the beep off.
      if(audioManager.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
         this.playBeep = false;
      }

      // Prepares the player only when playBeep is true and no player exists yet.
      this.playBeepSound();
      // Vibration is turned back on at every resume, whatever the ringer mode.
      this.vibrate = true;
   }

   @Override
   protected void onPause() {
      super.onPause();
      // Decoding is stopped and its thread joined before the camera driver is closed. Clearing the
      // field lets initCamera create a fresh handler on the next resume.
      if(this.captureHandler != null) {
         this.captureHandler.quitSynchronously();
         this.captureHandler = null;
      }

      CameraManager.get().closeDriver();
   }

   @Override
   protected void onDestroy() {
      // The inactivity timer lives for the whole activity and is shut down only here.
      this.inactivityTimer.shutdown();
      super.onDestroy();
   }

   /**
    * CaptureHandler calls this with decoded text. Each result resets the inactivity timer and
    * beeps and vibrates. An http or https URL finishes the activity. Other non-empty text, such as
    * "hello", is shown, and message 1 restarts scanning after 2000 ms. Empty text restarts after
    * the same delay without showing anything.
    */
   public void handleResult(String result) {
      this.inactivityTimer.onActivity();
      this.playBeepAndVibrate();
      Logger.log(this.getClass().getSimpleName(), result);
      if(!TextUtils.isEmpty(result)) {
         if(URLUtil.isNetworkUrl(result)) {
            if(this.isXmlUrl(result)) {
            }

            this.finish();
         } else {
            this.showResult(result);
            this.captureHandler.sendEmptyMessageDelayed(1, 2000L);
         }
      } else {
         this.captureHandler.sendEmptyMessageDelayed(1, 2000L);
      }
   }

   /**
    * Shows the decoded text while scanning pauses (the caller restarts it after 2000 ms).
    */
   private void showResult(String result) {
      this.showToast(result);
   }

   /**
    * Returns true only if the first query parameter named "type", in any letter case, has the
    * value "xml", also in any case. For example, a query of a=1&Type=XML gives true, while a=1
    * alone gives false.
    */
   private boolean isXmlUrl(String url) {
      if(URLUtil.isNetworkUrl(url)) {
         Set<String> names = Uri.parse(url).getQueryParameterNames();
         if(!names.isEmpty()) {
            Iterator<String> iterator = names.iterator();
            String name;

            // find the first "type" parameter
            do {
               if(!iterator.hasNext()) {
                  return false;
               }

               name = iterator.next();
            } while(!name.equalsIgnoreCase("type"));

            // The lookup uses the name exactly as found, so a mixed-case "Type" still matches its
            // own value.
            if(Uri.parse(url).getQueryParameter(name).equalsIgnoreCase("xml")) {
               return true;
            }
         }
      }

      return false;
   }

   private void initCamera(SurfaceHolder holder) {
      try {
         CameraManager.get().openDriver(holder);
         Point resolution = CameraManager.get().getCameraResolution();
         // Width is scaled by resolution.y and height by resolution.x to match the 90-degree
         // rotation that DecodeHandler applies to each frame. With a 1280x720 resolution and a
         // 1080x1920 container, a crop at left 240 with width 600 becomes left 240*720/1080 = 160
         // and width 720*600/1080 = 400. Top comes from scannerContainer, not the crop layout. A
         // container of size zero throws ArithmeticException, which the catch below takes.
         int resolutionY = resolution.y;
         int resolutionX = resolution.x;
         // map the crop area from view coordinates to camera preview coordinates
         int left = this.cropLayout.getLeft() * resolutionY / this.captureContainer.getWidth();
         int top = this.scannerContainer.getTop() * resolutionX / this.captureContainer.getHeight();
         int width = resolutionY * this.cropLayout.getWidth() / this.captureContainer.getWidth();
         int height = resolutionX * this.cropLayout.getHeight() / this.captureContainer.getHeight();
         this.setCropLeft(left);
         this.setCropTop(top);
         this.setCropWidth(width);
         this.setCropHeight(height);
         this.setSaveBitmap(false);
      } catch (IOException | RuntimeException e) {
         // On failure no CaptureHandler is created, so decoding does not start until initCamera
         // runs again.
         return;
      }

      // An existing handler is reused. onPause clears the field, so each resume builds a new
      // handler and decode thread.
      if(this.captureHandler == null) {
         this.captureHandler = new CaptureHandler(this);
      }

   }

   @Override
   public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
   }

   @Override
   public void surfaceCreated(SurfaceHolder holder) {
      // Keeps one surface from opening the camera twice.
      if(!this.hasSurface) {
         this.hasSurface = true;
         this.initCamera(holder);
      }

   }

   @Override
   public void surfaceDestroyed(SurfaceHolder holder) {
      // The next onResume therefore waits for surfaceCreated again.
      this.hasSurface = false;
   }

   /**
    * Null before initCamera succeeds and after onPause. DecodeHandler checks for null before
    * sending to it.
    */
   public Handler getCaptureHandler() {
      return this.captureHandler;
   }

   private void playBeepSound() {
      // The player is prepared once and reused. On the music stream the volume keys
      // control the beep.
      if(this.playBeep && this.mediaPlayer == null) {
         this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
         this.mediaPlayer = new MediaPlayer();
         this.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
         this.mediaPlayer.setOnCompletionListener(this.completionListener);
         AssetFileDescriptor descriptor = this.getResources().openRawResourceFd(R.raw.beep);

         try {
            this.mediaPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            descriptor.close();
            this.mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
            this.mediaPlayer.prepare();
         } catch (IOException e) {
            this.mediaPlayer = null;
         }
      }

   }

   /**
    * Plays the prepared beep if allowed, and vibrates for VIBRATE_DURATION ms if vibrate is set.
    */
   private void playBeepAndVibrate() {
      if(this.playBeep && this.mediaPlayer != null) {
         this.mediaPlayer.start();
      }

      if(this.vibrate) {
         ((Vibrator)this.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(VIBRATE_DURATION);
      }

   }
}
