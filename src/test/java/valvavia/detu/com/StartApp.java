package valvavia.detu.com;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): does the host's part and no more. Android's host is Robolectric: it lets the system
 * create the application from the manifest, builds the manifest's launcher activity, runs the main looper, follows
 * each activity the app starts, prints what each screen shows and saves a screenshot of it to target/screens/.
 * Run: mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    private final standin.CameraStandIn camera = new standin.CameraStandIn();
    @Rule
    public final Host.CameraAddress address = new Host.CameraAddress(camera);

    @Test
    public void start() throws Exception {
        // the device plays sounds (the app's beep): each lasts 150 ms
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(
                source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(150, 0));
        // Set before the first screen is built, so it starts on the camera's Wi-Fi.
        Host.network("f4-0001A", false);
        standin.WebStandIn web = new standin.WebStandIn();
        String webBase = web.start();
        // All three web addresses point at the local server before run() builds any screen.
        com.lanlevan.module.net.core.NetConstants.BASE_URL = webBase;
        valvavia.detu.com.application.update.AppUpdateManager.versionUrl = webBase + standin.WebStandIn.VERSION_PATH;
        valvavia.detu.com.application.HelpLinks.webHost = webBase;
        try {
            run();
            systemStarted();
        } finally {
            web.stop();
        }
    }

    private void run() throws Exception {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // At most 10 screens, which ends a chain of screens starting each other; a null intent
        // ends it sooner. systemStarted numbers its screens from 10 on.
        for (int screen = 0; intent != null && screen < 10; screen++) {
            Class<?> type = Class.forName(intent.getComponent().getClassName());
            // setup() takes the activity through create, start and resume until it is visible.
            Activity activity = Robolectric.buildActivity(type.asSubclass(Activity.class), intent).setup().get();
            Host.network("f4-0001A", false); // the system's sticky CONNECTIVITY_ACTION reaching the new screen's receivers
            Intent next = null;
            // Each screen gets up to 10 s of looper time to start the next one.
            for (int second = 0; second < 10 && next == null; second++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                // getNextStartedActivity removes the intent it returns, so it is read once per
                // step.
                next = shadowOf(activity).getNextStartedActivity();
                // Screens after the first wait at most 4 s: seconds 0 to 3.
                if (screen > 0 && second == 3) break;
            }
            // Shown after the wait, so the dump and screenshot show the state the screen reached.
            show(activity, screen);
            intent = next;
        }
    }

    /**
     * The screens no screen of the app starts: the system starts them from the manifest. The scanner's camera sees a
     * QR code made here.
     */
    private void systemStarted() throws Exception {
        Activity setting = Robolectric.buildActivity(
                valvavia.lanlevan.com.ui.cameras.setting.ActivityCameraSetting_.class, new Intent()).setup().get();
        show(setting, 10);
        setting.findViewById(R.id.camerasetting_WIFIsetting).performClick();
        Intent wifi = shadowOf(setting).getNextStartedActivity();
        // The next screen is whatever the click started, built from that same intent.
        show(Robolectric.buildActivity(Class.forName(wifi.getComponent().getClassName()).asSubclass(Activity.class), wifi)
                .setup().get(), 11);

        // Set before the scanner screen is built, so its camera sees this picture.
        com.zbar.lib.camera.CameraManager.framePicture = Host.picture("Scanned by the start command");
        Activity scanner = Robolectric.buildActivity(
                valvavia.lanlevan.com.ui.scanner.ActivityScanner_.class, new Intent()).setup().get();
        android.view.SurfaceView preview = (android.view.SurfaceView) scanner.findViewById(R.id.capture_preview);
        android.view.SurfaceHolder holder = shadowOf(preview).getFakeSurfaceHolder();
        // Calls each callback the screen registered, as the system does once a surface exists;
        // without it the preview is never reported as created.
        for (android.view.SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder); // the system's part: the preview surface exists
        }
        // The wait's result is ignored: with no toast after 20 s, null is printed and the run goes
        // on.
        Host.idleUntil(() -> org.robolectric.shadows.ShadowToast.getTextOfLatestToast() != null, 20);
        System.out.println("  toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        show(scanner, 12);
    }

    /** Prints the texts the screen shows and saves its screenshot. */
    static void show(Activity activity, int index) throws Exception {
        String name = activity.getClass().getSimpleName();
        System.out.println("== screen " + index + ": " + name + " \"" + activity.getTitle() + "\"");
        View root = activity.getWindow().getDecorView();
        print(root, "  ");
        // A fixed phone-sized frame; EXACTLY forces the root to this size whatever its layout asks
        // for.
        int w = 720, h = 1280;
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // The class runs in NATIVE graphics mode so the drawing produces real pixels.
        root.draw(new android.graphics.Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        // The same index and name overwrites the previous run's file.
        File file = new File(dir, index + "-" + name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  screenshot: " + file);
    }

    private static void print(View view, String indent) {
        // A view that is not visible is skipped along with all its children.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Children keep the same indent, so the output is a flat list of texts.
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), indent);
        }
    }
}
