/*
 * Opens the preview screen after CameraManager has pulled the camera's settings. The first test
 * checks that live view starts and the player shows plane mode, and that an ISO menu choice
 * reaches both the manager and the camera. It also checks that setting 2002 is raised while the
 * screen is open and restored on destroy. The second test checks that a refused live view shows
 * the camera's error, hides loading, and offers a refresh that retries. The after-method stops
 * CameraManager so its work does not run on into the next test.
 */
package valvavia.lanlevan.com.ui.cameras.preview;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lanlevan.sp.SpSdk;
import com.lanlevan.sp.hardware.camera.F4Camera;
import com.player.util.ViewMode;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.CameraStandIn;
import valvavia.detu.com.Host;
import valvavia.detu.com.R;
import valvavia.lanlevan.com.ui.cameras.camera_manager.CameraManager;
import valvavia.lanlevan.com.ui.widget.dialog.BaseDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Live preview of the F4 camera (stand-in), opened as the choose-camera screen opens it. */
@RunWith(RobolectricTestRunner.class)
public class PreviewTest {
    private final CameraStandIn camera = new CameraStandIn();
    @Rule
    public final Host.CameraAddress address = new Host.CameraAddress(camera);
    private ActivityController<ActivityPreview_> controller;
    private BasePreviewFragment fragment;

    @Before
    public void connect() throws Exception {
        Host.network("f4-0001A", false);
        SpSdk.getInstance().setCamera(F4Camera.get());
    }

    @After
    public void stop() {
        CameraManager.getInstance().stop();
    }

    /** Pulls the camera's settings as the home page does on the camera's Wi-Fi, then opens the preview. */
    private ActivityPreview_ open() {
        final boolean[] pulled = {false};
        // Waits for connect to report done, then stops the manager, so that during the test only
        // the preview screen sends requests.
        CameraManager.getInstance().connect(() -> pulled[0] = true);
        assertTrue(Host.idleUntil(() -> pulled[0], 10));
        CameraManager.getInstance().stop();
        controller = Robolectric.buildActivity(ActivityPreview_.class,
                new Intent(RuntimeEnvironment.getApplication(), ActivityPreview_.class)).setup();
        fragment = controller.get().previewFragment;
        return controller.get();
    }

    private boolean loaded() {
        return camera.liveView && fragment.loadingView.getVisibility() == View.GONE
                && fragment.playerView.getCurrentViewMode() == ViewMode.VIEWMODE_PLANE;
    }

    @Test
    public void previewStartsLiveViewPlaysInPlaneModeAndSendsMenuChoices() {
        camera.settings.put(1009, 5); // ISO 1600: the camera has more values than the menu shows
        ActivityPreview_ activity = open();
        assertEquals("Lens A", activity.getTitle().toString());
        // Live view comes up after asynchronous replies, so it is polled for rather than asserted
        // at once.
        assertTrue(Host.idleUntil(this::loaded, 10));
        assertEquals(5, (int) camera.settings.get(2002)); // raised to 1080P30 on open
        // -1 means no radio button is checked, because the camera's value 5 has no button in the
        // menu.
        assertEquals(-1, fragment.isoMenu.getCheckedRadioButtonId());

        // The icon opens the menu; the radio button is then looked up on the activity, not on the
        // fragment.
        fragment.isoIcon.performClick();
        ((RadioButton) activity.findViewById(R.id.rb_iso_200)).performClick();
        assertTrue(Host.idleUntil(() -> "2".equals(CameraManager.getInstance().getSetting(1009)), 10));
        assertEquals(2, (int) camera.settings.get(1009));

        activity.onBackPressed();
        // Back sets RESULT_OK before finishing.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
        controller.destroy();
        // The restore happens on destroy, not on back, so it is awaited only after
        // controller.destroy.
        assertTrue(Host.idleUntil(() -> camera.settings.get(2002) == 0, 10)); // size restored on exit
    }

    @Test
    public void refusedLiveViewShowsErrorAndRefreshRetries() {
        // The first request numbered 2015 fails with STATE_ERR, which the test expects to refuse
        // live view; later requests go through, so the refresh can succeed.
        camera.failNext.put(2015, CameraStandIn.STATE_ERR);
        ActivityPreview_ activity = open();
        assertTrue(Host.idleUntil(() -> fragment.refreshButton.getVisibility() == View.VISIBLE, 10));
        BaseDialog.FragmentHost dialog = (BaseDialog.FragmentHost) activity.getSupportFragmentManager().findFragmentByTag("dialog_event");
        assertTrue(dialog != null && dialog.getDialog().isShowing());
        // The message carries the camera's error code in brackets after its text.
        assertEquals("Not possible in the camera's current mode (-22)", ((TextView) dialog.getDialog().findViewById(R.id.message)).getText().toString());
        assertEquals(View.GONE, fragment.loadingView.getVisibility());

        fragment.refreshButton.performClick();
        assertTrue(Host.idleUntil(this::loaded, 10));
        // After a good retry the refresh button goes INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, fragment.refreshButton.getVisibility());
    }
}
