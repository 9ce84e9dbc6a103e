/*
 * Exercises CameraManager and SpSdk against a CameraStandIn object whose fields the tests set and
 * read, wired in through the Host.CameraAddress rule. setUp joins network f4-0001A and selects
 * F4Camera in the SDK instance; each test then sends requests and waits with Host.idleUntil until
 * the replies land. Reply and get turn the SDK's callback style into a blocking call. The connect
 * tests check which values CameraManager stores and which it writes back, and that connect and
 * polling still finish when the camera refuses requests.
 */
package valvavia.lanlevan.com.ui.cameras.camera_manager;

import com.lanlevan.sp.SpResponseListener;
import com.lanlevan.sp.SpSdk;
import com.lanlevan.sp.hardware.camera.F4Camera;
import com.lanlevan.sp.m.Protocol;
import com.lanlevan.sp.m.entity.BaseEntiy;
import com.lanlevan.sp.m.entity.CaptureEntiy;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import standin.CameraStandIn;
import valvavia.detu.com.Host;
import valvavia.lanlevan.com.ui.cameras.F4SensorStatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The rules the camera screens rest on: the capture reply parsed, settings stored on connect, polling. */
@RunWith(RobolectricTestRunner.class)
public class CameraProtocolTest {
    private final CameraStandIn camera = new CameraStandIn();
    @Rule
    public final Host.CameraAddress address = new Host.CameraAddress(camera);
    private final SpSdk sdk = SpSdk.getInstance();

    @Before
    public void setUp() throws Exception {
        Host.network("f4-0001A", false);
        sdk.setCamera(F4Camera.get());
    }

    /** Collects one reply; the anonymous subclass carries the reply class RequestWrapper parses into. */
    abstract static class Reply<T> extends SpResponseListener<T> {
        /**
         * Stays null when onError fires; status is what await waits on, so both callbacks set it.
         */
        T result;
        Integer status;

        @Override
        public void onSuccess(int cmd, int status, T result) {
            this.result = result;
            this.status = status;
        }

        @Override
        public void onError(int cmd, int status) {
            this.status = status;
        }

        Reply<T> await() {
            // Fails the test if neither callback arrives within the bound of 10 given to
            // Host.idleUntil.
            assertTrue(Host.idleUntil(() -> status != null, 10));
            return this;
        }
    }

    @Test
    public void captureReplyCarriesTheFile() {
        // The camera is put in photo mode before the capture, and the test expects status 0 for
        // that reply.
        assertEquals(Integer.valueOf(0), get(l -> sdk.setCameraMode(Protocol.WIFI_APP_MODE_CMD.WIFI_APP_MODE_PHOTO, l), new Reply<BaseEntiy>() { }).status);
        CaptureEntiy shot = get(l -> sdk.capture(l), new Reply<CaptureEntiy>() { }).result;
        assertEquals(camera.files.get(0).name(), shot.getName());
        // Integer division gives whole photos only: with 1000 free bytes and 300 per photo, the
        // expected count is 3.
        assertEquals(camera.freeBytes / CameraStandIn.PHOTO_BYTES, shot.getFreePicNum());
    }

    private interface Call<T> {
        void send(SpResponseListener<T> l);
    }

    /**
     * Sends with the reply object as the listener, then blocks in await; the same object comes
     * back, so callers read status or result from it.
     */
    private static <T> Reply<T> get(Call<T> call, Reply<T> reply) {
        call.send(reply);
        return reply.await();
    }

    @Test
    public void connectStoresSettingsAndPollingReports() {
        camera.settings.put(2002, 7); // above what the app allows: it sets the first size
        camera.settings.put(1009, 4);
        camera.mode = CameraStandIn.PHOTO; // the app puts the camera back in movie mode
        CameraManager manager = CameraManager.getInstance();
        boolean[] done = {false};
        manager.connect(() -> done[0] = true);
        assertTrue(Host.idleUntil(() -> done[0], 10));
        // A value in range is kept as the camera sent it, as a string.
        assertEquals("4", manager.getSetting(1009));
        assertEquals("0", manager.getSetting(2002));
        // The reset of 2002 is written to the camera too, not only kept in the manager.
        assertEquals(Integer.valueOf(0), camera.settings.get(2002));
        assertEquals(String.valueOf(camera.freeBytes), manager.getSetting(3017));
        assertEquals("0", manager.getSetting(8020));
        // The mode switch lands after connect has reported done, so it is waited for rather than
        // asserted at once.
        assertTrue(Host.idleUntil(() -> camera.mode == CameraStandIn.MOVIE, 10));

        List<Object> reports = new ArrayList<>();
        manager.setListener(new CameraStateListener() {
            public void onBatteryLevel(int level) { reports.add(level); }
            public void onSensorStatus(F4SensorStatus.Status status) { reports.add(status); }
            public void onFreeSpace(long free) { reports.add(free); }
        });
        // The test expects this fault mask to be reported as ERROR_AD; reports arrive with no
        // explicit start, so polling runs after connect.
        camera.lensFaults = 0b1001;
        camera.battery = 57;
        assertTrue(Host.idleUntil(() -> reports.contains(F4SensorStatus.Status.ERROR_AD) && reports.contains(57)
                && reports.contains(camera.freeBytes), 15));
        assertEquals(F4SensorStatus.Status.ERROR_AD, manager.getSensorStatus());
        // Ends the polling so it stops querying the camera once the test is over.
        manager.stop();
    }

    @Test
    public void refusedRequestsStillFinishConnectAndPolling() {
        CameraManager manager = CameraManager.getInstance();
        boolean[] done = {false};
        // The wait below shows that connect still calls back when these requests fail.
        camera.poweredOff = true; // settings list, picture count and free space fail
        manager.connect(() -> done[0] = true);
        assertTrue(Host.idleUntil(() -> done[0], 10));
        camera.poweredOff = false;
        camera.settings.put(2002, 7);
        camera.settings.put(1002, 7);
        camera.failNext.put(2002, CameraStandIn.PAR_ERR); // the size resets fail
        camera.failNext.put(1002, CameraStandIn.PAR_ERR);
        done[0] = false;
        // A second connect on the same manager, now with both size resets refused once.
        manager.connect(() -> done[0] = true);
        assertTrue(Host.idleUntil(() -> done[0], 10));

        manager.stop();
        for (int cmd : new int[] {8016, 8017, 3017}) camera.failNext.put(cmd, CameraStandIn.STATE_ERR); // each polling step fails once
        List<Object> reports = new ArrayList<>();
        manager.setListener(new CameraStateListener() {
            public void onBatteryLevel(int level) { reports.add(level); }
            public void onSensorStatus(F4SensorStatus.Status status) { reports.add(status); }
            public void onFreeSpace(long free) { reports.add(free); }
        });
        // Restarted explicitly after stop; polling has to keep going past one failure in each step
        // to reach three reports.
        manager.startPolling();
        // The longer bound of 30 leaves room for the failed rounds before the reports arrive.
        assertTrue(Host.idleUntil(() -> reports.size() == 3, 30));
        manager.stop();
    }
}
