/*
 * Builds the camera settings screen with F4Camera set on SpSdk and checks its three kinds of rows.
 * List rows open a dialog listing their string array, and the chosen entry shows once a choice
 * closes that dialog. Switch rows flip their state on a click. The Wi-Fi row starts the Wi-Fi
 * settings screen, whose title is then checked. No camera rule is used here.
 */
package valvavia.lanlevan.com.ui.cameras.setting;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import com.lanlevan.module.widget.DTMenuItem;

import com.lanlevan.sp.SpSdk;
import com.lanlevan.sp.hardware.camera.F4Camera;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import valvavia.detu.com.Host;
import valvavia.detu.com.R;
import valvavia.lanlevan.com.ui.widget.swichbutton.SwitchButton;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The camera settings screens as the system starts them, with the camera the app sets at start (ActivityMain). */
@RunWith(RobolectricTestRunner.class)
public class CameraSettingTest {

    ActivityCameraSetting_ activity;

    @Before
    public void start() {
        SpSdk.getInstance().setCamera(F4Camera.get());
        activity = Robolectric.buildActivity(ActivityCameraSetting_.class, new Intent()).setup().get();
        // Lets any work posted during setup run before a test clicks.
        Host.idle();
    }

    @Test
    public void listRowsOpenTheirArraysAndAChoiceClosesTheDialog() {
        assertEquals(activity.getString(R.string.camerasetting_title), activity.getTitleItem().getText());
        // Each pair is a row's view id and the string array its dialog should list, in the same
        // order.
        int[][] rows = {
                {R.id.camerasetting_videoquality, R.array.camerasetting_f4_videoliveViewsize_array},
                {R.id.camerasetting_videolivesize, R.array.camerasetting_videoliveViewsize_array},
                {R.id.camerasetting_cyclicRecord, R.array.camerasetting_cyclicRecord},
                {R.id.camerasetting_photosize, R.array.camerasetting_photosize_array},
                {R.id.camerasetting_photoquality, R.array.camerasetting_photoquality_array},
                {R.id.camerasetting_exposure, R.array.camerasetting_exposure_array},
                {R.id.camerasetting_ISO, R.array.camerasetting_ISO_array},
                {R.id.camerasetting_balance, R.array.camerasetting_balance_array},
                {R.id.camerasetting_autooff, R.array.camerasetting_autooff_array},
                {R.id.camerasetting_defshootingmode, R.array.camerasetting_defmode_array}};
        for (int[] row : rows) {
            // performClick returns true only when a click listener ran, so this also checks that
            // the row has one.
            assertTrue(activity.findViewById(row[0]).performClick());
            Host.idle();
            // The dialog the row opened is the newest one Robolectric recorded.
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            ListView list = dialog.findViewById(R.id.lv);
            ListAdapter adapter = list.getAdapter();
            String[] items = activity.getResources().getStringArray(row[1]);
            assertEquals(items.length, adapter.getCount());
            for (int i = 0; i < items.length; i++) {
                // Entries have to match the array item by item, not just in count.
                assertEquals(items[i], adapter.getItem(i));
            }
            int last = items.length - 1;
            // Clicks the last entry and passes its position as the id too; for an array of 4
            // entries both are 3.
            list.performItemClick(adapter.getView(last, null, list), last, last);
            Host.idle();
            assertFalse(dialog.isShowing());
            assertEquals(items[last], ((TextView) activity.findViewById(row[0]).findViewById(R.id.tv_right)).getText().toString());
        }
    }

    @Test
    public void switchesToggle() {
        int[] ids = {R.id.camerasetting_HDR, R.id.camerasetting_beep, R.id.camerasetting_videotimestamp,
                R.id.camerasetting_videotape, R.id.camerasetting_continuousshot};
        for (int id : ids) {
            SwitchButton button = (SwitchButton) activity.findViewById(id);
            boolean before = button.isChecked();
            button.performClick();
            // Only a change is checked, so a switch may start either on or off.
            assertNotEquals(before, button.isChecked());
        }
    }

    @Test
    public void wifiRowOpensTheWifiSettingScreen() {
        activity.findViewById(R.id.camerasetting_WIFIsetting).performClick();
        // The settings screen stays open under the Wi-Fi screen.
        assertFalse(activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityCameraWifiSetting_.class.getName(), next.getComponent().getClassName());
        ActivityCameraWifiSetting_ wifi = Robolectric.buildActivity(ActivityCameraWifiSetting_.class, next).setup().get();
        DTMenuItem title = wifi.getTitleItem();
        assertEquals(wifi.getString(R.string.camerasetting_wifi_title), title.getText());
        assertTrue(title.isShown());
    }
}
