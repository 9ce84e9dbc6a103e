/*
 * Builds the home screen and changes the device's network through Host.network. It checks the
 * network label and the tips shown when recording or photo is tapped off lens A. It also checks
 * the Wi-Fi settings and chooser links and what CameraManager pulls on a camera network. On lens A
 * of a camera that is already recording, a dialog in the event slot leads to the recording screen,
 * and after that the record and photo buttons open their screens.
 */
package valvavia.lanlevan.com.ui.home;

import android.content.Intent;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.widget.TextView;


import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.CameraStandIn;
import valvavia.detu.com.Host;
import valvavia.detu.com.R;
import valvavia.lanlevan.com.ui.cameras.camera_manager.CameraManager;
import valvavia.lanlevan.com.ui.cameras.chooseF4Camera.ActivityF4ChooseCamera_;
import valvavia.lanlevan.com.ui.cameras.recording.ActivityRecording_;
import valvavia.lanlevan.com.ui.cameras.takePhoto.ActivityTakePhoto_;
import valvavia.lanlevan.com.ui.widget.dialog.BaseDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home page follows the network, gates record/photo on lens A and pulls the camera's settings. */
@RunWith(RobolectricTestRunner.class)
public class HomePageTest {
    private final CameraStandIn camera = new CameraStandIn();
    @Rule
    public final Host.CameraAddress address = new Host.CameraAddress(camera);


    /**
     * Idles first, so a dialog posted by network handling is committed before the tag lookup;
     * returns null when none is shown.
     */
    static Fragment dialog(android.support.v4.app.FragmentActivity activity) {
        Host.idle();
        return activity.getSupportFragmentManager().findFragmentByTag("dialog_event");
    }

    @Test
    public void homePage() {
        Host.network(null, false);
        ActivityMain_ home = Robolectric.buildActivity(ActivityMain_.class).setup().get();
        TextView label = (TextView) home.findViewById(R.id.tv_netState);
        assertEquals(home.getString(R.string.net_none), label.getText().toString());
        // The second argument turns on mobile data, which the label shows as net_mobile.
        Host.network(null, true);
        assertEquals(home.getString(R.string.net_current, home.getString(R.string.net_mobile)), label.getText().toString());

        Host.network("f4-0001B", false);
        assertEquals(home.getString(R.string.net_current, "f4-0001B"), label.getText().toString());
        // Settings are pulled on lens B too; the test waits for setting 8015 to read 1 as the sign
        // of that.
        assertTrue(Host.idleUntil(() -> "1".equals(CameraManager.getInstance().getSetting(8015)), 10));
        home.findViewById(R.id.recorderVideo).performClick();
        assertEquals(home.getString(R.string.tipConnectAToRecording), ShadowToast.getTextOfLatestToast());
        home.findViewById(R.id.takePhoto).performClick();
        assertEquals(home.getString(R.string.tipConnectAToTakePhoto), ShadowToast.getTextOfLatestToast());
        // Neither tap started a screen.
        assertNull(shadowOf(home).getNextStartedActivity());

        label.performClick();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(home).getNextStartedActivity().getAction());
        home.findViewById(R.id.testPreview).performClick();
        Intent choose = shadowOf(home).getNextStartedActivity();
        assertEquals(ActivityF4ChooseCamera_.class.getName(), choose.getComponent().getClassName());
        // 0 is the ACTION_TO ordinal the preview button passes.
        assertEquals(0, choose.getIntExtra("ACTION_TO", -1));

        // On lens A of a camera that is recording: the settings are pulled and the dialog leads to recording.
        camera.startRecording(5);
        // Recording starts and 1007 changes before the switch to lens A, so the pull that follows
        // has to see both.
        camera.settings.put(1007, 3);
        Host.network("f4-0001A", false);
        assertTrue(Host.idleUntil(() -> dialog(home) != null, 10));
        CameraManager manager = CameraManager.getInstance();
        assertEquals("3", manager.getSetting(1007));
        // 8015 now reads 2, where lens B gave 1.
        assertEquals("2", manager.getSetting(8015));
        assertEquals(camera.firmware, manager.getSetting(3012));
        assertEquals(String.valueOf(camera.totalBytes), manager.getSetting(8018));
        assertEquals("f4-0001A", manager.getSsid());
        TextView message = (TextView) ((BaseDialog.FragmentHost) dialog(home)).getDialog().findViewById(R.id.message);
        assertEquals(home.getString(R.string.wifi_mediaIsRecording), message.getText().toString());
        ((BaseDialog.FragmentHost) dialog(home)).getDialog().findViewById(R.id.tv_centerOk).performClick();
        // OK on the dialog starts the recording screen and closes the dialog.
        assertEquals(ActivityRecording_.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertNull(dialog(home));

        // On lens A both buttons start their screens instead of showing a toast.
        home.findViewById(R.id.takePhoto).performClick();
        assertEquals(ActivityTakePhoto_.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.recorderVideo).performClick();
        assertEquals(ActivityRecording_.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
