/*
 * Each test starts the camera on loopback ports and points SocketWorker's static address and ports
 * at it. It then initializes the FileClient singleton and waits for its session callback. Client
 * callbacks record strings in events or fill a Reply, and the test thread polls both through
 * Host.idleUntil. tearDown disconnects, stops the camera and resets the singleton. It then fails
 * the test if any thread let an exception escape.
 */
package com.lanlevan.ambarella;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.lanlevan.ambarella.enitity.AResAllSetting;
import com.lanlevan.ambarella.enitity.AResBase;
import com.lanlevan.ambarella.enitity.AResBatteryLevel;
import com.lanlevan.ambarella.enitity.AResCd;
import com.lanlevan.ambarella.enitity.AResDeviceInfo;
import com.lanlevan.ambarella.enitity.AResLs;
import com.lanlevan.ambarella.enitity.AResLsFile;
import com.lanlevan.ambarella.enitity.AResParam;
import com.lanlevan.ambarella.enitity.AResSetSetting;
import com.lanlevan.ambarella.enitity.AResSetting;
import com.lanlevan.ambarella.enitity.FileInfo;
import com.lanlevan.ambarella.type.EnumPowerSource;
import com.lanlevan.ambarella.type.EnumSetting;
import com.lanlevan.ambarella.type.EnumSpace;
import com.lanlevan.ambarella.type.EnumVideoResolution;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import standin.CameraSocketStandIn;
import valvavia.detu.com.Host;

/** The socket file client against the camera's JSON protocol on loopback, a session per test. */
@RunWith(RobolectricTestRunner.class)
public class FileClientTest {

    /**
     * Serves the control and data ports. Tests seed its files, settings, battery and token fields
     * before connecting and read them back afterwards.
     */
    private final CameraSocketStandIn camera = new CameraSocketStandIn();
    /**
     * Strings appended by callbacks on the client's threads; await polls until a given one
     * appears.
     */
    private final List<String> events = new ArrayList<>();

    /**
     * A copy-on-write list, because the default handler may add to it from background threads
     * while tearDown reads it.
     */
    private final List<Throwable> crashes = new java.util.concurrent.CopyOnWriteArrayList<>();
    /**
     * The default handler that was in place before the test; it is restored in tearDown.
     */
    private final Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();

    @After
    public void tearDown() throws Exception {
        FileClient.getInstance().disconnect(); // the receive thread, waiting in its read, ends without a crash
        camera.stop();
        Host.resetStatic(FileClient.class, "sInstance"); // a closed client's worker can't start again
        // Gives the client's threads a moment to wind down, so an exception raised while they stop
        // is already in crashes before the check.
        Thread.sleep(200);
        Thread.setDefaultUncaughtExceptionHandler(handler);
        // Comparing the string form makes a failure print the exceptions themselves.
        assertEquals("[]", crashes.toString());
    }

    /** Starts the camera and the client's session as the app's caller does. */
    private FileClient connect() throws Exception {
        // The camera returns the control port first, then the data port.
        int[] ports = camera.start();
        // These statics are set before initialize, so the client connects to the test camera.
        SocketWorker.DEVICE_IP = "127.0.0.1";
        SocketWorker.PORT_CONTROL = ports[0];
        SocketWorker.PORT_DATA = ports[1];
        // Installed before the client starts, so exceptions escaping its threads are recorded in
        // crashes.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        FileClient client = FileClient.getInstance();
        client.initialize(RuntimeEnvironment.getApplication(), () -> events.add("session"));
        await("session");
        return client;
    }

