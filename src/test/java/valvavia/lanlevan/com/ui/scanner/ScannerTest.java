/*
 * Drives the QR scanner activity under Robolectric, with CameraManager.framePicture set to a
 * picture built by Host.picture, and checks what one decoded frame leads to. A text code appears
 * as a toast and scanning goes on. A URL code finishes the activity without a toast. A frame with
 * no code changes nothing until a later picture is decoded. scan() must set the picture and the
 * ringer mode before the activity is built, and the @After method tears down the controller that
 * the last scan() created.
 */
package valvavia.lanlevan.com.ui.scanner;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.zbar.lib.camera.CameraManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

import valvavia.detu.com.Host;
import valvavia.detu.com.R;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The QR scanner as the system starts it; the stand-in camera sees a picture the test makes. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScannerTest {

    /**
     * Controller from the latest scan(), kept so stop() can end that activity; it stays null if a
     * test fails before scan() runs.
     */
    ActivityController<ActivityScanner_> controller;

    /** Starts the scanner and gives it its surface, as the system does. */
    ActivityScanner_ scan(String picture) {
        // Set before the activity exists, so the first frame the scanner reads already shows this
        // picture.
        CameraManager.framePicture = picture;
        // the device is on vibrate, so no beep (Robolectric on JDK 17 cannot close the beep's file descriptor
        // without --add-opens java.base/java.io)
        AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        audio.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
        // setup() takes the activity through create, start and resume, but nothing reports a
        // created surface yet; the callbacks are invoked by hand below.
        controller = Robolectric.buildActivity(ActivityScanner_.class, new Intent()).setup();
        Host.idle();
        SurfaceView preview = (SurfaceView) controller.get().findViewById(R.id.capture_preview);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(preview).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) callback.surfaceCreated(holder);
        return controller.get();
    }

    @After
    public void stop() {
        // Runs the activity's own pause, stop and destroy steps so one test's scanner is gone
        // before the next starts; the null check covers a test that never reached scan().
        if (controller != null) controller.pause().stop().destroy();
    }

    @Test
    public void textCodeIsShownAndScanningStartsAgain() throws Exception {
        ActivityScanner_ scanner = scan(Host.picture("hello scanner"));
        assertTrue(Host.idleUntil(() -> "hello scanner".equals(ShadowToast.getTextOfLatestToast()), 20));
        // After the reset the latest toast is null again, so the next wait passes only if the same
        // code is decoded and shown a second time, which proves scanning restarted.
        ShadowToast.reset();
        assertTrue(Host.idleUntil(() -> "hello scanner".equals(ShadowToast.getTextOfLatestToast()), 20));
        assertFalse(scanner.isFinishing());
    }

    @Test
    public void urlCodeClosesTheScanner() throws Exception {
        ActivityScanner_ scanner = scan(Host.picture("https://127.0.0.1/app?type=xml"));
        assertTrue(Host.idleUntil(scanner::isFinishing, 20));
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void frameWithoutCodeKeepsScanning() throws Exception {
        ActivityScanner_ scanner = scan(Host.picture(null));
        // Here idleUntil is expected to give up: within its bound of 3 the activity must neither
        // finish nor show any toast.
        assertFalse(Host.idleUntil(() -> scanner.isFinishing() || ShadowToast.getTextOfLatestToast() != null, 3));
        // The handler from before the pause is kept so its decode thread can still be checked
        // after the resume creates a new handler.
        CaptureHandler first = (CaptureHandler) scanner.getCaptureHandler();
        controller.pause().resume(); // the paused handler's decode thread ends; a new one scans
        assertFalse(first.decodeThread.isAlive());
        // The picture changes only after the resume, so this toast can only come from the new
        // handler reading frames.
        CameraManager.framePicture = Host.picture("seen later");
        assertTrue(Host.idleUntil(() -> "seen later".equals(ShadowToast.getTextOfLatestToast()), 20));
    }
}
