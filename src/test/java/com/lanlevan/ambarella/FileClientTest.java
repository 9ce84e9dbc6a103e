package com.lanlevan.ambarella;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.lanlevan.ambarella.enitity.AResBase;
import com.lanlevan.ambarella.enitity.AResLsFile;
import com.lanlevan.ambarella.enitity.FileInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import standin.CameraSocketStandIn;
import valvavia.detu.com.Host;

/** The socket file client against the camera's JSON protocol on loopback: one session through every call. */
@RunWith(RobolectricTestRunner.class)
public class FileClientTest {

    private final CameraSocketStandIn camera = new CameraSocketStandIn();
    private final List<String> events = new ArrayList<>();

    @After
    public void tearDown() throws Exception {
        FileClient.getInstance().disconnect();
        camera.stop();
    }

    @Test
    public void sessionListingDownloadThumbnailNotificationsAndRefusals() throws Exception {
        byte[] movie = new byte[20000];
        new java.util.Random(1).nextBytes(movie);
        camera.files.put("tmp/SD0/DCIM/100MEDIA/V001.mp4", movie);
        camera.files.put("tmp/SD0/DCIM/101MEDIA/P001.jpg", new byte[]{1, 2, 3});
        camera.files.put("tmp/SD0/DCIM/101MEDIA/V001b.mp4", new byte[]{4});
        int[] ports = camera.start();
        SocketWorker.DEVICE_IP = "127.0.0.1";
        SocketWorker.PORT_CONTROL = ports[0];
        SocketWorker.PORT_DATA = ports[1];
        FileClient client = FileClient.getInstance();

        client.initialize(RuntimeEnvironment.getApplication(), () -> events.add("session"));
        await("session");
        assertEquals(camera.token, client.transport.sessionId);

        // listing walks each directory; the second lens's "b.mp4" halves are left out
        client.listRootFiles(new JsonCallback<AResLsFile>() {
            public void onSuccess(AResLsFile res) {
                events.add("ls " + new java.util.TreeSet<>(res.getFiles().keySet()));
            }
        });
        await("ls [tmp/SD0/DCIM/100MEDIA/V001.mp4, tmp/SD0/DCIM/101MEDIA/P001.jpg]");

        // media info, then the file over the data port
        File local = new File(RuntimeEnvironment.getApplication().getCacheDir(), "V001.mp4");
        client.downloadFile("tmp/SD0/DCIM/100MEDIA/V001.mp4", local, listener());
        await("finish V001.mp4");
        await("done tmp/SD0/DCIM/100MEDIA/V001.mp4");
        assertArrayEquals(movie, Files.readAllBytes(local.toPath()));

        File thumb = new File(RuntimeEnvironment.getApplication().getCacheDir(), "P001.thm");
        client.getThumbnail("tmp/SD0/DCIM/101MEDIA/P001.jpg", thumb, listener());
        await("finish P001.thm");
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(thumb.toPath()));

        // notifications reach listeners; an unknown type or msg_id must not stop the receive thread
        client.addListener((notification, param, server) -> events.add("notify " + notification));
        for (JsonObject m : new JsonObject[]{message(7, "no_such_event"), message(0x999, "x"), message(7, "card_removed"),
                message(0x701, "x")}) {
            camera.push(m);
            Thread.sleep(200); // one message per read: two stuck together are dropped
        }
        await("notify CARD_REMOVED");
        assertTrue(Host.idleUntil(() -> camera.requests.stream().anyMatch(r -> r.get("msg_id").getAsInt() == 0x701), 10));

        // a lost reply ends the wait with READ_TIMEOUT, and the next command still goes through
        camera.loseNextReply = true;
        client.deleteFile("tmp/SD0/DCIM/100MEDIA/NONE.mp4", result("lost"));
        await("lost READ_TIMEOUT");
        // a refused command: the file is not there
        client.deleteFile("tmp/SD0/DCIM/100MEDIA/NONE.mp4", result("delete"));
        await("delete INVALID_PATH");
        // a stale token is refused, and the client starts a new session by itself
        int old = camera.token;
        camera.token = 99;
        client.deleteFile("tmp/SD0/DCIM/100MEDIA/V001.mp4", result("stale"));
        await("stale INVALID_TOKEN");
        assertTrue(Host.idleUntil(() -> client.transport.sessionId == camera.token && camera.token > old, 10));
        client.deleteFile("tmp/SD0/DCIM/100MEDIA/V001.mp4", result("delete"));
        await("delete ok");
        assertTrue(!camera.files.containsKey("tmp/SD0/DCIM/100MEDIA/V001.mp4"));
    }

    private void await(String event) {
        assertTrue(events.toString(), Host.idleUntil(() -> events.contains(event), 10));
    }

    private FileDownloadListener listener() {
        return new FileDownloadListener() {
            protected void onSuccess(FileInfo result) {
                events.add("done " + result.getAbsoluteName());
            }

            protected void onFinish(String name) {
                events.add("finish " + name);
            }
        };
    }

    private JsonCallback<AResBase> result(String name) {
        return new JsonCallback<AResBase>() {
            public void onSuccess(AResBase res) {
                events.add(name + " ok");
            }

            public void onFailure(MsgId msgId, RvalCode rvalCode, Throwable throwable) {
                events.add(name + " " + rvalCode);
            }
        };
    }

    private static JsonObject message(int id, String type) {
        JsonObject m = new JsonObject();
        m.addProperty("msg_id", id);
        m.addProperty("type", type);
        return m;
    }
}