    @Test
    public void sessionListingDownloadThumbnailNotificationsAndRefusals() throws Exception {
        // Seeded random content, so the bytes are repeatable and a byte-for-byte comparison after
        // the download is meaningful.
        byte[] movie = new byte[20000];
        new java.util.Random(1).nextBytes(movie);
        camera.files.put("tmp/SD0/DCIM/100MEDIA/V001.mp4", movie);
        camera.files.put("tmp/SD0/DCIM/101MEDIA/P001.jpg", new byte[]{1, 2, 3});
        camera.files.put("tmp/SD0/DCIM/101MEDIA/V001b.mp4", new byte[]{4});
        FileClient client = connect();
        // The token the camera issued is the session id the transport now uses.
        assertEquals(camera.token, client.transport.sessionId);

        // listing walks each directory; the second lens's "b.mp4" halves are left out
        client.listRootFiles(new JsonCallback<AResLsFile>() {
            public void onSuccess(AResLsFile res) {
                // The TreeSet sorts the keys, so the awaited string does not depend on map order.
                events.add("ls " + new java.util.TreeSet<>(res.getFiles().keySet()));
            }
        });
        await("ls [tmp/SD0/DCIM/100MEDIA/V001.mp4, tmp/SD0/DCIM/101MEDIA/P001.jpg]");

        // media info, then the file over the data port
        File local = new File(RuntimeEnvironment.getApplication().getCacheDir(), "V001.mp4");
        client.downloadFile("tmp/SD0/DCIM/100MEDIA/V001.mp4", local, listener());
        // Both events are expected: finish is keyed by the local file name, done by the
        // camera-side path.
        await("finish V001.mp4");
        await("done tmp/SD0/DCIM/100MEDIA/V001.mp4");
        assertArrayEquals(movie, Files.readAllBytes(local.toPath()));

        File thumb = new File(RuntimeEnvironment.getApplication().getCacheDir(), "P001.thm");
        // The thumbnail is written to its own local file; the camera serves the stored bytes,
        // which are checked unchanged.
        client.getThumbnail("tmp/SD0/DCIM/101MEDIA/P001.jpg", thumb, listener());
        await("finish P001.thm");
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(thumb.toPath()));

        // notifications reach listeners; an unknown type or msg_id must not stop the receive thread, and
        // messages stuck together in one read are each handled
        client.addListener((notification, param, server) -> events.add("notify " + notification));
        camera.push(message(7, "no_such_event"), message(0x999, "x"), message(7, "card_removed"), message(0x701, "x"));
        await("notify CARD_REMOVED");
        // A request with that same msg_id reaching the camera shows that the fourth message in the
        // batch was handled too.
        assertTrue(Host.idleUntil(() -> camera.requests.stream().anyMatch(r -> r.get("msg_id").getAsInt() == 0x701), 10));

