/*
 * Drives the recording screen against a camera on lens A. open joins the network, builds the
 * activity and waits until polling shows 80% battery. reopen rebuilds the activity and fragment so
 * a test can come back to the screen. The first test takes one recording from start, through a
 * rejected early stop, a blocked back press and a screenshot, to a normal stop and a lens fault.
 * The second starts with the camera already recording and checks that the timer and state carry
 * over.
 */
package valvavia.lanlevan.com.ui.cameras.recording;

import android.os.SystemClock;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import standin.CameraStandIn;
import valvavia.detu.com.Host;
import valvavia.detu.com.R;
import valvavia.detu.com.libs.FileSizeFormatter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The recording screen shows the camera's values, starts and stops recording, screenshots and resumes a running one. */
@RunWith(RobolectricTestRunner.class)
public class RecordingTest {
    private final CameraStandIn camera = new CameraStandIn();
    @Rule
    public final Host.CameraAddress address = new Host.CameraAddress(camera);
    private ActivityController<ActivityRecording_> controller;
    private ActivityRecording_ activity;
    private FragmentRecordingF4 fragment;


    private void open() {
        address.connectF4("f4-0001A");
        reopen();
        assertTrue(Host.idleUntil(() -> "80%".equals(fragment.batteryView.getText().toString()), 10)); // polled
    }

    private void reopen() {
        controller = Robolectric.buildActivity(ActivityRecording_.class).setup();
        activity = controller.get();
        // The recording fragment is the first one held by the activity's support fragment manager.
        fragment = (FragmentRecordingF4) activity.getSupportFragmentManager().getFragments().get(0);
    }

    private int lens(int id) {
        return shadowOf(fragment.findViewById(id).getBackground()).getCreatedFromResId();
    }

    @Test
    public void recording() throws Exception {
        open();
        // Takes the first size entry, splits it on spaces, keeps the second word and drops its
        // first character, giving the frame rate text the screen should show.
        String fps = activity.getResources().getStringArray(R.array.camerasetting_videoRecordsize_array)[0].split(" ")[1].substring(1);
        assertEquals(fps, fragment.fpsView.getText().toString());
        assertEquals(FileSizeFormatter.format(camera.freeBytes) + "/" + FileSizeFormatter.format(camera.totalBytes), fragment.sdCardInfoView.getText().toString());
        fragment.screenshotButton.performClick();
        // A screenshot before recording has started only shows a toast.
        assertEquals(activity.getString(R.string.tipPleaseOpenRecording), ShadowToast.getTextOfLatestToast());

        fragment.recordButton.performClick();
        // Recording counts as started once the camera reports it and the button is enabled again.
        assertTrue(Host.idleUntil(() -> camera.recording && fragment.recordButton.isEnabled(), 10));
        fragment.recordButton.performClick();
        // A stop right after starting is rejected as too short.
        assertEquals(activity.getString(R.string.recordingTimetoShort), ShadowToast.getTextOfLatestToast());
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.wifi_mediaIsRecording), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        fragment.screenshotButton.performClick();
        assertTrue(Host.idleUntil(() -> activity.getString(R.string.tipScreenShotSuccess).equals(ShadowToast.getTextOfLatestToast()), 10));
        assertEquals(1, camera.pictureCount());

        // A stop after this real-time wait is accepted, where the early one was not.
        Thread.sleep(3100);
        fragment.recordButton.performClick();
        assertTrue(Host.idleUntil(() -> !camera.recording && fragment.recordButton.isEnabled(), 10));
        assertEquals(activity.getString(R.string.recordVideoFinish), ShadowToast.getTextOfLatestToast());
        // Two files: the screenshot and the finished video.
        assertEquals(2, camera.files.size());

        camera.lensFaults = 0b0010; // lens B
        assertTrue(Host.idleUntil(() -> lens(R.id.cameraB) == R.drawable.border_button_circle_solid_red, 15));
        assertEquals(R.drawable.border_button_circle_solid_green, lens(R.id.cameraA));
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void resumesRunningRecording() {
        // Both clocks are read before the camera starts counting, so they bound the elapsed time
        // from above.
        long clock = SystemClock.elapsedRealtime(), realClock = System.currentTimeMillis();
        camera.startRecording(42);
        open();
        assertTrue(Host.idleUntil(() -> fragment.recordButton.isEnabled(), 10));
        // The chronometer base is set back by the time the camera has already recorded, so the
        // span from base to now is at least 42000 ms.
        long elapsed = SystemClock.elapsedRealtime() - fragment.timer.getBase();
        // at most the 42 s, the real time the camera counted since and the device time that passed since its reply
        long most = 42000 + (System.currentTimeMillis() - realClock) + (SystemClock.elapsedRealtime() - clock);
        assertTrue(elapsed + " of at most " + most, elapsed >= 42000 && elapsed <= most);
        activity.onBackPressed();
        // Back is refused while the camera records.
        assertFalse(activity.isFinishing());

        controller.pause().stop().destroy(); // left while the camera records
        reopen();
        // A fresh screen picks up the running recording from the camera.
        assertEquals(FragmentRecording.CameraState.RECORD, fragment.cameraState);
    }
}
