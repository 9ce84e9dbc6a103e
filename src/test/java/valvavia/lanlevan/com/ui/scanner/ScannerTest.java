package valvavia.lanlevan.com.ui.scanner;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.AudioManager;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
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

import java.io.File;
import java.io.FileOutputStream;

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

    ActivityController<ActivityScanner_> controller;

    /** A 400x400 white picture, with a QR code of {@code text} in its middle when text is not null. */
    static String picture(String text) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        if (text != null) {
            BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 160, 160);
            for (int y = 0; y < 160; y++)
                for (int x = 0; x < 160; x++)
                    if (code.get(x, y)) bitmap.setPixel(120 + x, 120 + y, Color.BLACK);
        }
        File file = File.createTempFile("frame", ".png");
        file.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    /** Starts the scanner and gives it its surface, as the system does. */
    ActivityScanner_ scan(String picture) {
        CameraManager.framePicture = picture;
        // the device is on vibrate, so no beep (Robolectric on JDK 17 cannot close the beep's file descriptor
        // without --add-opens java.base/java.io)
        AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        audio.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
        controller = Robolectric.buildActivity(ActivityScanner_.class, new Intent()).setup();
        Host.idle();
        SurfaceView preview = (SurfaceView) controller.get().findViewById(R.id.capture_preview);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(preview).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) callback.surfaceCreated(holder);
        return controller.get();
    }

    @After
    public void stop() {
        if (controller != null) controller.pause().stop().destroy();
    }

    @Test
    public void textCodeIsShownAndScanningStartsAgain() throws Exception {
        ActivityScanner_ scanner = scan(picture("hello scanner"));
        assertTrue(Host.idleUntil(() -> "hello scanner".equals(ShadowToast.getTextOfLatestToast()), 20));
        ShadowToast.reset();
        assertTrue(Host.idleUntil(() -> "hello scanner".equals(ShadowToast.getTextOfLatestToast()), 20));
        assertFalse(scanner.isFinishing());
    }

    @Test
    public void urlCodeClosesTheScanner() throws Exception {
        ActivityScanner_ scanner = scan(picture("https://127.0.0.1/app?type=xml"));
        assertTrue(Host.idleUntil(scanner::isFinishing, 20));
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void frameWithoutCodeKeepsScanning() throws Exception {
        ActivityScanner_ scanner = scan(picture(null));
        assertFalse(Host.idleUntil(() -> scanner.isFinishing() || ShadowToast.getTextOfLatestToast() != null, 3));
        CameraManager.framePicture = picture("seen later");
        assertTrue(Host.idleUntil(() -> "seen later".equals(ShadowToast.getTextOfLatestToast()), 20));
    }
}
