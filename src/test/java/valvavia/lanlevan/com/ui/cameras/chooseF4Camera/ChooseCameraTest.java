/*
 * Opens the lens chooser with each ActionChoose value in the ACTION_TO extra. For each one it
 * checks the button label, which lens is highlighted for the current SSID, and which screen the
 * button starts. It then taps lens C to check the Wi-Fi configuration that tap adds. Last, it
 * moves the device off the camera network and checks that the highlight, the network label and the
 * button react.
 */
package valvavia.lanlevan.com.ui.cameras.chooseF4Camera;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.Button;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.CameraStandIn;
import valvavia.detu.com.Host;
import valvavia.detu.com.R;
import valvavia.lanlevan.com.ui.cameras.ActionChoose;
import valvavia.lanlevan.com.ui.cameras.camera_manager.CameraManager;
import valvavia.lanlevan.com.ui.cameras.preview.ActivityPreview_;
import valvavia.lanlevan.com.ui.cameras.recording.ActivityRecording_;
import valvavia.lanlevan.com.ui.cameras.takePhoto.ActivityTakePhoto_;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The lens from the SSID is highlighted, the action button opens what ACTION_TO asks, a lens tap joins its Wi-Fi. */
@RunWith(RobolectricTestRunner.class)
public class ChooseCameraTest {
    private final CameraStandIn camera = new CameraStandIn();
    @Rule
    public final Host.CameraAddress address = new Host.CameraAddress(camera);


    /**
     * Returns the drawable resource the view's background was built from, so a highlight can be
     * compared by resource id.
     */
    private static int background(ActivityF4ChooseCamera_ activity, int id) {
        return shadowOf(activity.findViewById(id).getBackground()).getCreatedFromResId();
    }

    private static ActivityF4ChooseCamera_ open(ActionChoose action) {
        // The extra holds the action's ordinal as an int, not the enum itself.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityF4ChooseCamera_.class).putExtra("ACTION_TO", action.ordinal());
        return Robolectric.buildActivity(ActivityF4ChooseCamera_.class, intent).setup().get();
    }

    @Test
    public void chooseCamera() {
        // connectF4 puts the device on the SSID ending in B, and CameraManager reports that SSID
        // back.
        address.connectF4("f4-0001B");
        assertEquals("f4-0001B", CameraManager.getInstance().getSsid());

        // opened and labels are indexed by ordinal, so their order has to follow ActionChoose's
        // declaration order.
        Class<?>[] opened = {ActivityPreview_.class, ActivityRecording_.class, ActivityTakePhoto_.class};
        int[] labels = {R.string.preview, R.string.recording, R.string.photo};
        for (ActionChoose action : ActionChoose.values()) {
            ActivityF4ChooseCamera_ activity = open(action);
            Button button = (Button) activity.findViewById(R.id.bt_Action);
            assertEquals(activity.getString(labels[action.ordinal()]), button.getText().toString());
            // The lens named by the SSID suffix is yellow and the others stay white.
            assertEquals(R.drawable.border_button_circle_solid_yellow, background(activity, R.id.cameraB));
            assertEquals(R.drawable.border_button_circle_solid_white, background(activity, R.id.cameraA));
            button.performClick();
            assertEquals(opened[action.ordinal()].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }

        // A tap on lens C asks the system to join that lens's network.
        ActivityF4ChooseCamera_ activity = open(ActionChoose.RECORDING);
        activity.findViewById(R.id.cameraC).performClick();
        WifiManager wifi = (WifiManager) activity.getSystemService(Context.WIFI_SERVICE);
        List<WifiConfiguration> networks = wifi.getConfiguredNetworks();
        // The last configured network is the one just added; WifiConfiguration holds SSID and key
        // wrapped in double quotes.
        assertEquals("\"f4-0001C\"", networks.get(networks.size() - 1).SSID);
        assertEquals("\"12345678\"", networks.get(networks.size() - 1).preSharedKey);

        // Off the camera network: no lens, the label follows and the button only toasts.
        Host.network("HomeWifi", false);
        // The SSID change alone refreshes the open screen, so no lens is highlighted any more.
        assertEquals(R.drawable.border_button_circle_solid_white, background(activity, R.id.cameraB));
        assertEquals(activity.getString(R.string.net_current, "HomeWifi"), ((android.widget.TextView) activity.findViewById(R.id.tv_netState)).getText().toString());
        activity.findViewById(R.id.bt_Action).performClick();
        assertEquals(activity.getString(R.string.pleaseChooseCameraWifi), ShadowToast.getTextOfLatestToast());
        // No screen starts while the device is off a camera network.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
