/*
 * Drives the shared SpSdk singleton against a CameraStandIn handed to the Host.CameraAddress rule,
 * with one test per area of the camera protocol. Each awaited request takes a Got subclass. await
 * idles the host until a reply sets the status, and the test then reads the status code or the
 * parsed result. Calls made with a null listener rely on the SDK's request queue finishing them
 * before the next awaited request.
 */
package com.lanlevan.sp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lanlevan.sp.hardware.ICamera;
import com.lanlevan.sp.hardware.camera.F4Camera;
import com.lanlevan.sp.hardware.camera.Sphere800Camera;
import com.lanlevan.sp.hardware.camera.cmd.CmdsCamera;
import com.lanlevan.sp.m.Protocol;
import com.lanlevan.sp.m.entity.*;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.util.List;
import java.util.Locale;

import standin.CameraStandIn;
import valvavia.detu.com.Host;

/** SDK calls no screen makes, against the camera stand-in, grouped by purpose. */
@RunWith(RobolectricTestRunner.class)
public class CameraSdkTest {

    /**
     * Tests set its mode, firmware and recording state to prepare each case, and stop it to stand
     * for a lost camera.
     */
    private final CameraStandIn camera = new CameraStandIn();
    @Rule
    public final Host.CameraAddress address = new Host.CameraAddress(camera);
    /**
     * The singleton outlives each test, so setUp resets its camera every time.
     */
    private final SpSdk sdk = SpSdk.getInstance();

    /** The reply of one request (an anonymous subclass names its type): the result, or the status of a refusal. */
    abstract static class Got<T> extends SpResponseListener<T> {
        /**
         * Set only on success.
         */
        T result;
        /**
         * Null until a reply arrives, which is what await waits for; both success and error set
         * it.
         */
        Integer status;
        /**
         * Counts error calls, so a test can tell a single failure from a repeated one.
         */
        int errors;

        public void onSuccess(int cmd, int status, T result) {
            this.result = result;
            this.status = status;
        }

        public void onError(int cmd, int status) {
            this.status = status;
            errors++;
        }

        /**
         * Returns this so that a test can await and read in one expression. It fails with "no
         * reply" if nothing arrives within the limit.
         */
        Got<T> await() {
            assertTrue("no reply", Host.idleUntil(() -> status != null, 10));
            return this;
        }
    }

    @Before
    public void setUp() {
        // probeAndHeartbeat switches the shared SDK to Sphere800Camera, so each test starts again
        // from the F4 camera.
        sdk.setCamera(F4Camera.get());
    }

    @Test
    public void fileManagement() throws Exception {
        // Capture is accepted in photo mode.
        camera.mode = CameraStandIn.PHOTO;
        sdk.capture(null); // the "sp_task" queue runs requests in order
        sdk.capture(null);
        List<SPFile.File> files = listFiles();
        assertEquals(2, files.size());
        // The thumbnail URL is served over HTTP with a JPEG content type.
        assertEquals("image/jpeg", new URL(files.get(0).getThumbUrl()).openConnection().getContentType());
        Got<BaseEntiy> del = new Got<BaseEntiy>() {};
        sdk.delFile(files.get(0).getFpath(), del);
        // Status 0 is the success code.
        assertEquals(0, (int) del.await().status);
        assertEquals(1, listFiles().size());
        Got<BaseEntiy> again = new Got<BaseEntiy>() {};
        sdk.delFile(files.get(0).getFpath(), again); // refused: already gone
        assertEquals(CameraStandIn.NOFILE, (int) again.await().status);
        // This is queued before the next listing, so that listing sees no files.
        sdk.delAllFile(null);
        assertEquals(0, listFiles().size());
    }

    private List<SPFile.File> listFiles() {
        Got<SPFile> got = new Got<SPFile>() {};
        sdk.getSPCameraFileList(got);
        return got.await().result.getAllSpFile();
    }

    @Test
    public void cameraConfiguration() {
        sdk.setCameraWB(Protocol.WIFI_APP_WB.WB_CLOUDY, null);
        sdk.toggleMovieAudio(false, null);
        sdk.setSystemFreq(Protocol.WIFI_APP_SYSTEM_FREQ.FREQ_60HZ, null);
        Got<SettingListEntiy> all = new Got<SettingListEntiy>() {};
        sdk.getAllAettingState(all);
        // These reads come after the three setters in the same queue, so they see the values just
        // set.
        assertEquals(2, (int) all.await().result.getSettingState().get(1007));
        assertEquals(0, (int) all.result.getSettingState().get(2007));
        Got<IntValueEntiy> freq = new Got<IntValueEntiy>() {};
        sdk.getSystemFreq(freq);
        assertEquals("1", freq.await().result.Value);

        camera.startRecording(5); // refused while recording
        Got<BaseEntiy> mode = new Got<BaseEntiy>() {};
        sdk.setCameraMode(Protocol.WIFI_APP_MODE_CMD.WIFI_APP_MODE_PHOTO, mode);
        assertEquals(CameraStandIn.STATE_ERR, (int) mode.await().status);
    }

