/*
 * Rewinds the beep player to the start when playback finishes, so the next start replays the whole
 * sound.
 */
package valvavia.lanlevan.com.ui.scanner;

import android.media.MediaPlayer;

class BeepCompletionListener implements MediaPlayer.OnCompletionListener {
   final ActivityScanner activity;

   BeepCompletionListener(ActivityScanner activity) {
      this.activity = activity;
   }

   @Override
   public void onCompletion(MediaPlayer mediaPlayer) {
      mediaPlayer.seekTo(0);
   }
}