        // a lost reply ends the wait with READ_TIMEOUT, and the next command still goes through
        camera.loseNextReply = true;
        Reply<AResBase> lost = new Reply<AResBase>() {}, missing = new Reply<AResBase>() {};
        client.deleteFile("tmp/SD0/DCIM/100MEDIA/NONE.mp4", lost);
        // refused() waits for either outcome; a lost reply surfaces as READ_TIMEOUT in onFailure.
        assertEquals(RvalCode.READ_TIMEOUT, lost.refused());
        // a refused command: the file is not there
        client.deleteFile("tmp/SD0/DCIM/100MEDIA/NONE.mp4", missing);
        assertEquals(RvalCode.INVALID_PATH, missing.refused());
        // a stale token is refused, and the client starts a new session by itself
        int old = camera.token;
        // 99 differs from the issued token, so the next command carries a token the camera
        // rejects.
        camera.token = 99;
        Reply<AResBase> stale = new Reply<AResBase>() {}, delete = new Reply<AResBase>() {};
        client.deleteFile("tmp/SD0/DCIM/100MEDIA/V001.mp4", stale);
        assertEquals(RvalCode.INVALID_TOKEN, stale.refused());
        // Waits until the client holds the camera's newly issued token, which must be larger than
        // the old one.
        assertTrue(Host.idleUntil(() -> client.transport.sessionId == camera.token && camera.token > old, 10));
        client.deleteFile("tmp/SD0/DCIM/100MEDIA/V001.mp4", delete);
        // get() asserts there was no refusal, so the delete under the new session succeeded.
        delete.get();
        assertTrue(!camera.files.containsKey("tmp/SD0/DCIM/100MEDIA/V001.mp4"));
    }

    @Test
    public void settingsChangeAndReadBackAndAnUnknownValueIsRefused() throws Exception {
        FileClient client = connect();
        Locale phone = Locale.getDefault();
        Locale.setDefault(new Locale("tr", "TR")); // lower-cases I to a dotless i
        try {
            Reply<AResSetSetting> set = new Reply<AResSetSetting>() {};
            client.setSetting(EnumSetting.DT_ISO, "400", set);
            set.get();
            Reply<AResSetting> one = new Reply<AResSetting>() {};
            client.getSetting(EnumSetting.DT_ISO, one);
            one.get();
            Reply<AResAllSetting> all = new Reply<AResAllSetting>() {};
            client.getAllSettings(all);
            // The ISO value written above is what the full settings dump reports.
            assertEquals("400", all.get().getValue(EnumSetting.DT_ISO));
            // The camera's default resolution is untouched by the ISO change.
            assertEquals("3840x1920 30P", all.ok.getValue(EnumSetting.VIDEO_RESOLUTION));
        } finally {
            Locale.setDefault(phone);
        }
        assertEquals("848x480 60P 16:9", EnumVideoResolution.toDisplayString(EnumVideoResolution.T848_480_60P_16_9));

        Reply<AResSetSetting> refused = new Reply<AResSetSetting>() {};
        client.setSetting(EnumSetting.VIDEO_RESOLUTION, "640x480", refused);
        // A resolution outside the camera's accepted set is rejected with this rval.
        assertEquals(RvalCode.INVALID_OPTION_VCALUE, refused.refused());
        // After the refusal the camera still holds its previous resolution.
        assertEquals("3840x1920 30P", camera.settings.get("video_resolution"));
    }

    @Test
    public void spaceDeviceInfoBatteryAndLensParam() throws Exception {
        camera.files.put("tmp/SD0/DCIM/100MEDIA/P001.jpg", new byte[3000]);
        camera.batteryLevel = 42;
        camera.powerSource = "battery";
        FileClient client = connect();
        Reply<AResParam> total = new Reply<AResParam>() {}, free = new Reply<AResParam>() {};
        client.getSpace(EnumSpace.TOTAL, total);
        client.getSpace(EnumSpace.FREE, free);
        // The only file is 3000 bytes, so total minus free must equal exactly its size.
        assertEquals(3000, Long.parseLong(total.get().getParam()) - Long.parseLong(free.get().getParam()));
        Reply<AResDeviceInfo> info = new Reply<AResDeviceInfo>() {};
        client.getDeviceInfo(info);
        assertEquals("tmp/SD0/DCIM/100MEDIA/", info.get().getMedia_folder());
        Reply<AResBatteryLevel> battery = new Reply<AResBatteryLevel>() {};
        client.getBatteryLevel(battery);
        assertEquals(42, battery.get().getBatteryLevel());
        // The power source string "battery" set on the camera comes back as
        // EnumPowerSource.BATTERY.
        assertEquals(EnumPowerSource.BATTERY, battery.ok.getPowerSource());
        Reply<AResParam> lens = new Reply<AResParam>() {};
        client.getLensParam("all", lens);
        assertEquals(camera.lensParam, lens.get().getParam());
    }

    @Test
    public void recordingSplitsAndStopsIntoFilesAndAPhotoIsTaken() throws Exception {
        FileClient client = connect();
        Reply<AResBase> start = new Reply<AResBase>() {};
        client.startRecord(start);
        start.get();
        // Waits just over a second so the record time reported next is at least 1.
        Thread.sleep(1100);
        Reply<AResParam> time = new Reply<AResParam>() {}, split = new Reply<AResParam>() {}, stop = new Reply<AResParam>() {};
        client.getRecordTime(time);
        assertTrue(Long.parseLong(time.get().getParam()) >= 1);
        client.forceSplit(split);
        client.stopRecord(stop);
        Reply<AResParam> photo = new Reply<AResParam>() {};
        client.takePhoto(photo);
        // The camera started with no files, so the split, stop and photo names must be exactly its
        // files afterwards.
        assertEquals(new java.util.TreeSet<>(java.util.Arrays.asList(split.get().getParam(), stop.get().getParam(),
                photo.get().getParam())), camera.files.keySet());
        assertTrue(photo.ok.getParam().endsWith(".jpg") && stop.ok.getParam().endsWith(".mp4"));
    }

    @Test
    public void changedDirectoryIsWhatListingWithoutPathShows() throws Exception {
        camera.files.put("tmp/SD0/DCIM/100MEDIA/V001.mp4", new byte[1]);
        camera.files.put("tmp/SD0/DCIM/101MEDIA/P001.jpg", new byte[1]);
        FileClient client = connect();
        Reply<AResCd> cd = new Reply<AResCd>() {}, pwd = new Reply<AResCd>() {};
        // After this, listFiles(null) lists the changed directory, and it returns names relative
        // to it.
        client.changeDirectory("tmp/SD0/DCIM/101MEDIA", cd);
        cd.get();
        client.printWorkingDirectory(pwd);
        pwd.get();
        Reply<AResLs> ls = new Reply<AResLs>() {};
        client.listFiles(null, ls);
        // Only P001.jpg appears; the file in 100MEDIA is outside the current directory.
        assertEquals(java.util.Collections.singleton("P001.jpg"), ls.get().getFiles().keySet());
    }

    @Test
    public void wifiSettingStatusServiceViewFinderClientInfoAndSessionEnd() throws Exception {
        FileClient client = connect();
        Reply<AResBase> set = new Reply<AResBase>() {}, stop = new Reply<AResBase>() {}, restart = new Reply<AResBase>() {};
        // Settings are newline-separated key=value pairs.
        client.setWifiSetting("AP_SSID=f4-0002B\nAP_PASSWD=87654321", set);
        set.get();
        Reply<AResParam> setting = new Reply<AResParam>() {}, off = new Reply<AResParam>() {}, on = new Reply<AResParam>() {};
        client.getWifiSetting(setting);
        // The camera returns the pairs sorted, each ending in a newline.
        assertEquals("AP_PASSWD=87654321\nAP_SSID=f4-0002B\n", setting.get().getParam());
        client.stopWifi(stop);
        client.getWifiStatus(off);
        client.restartWifi(restart);
        client.getWifiStatus(on);
        // The replies are read only after all four commands were sent, so off and on reflect the
        // order the commands were sent in.
        assertEquals("off", off.get().getParam());
        assertEquals("on", on.get().getParam());

        Reply<AResBase> vf = new Reply<AResBase>() {}, info = new Reply<AResBase>() {}, end = new Reply<AResBase>() {};
        client.resetVf(vf);
        vf.get();
        assertTrue(camera.viewFinder);
        // A fresh Reply, because the first one already holds its ok value and would pass at once.
        client.stopVf(vf = new Reply<AResBase>() {});
        vf.get();
        assertTrue(!camera.viewFinder);
        client.setClientInfo("127.0.0.1", info);
        info.get();
        // The camera records the address with a TCP prefix.
        assertEquals("TCP 127.0.0.1", camera.clientInfo);
        client.stopSession(client.transport.sessionId, end);
        end.get();
        // Ending the session makes the camera drop its token to 0.
        assertEquals(0, camera.token);
    }

    @Test
    public void anEmptyCardListsNoFiles() throws Exception {
        FileClient client = connect();
        client.listRootFiles(new JsonCallback<AResLsFile>() {
            public void onSuccess(AResLsFile res) {
                events.add("ls " + res.getFiles().keySet());
            }
        });
        // An empty card still calls onSuccess, with an empty file map.
        await("ls []");
    }

    @Test
    public void theCameraEndingItsConnectionsFailsTheDownloadAndEndsTheSession() throws Exception {
        FileClient client = connect();
        File cache = RuntimeEnvironment.getApplication().getCacheDir();
        client.transport.downloadFile(20000, new File(cache, "V001.mp4"), listener()); // the camera sends none of it
        // Stopping the camera closes its connections while the download is waiting for data.
        camera.stop();
        await("failed V001.mp4");
        // The control channel also ends, so the session is over.
        assertTrue(Host.idleUntil(() -> !client.transport.controlChannel.isConnected(), 10));
        // a data connection that could not be made (a failed connect closes the channel)
        client.transport.dataChannel.close();
        client.transport.downloadFile(3, new File(cache, "P001.jpg"), listener());
        await("failed P001.jpg");
        // A failed download still reports finish, and never calls onSuccess with a null result.
        assertTrue(events.contains("finish P001.jpg") && !events.contains("done null"));
    }

    /** A caller's callback that keeps the reply, or the rval it was refused with. */
    static class Reply<T extends AResBase> extends JsonCallback<T> {
        /**
         * volatile, because the fields are written on the client's thread and polled from the test
         * thread.
         */
        volatile T ok;
        volatile RvalCode failed;

        public void onSuccess(T res) {
            ok = res;
        }

        public void onFailure(MsgId msgId, RvalCode rvalCode, Throwable throwable) {
            failed = rvalCode;
        }

        T get() {
            // A refusal fails the test here, so callers of get() always receive the success reply.
            assertEquals(null, refused());
            return ok;
        }

        RvalCode refused() {
            // Fails with "no reply" if neither callback arrives within the wait.
            assertTrue("no reply", Host.idleUntil(() -> ok != null || failed != null, 10));
            return failed;
        }
    }

    private void await(String event) {
        // The current events list is the failure message, showing what did arrive.
        assertTrue(events.toString(), Host.idleUntil(() -> events.contains(event), 10));
    }

    private FileDownloadListener listener() {
        return new FileDownloadListener() {
            protected void onSuccess(FileInfo result) {
                // Records the camera-side path of the downloaded file, as reported in the FileInfo
                // result.
                events.add("done " + result.getAbsoluteName());
            }

            protected void onFinish(String name) {
                events.add("finish " + name);
            }

            protected void onFailure(String name, Throwable throwable) {
                events.add("failed " + name);
            }
        };
    }

    /**
     * Builds a pushed notification carrying only msg_id and type.
     */
    private static JsonObject message(int id, String type) {
        JsonObject m = new JsonObject();
        m.addProperty("msg_id", id);
        m.addProperty("type", type);
        return m;
    }
}