    @Test
    public void wifiInfo() {
        sdk.setSSID("f4-0002A", null);
        Got<BaseEntiy> tooShort = new Got<BaseEntiy>() {};
        // Four characters are refused with PAR_ERR, while the nine-character passphrase with a
        // space, below, is accepted.
        sdk.setPassword("1234", tooShort);
        assertEquals(CameraStandIn.PAR_ERR, (int) tooShort.await().status);
        sdk.setPassword("abcd efgh", null);
        Got<WiFiInfo> info = new Got<WiFiInfo>() {};
        sdk.getSpCameraWifiInfi(info);
        // The SSID and passphrase read back are the ones set, so both setters reached the camera
        // before this read.
        assertEquals("f4-0002A", info.await().result.SSID);
        assertEquals("abcd efgh", info.result.PASSPHRASE);
    }

    @Test
    public void firmware() {
        camera.firmware = "F4_V1.2.3";
        Got<StringValueEntity> version = new Got<StringValueEntity>() {};
        sdk.getCameraFwVersion(version);
        // The String overload turns the raw reply into the bare version: "F4_V1.2.3" becomes
        // "1.2.3".
        assertEquals("1.2.3", sdk.getCameraFwVersion(version.await().result.value));
        Got<StringValueEntity> path = new Got<StringValueEntity>() {};
        sdk.getupLoadPath(path);
        // The upload path comes back as the constant that CmdsCamera defines.
        assertEquals(CmdsCamera.PATH_CAMERA_FW, path.await().result.value);
        Got<BaseEntiy> update = new Got<BaseEntiy>() {};
        sdk.upDateFirmware(update);
        assertEquals(0, (int) update.await().status);
    }

    @Test
    public void dateAndTimeGoInDigitsTheCameraReads() {
        Locale phone = Locale.getDefault();
        Locale.setDefault(new Locale("fa", "IR")); // formats numbers in Persian digits
        try {
            Got<BaseEntiy> date = new Got<BaseEntiy>() {}, time = new Got<BaseEntiy>() {};
            // Under this default locale, numbers formatted with the default locale come out in
            // non-ASCII digits. A status of 0 for both requests shows that the camera still
            // received digits it accepts.
            sdk.initSpCameraData(date);
            sdk.initSpCameraTime(time);
            assertEquals(0, (int) date.await().status);
            assertEquals(0, (int) time.await().status);
        } finally {
            // Restoring the locale in finally keeps the changed default from reaching later tests,
            // even when an assertion fails.
            Locale.setDefault(phone);
        }
    }

    @Test
    public void aCameraThatNeverAnswersFailsTheRequest() throws Exception {
        // Port 0 picks a free loopback port. The socket accepts connections but never replies, so
        // only the SDK's own timeout can end the request.
        try (ServerSocket silent = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"))) {
            // URL_WIFI is static, so this sends every later SDK request to the silent socket.
            CmdsCamera.URL_WIFI = "http://127.0.0.1:" + silent.getLocalPort() + "/?custom=1";
            Got<BaseEntiy> lost = new Got<BaseEntiy>() {};
            sdk.delFile("A:\\x.JPG", lost);
            // Waits up to 15 instead of await's 10, which leaves room for the SDK's timeout.
            assertTrue("no reply", Host.idleUntil(() -> lost.status != null, 15));
            assertEquals(SdkErrorConstans.CODE_NETWORK_EXCEPTION, (int) lost.status);
        }
    }

    @Test
    public void probeAndHeartbeat() {
        // A one-slot array lets the anonymous listener hand its result back to the test.
        String[] seen = new String[1];
        ICheckCameraConnectStateListener listener = new ICheckCameraConnectStateListener() {
            public void connectCameraSuccess(ICamera c, String reply) {
                seen[0] = c.getDisplayName() + ": " + reply;
            }

            public void connectCameraFailure() {
                seen[0] = "failure";
            }
        };
        // Probes the Sphere800 camera directly while the SDK's current camera is still F4.
        sdk.checkCameraConnectState(Sphere800Camera.get(), listener);
        assertTrue(Host.idleUntil(() -> seen[0] != null, 10));
        assertTrue(seen[0], seen[0].startsWith("DETU Sphere 800: <Function><Cmd>3019</Cmd><Status>0</Status>"));

        // the heartbeat probes every 10 s until stopped; a camera gone is a failure
        seen[0] = null;
        // setCamera returns the SDK, so the heartbeat runs against the Sphere800 camera.
        sdk.setCamera(Sphere800Camera.get()).sendHeartbeat(listener);
        assertTrue(Host.idleUntil(() -> seen[0] != null, 15));
        // With the camera stopped, the next probe fails and reports failure.
        camera.stop();
        seen[0] = null;
        assertTrue(Host.idleUntil(() -> "failure".equals(seen[0]), 15));
        // Stopping the heartbeat first keeps its probes out of the requests below.
        sdk.stopHeartbeat();
        // a request to the camera gone fails once; the next one's reply comes after all of its messages
        Got<BaseEntiy> lost = new Got<BaseEntiy>() {}, next = new Got<BaseEntiy>() {};
        sdk.delFile("A:\\x.JPG", lost);
        sdk.delFile("A:\\x.JPG", next);
        // Once next has been awaited, lost has finished, so its error count is final.
        assertEquals(SdkErrorConstans.CODE_NETWORK_EXCEPTION, (int) next.await().status);
        assertEquals(1, lost.errors);
    }
}
