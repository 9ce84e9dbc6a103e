package valvavia.detu.com;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part for the start command and the tests: puts the device on a Wi-Fi network, on mobile data or
 * offline through Robolectric's shadows (and tells the app, as the system does, with CONNECTIVITY_ACTION), and
 * runs the main looper until a condition holds.
 */
public final class Host {

    private Host() {
    }

    /** Joins the Wi-Fi network {@code ssid}; null leaves Wi-Fi. {@code mobile} switches mobile data. */
    public static void network(String ssid, boolean mobile) {
        Context context = RuntimeEnvironment.getApplication();
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // A fresh WifiInfo on each call, so an earlier call's SSID is not carried over.
        WifiInfo info = ShadowWifiInfo.newInstance();
        if (ssid != null) {
            shadowOf(info).setSSID(ssid); // getSSID() quotes it, as the platform does
        }
        shadowOf(wifi).setConnectionInfo(info);
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Wi-Fi counts as connected exactly when an ssid is given.
        NetworkInfo wifiInfo = info(ConnectivityManager.TYPE_WIFI, ssid != null);
        NetworkInfo mobileInfo = info(ConnectivityManager.TYPE_MOBILE, mobile);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifiInfo);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobileInfo);
        // Wi-Fi wins over mobile data; with neither, the active network is null, as when the
        // device is offline.
        shadowOf(connectivity).setActiveNetworkInfo(ssid != null ? wifiInfo : mobile ? mobileInfo : null);
        // Receivers run on the main looper, so idle() below is what delivers the broadcast to
        // them.
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
    }

    private static NetworkInfo info(int type, boolean connected) {
        return ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                type, 0, true, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
    }

    /** Clears an app singleton's static field, so its next getInstance() binds to this test's application (on a device, one per process). */
    public static void resetStatic(Class<?> type, String field) {
        try {
            java.lang.reflect.Field f = type.getDeclaredField(field);
            f.setAccessible(true);
            // The target is null because the field is static; an instance field would throw here.
            f.set(null, null);
        } catch (ReflectiveOperationException e) {
            // A renamed or missing field stops the test rather than leaving an earlier test's
            // instance in place.
            throw new IllegalStateException(e);
        }
    }

    /**
     * A test's camera: the stand-in started on loopback with the camera address setting pointed at it and the
     * app's camera manager made anew (a process-wide singleton that otherwise keeps an earlier test's application);
     * afterwards the stand-in stops and the setting goes back.
     */
    public static class CameraAddress extends org.junit.rules.ExternalResource {
        private final standin.CameraStandIn camera;
        /**
         * Captured when the rule is built, before before() overwrites it, so after() also undoes a
         * test's own change to URL_WIFI.
         */
        private final String defaultUrl = com.lanlevan.sp.hardware.camera.cmd.CmdsCamera.URL_WIFI;

        public CameraAddress(standin.CameraStandIn camera) {
            this.camera = camera;
        }

        @Override
        protected void before() throws Throwable {
            // start() returns the address the camera listens on.
            com.lanlevan.sp.hardware.camera.cmd.CmdsCamera.URL_WIFI = camera.start();
            resetStatic(valvavia.lanlevan.com.ui.cameras.camera_manager.CameraManager.class, "instance");
        }

        @Override
        protected void after() {
            camera.stop();
            com.lanlevan.sp.hardware.camera.cmd.CmdsCamera.URL_WIFI = defaultUrl;
        }

        /** Joins the camera's network {@code ssid} and connects to the F4 as the home page does; the connect finishes within 10 s. */
        public void connectF4(String ssid) {
            network(ssid, false);
            com.lanlevan.sp.SpSdk.getInstance().setCamera(com.lanlevan.sp.hardware.camera.F4Camera.get());
            boolean[] connected = {false};
            // The callback runs on the main looper, so only idleUntil's looping can let it finish.
            valvavia.lanlevan.com.ui.cameras.camera_manager.CameraManager.getInstance().connect(() -> connected[0] = true);
            org.junit.Assert.assertTrue("connect not finished in 10 s", idleUntil(() -> connected[0], 10));
        }
    }

    /** Runs what the main looper has due now. */
    public static void idle() {
        // Only tasks due now; delayed tasks need idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper in 50 ms steps until {@code done} holds, at most {@code seconds} of real time. */
    public static boolean idleUntil(BooleanSupplier done, int seconds) {
        // 1000L keeps the product in long, so a large seconds value can't overflow int.
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            // Advances the looper's clock 50 ms per step but sleeps 20 ms of real time. Delayed
            // main-thread work therefore runs about 2.5x fast, while background threads get real
            // time to answer: 10 s real is about 500 steps, or 25 s of looper time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Keeps the interrupt flag set for the caller and reports the condition as not
                // met.
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return true;
    }

    /** The scanner camera's view: a 400x400 white picture, with a QR code of {@code text} in its middle when text is not null. */
    public static String picture(String text) throws Exception {
        // The 160-pixel code is centred: (400 - 160) / 2 = 120.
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
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }
}
