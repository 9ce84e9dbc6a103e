/*
 * Opens the photo screen on lens A and checks that it puts the camera in photo mode. It checks
 * that the shutter captures one file and updates the count, the card space and the toast. A
 * capture on a full card must be refused, with SpSdk's message shown in the event dialog, and
 * destroying the screen must return the camera to movie mode. The second test checks that a
 * refused photo mode still leaves the shutter enabled.
 */
package valvavia.lanlevan.com.ui.cameras.takePhoto;

import android.support.v4.app.DialogFragment;
import android.widget.TextView;

import com.lanlevan.sp.SpSdk;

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

/** Photo mode on open, the shutter captures, a refused capture shows the camera's message, movie mode on leaving. */
@RunWith(RobolectricTestRunner.class)
public class TakePhotoTest {
    private final CameraStandIn camera = new CameraStandIn();
    @Rule
    public final Host.CameraAddress address = new Host.CameraAddress(camera);


    @Test
    public void takePhoto() {
        address.connectF4("f4-0001A");

        ActivityController<ActivityTakePhoto_> controller = Robolectric.buildActivity(ActivityTakePhoto_.class).setup();
        ActivityTakePhoto_ activity = controller.get();
        TakePhotoFragment fragment = (TakePhotoFragment) activity.getSupportFragmentManager().getFragments().get(0);
        // Waiting for the shutter to be enabled also waits for the mode switch asserted next.
        assertTrue(Host.idleUntil(() -> fragment.takePhotoButton.isEnabled(), 10));
        assertEquals(CameraStandIn.PHOTO, camera.mode);
        assertTrue(Host.idleUntil(() -> "80%".equals(fragment.batteryView.getText().toString()), 10)); // polled

        fragment.takePhotoButton.performClick();
        // The card text shows the free space after the capture, so the wait ends only once the
        // screen has refreshed it.
        assertTrue(Host.idleUntil(() -> fragment.takePhotoButton.isEnabled() && fragment.sdCardInfoView.getText().toString()
                .startsWith(FileSizeFormatter.format(camera.freeBytes) + "/"), 10));
        assertEquals(1, camera.files.size());
        assertEquals("1", fragment.countView.getText().toString());
        assertEquals(activity.getString(R.string.takePhotoFinish), ShadowToast.getTextOfLatestToast());

        // The card is full: the camera refuses, its message shows and the shutter comes back.
        camera.freeBytes = 1000;
        fragment.takePhotoButton.performClick();
        assertTrue(Host.idleUntil(() -> fragment.takePhotoButton.isEnabled(), 10));
        // Still one file, because the refused capture added none.
        assertEquals(1, camera.files.size());
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("dialog_event");
        assertEquals(SpSdk.getInstance().getErrorCodeMsg(CameraStandIn.STORAGE_FULL),
                ((TextView) dialog.getDialog().findViewById(R.id.message)).getText().toString());

        controller.pause().stop().destroy();
        // Movie mode returns asynchronously after destroy, so it is waited for.
        assertTrue(Host.idleUntil(() -> camera.mode == CameraStandIn.MOVIE, 10));
    }

    @Test
    public void refusedPhotoModeLeavesTheShutterUsable() {
        address.connectF4("f4-0001A");
        // The first request numbered 3001 fails with STATE_ERR, which the test's name ties to the
        // photo mode switch.
        camera.failNext.put(3001, CameraStandIn.STATE_ERR);
        TakePhotoFragment fragment = (TakePhotoFragment) Robolectric.buildActivity(ActivityTakePhoto_.class).setup().get()
                .getSupportFragmentManager().getFragments().get(0);
        assertTrue(Host.idleUntil(() -> fragment.takePhotoButton.isEnabled(), 10));
        // The progress dialog is not left showing after the failure.
        assertFalse(fragment.progressDialog.isShowing());
    }
}
