// Stand-in for the camera's socket JSON protocol (com.lanlevan.ambarella, SocketWorker.DEVICE_IP): a control
// port taking one JSON object per request ({"msg_id":N,...,"token":T}) and answering {"rval":R,"msg_id":N,...},
// and a data port carrying the bytes of a requested file or thumbnail. Replies are computed from the files it
// holds and the session it handed out. Not a device: a plain stand-in on loopback for the tests.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonStreamParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class CameraSocketStandIn {
    public static final int INVALID_TOKEN = -4, INVALID_PATH = -26;

    /** Files on the card, path (tmp/SD0/DCIM/100MEDIA/P001.jpg) to content. */
    public final Map<String, byte[]> files = new TreeMap<>();
    /** The token of the open session, 0 when none; requests carrying another token are refused. */
    public volatile int token;
    /** Every request received, in order. */
    public final List<JsonObject> requests = new CopyOnWriteArrayList<>();
    /** When set, the next request gets no reply, as if it were lost on the way. */
    public volatile boolean loseNextReply;

    private ServerSocket control, data;
    private volatile Socket controlClient, dataClient;
    private int nextToken = 1;

    /** Opens both ports; returns {control port, data port}. */
    public int[] start() throws IOException {
        control = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        data = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        thread(() -> {
            dataClient = data.accept();
        });
        thread(() -> {
            controlClient = control.accept();
            JsonStreamParser in = new JsonStreamParser(new InputStreamReader(controlClient.getInputStream(), StandardCharsets.UTF_8));
            while (in.hasNext()) {
                answer(in.next().getAsJsonObject());
            }
        });
        return new int[]{control.getLocalPort(), data.getLocalPort()};
    }

    public void stop() throws IOException {
        for (java.io.Closeable c : new java.io.Closeable[]{controlClient, dataClient, control, data}) {
            if (c != null) c.close();
        }
    }

    /** Sends a message the camera starts itself (a notification {"msg_id":7,"type":...}, a session holder query). */
    public synchronized void push(JsonObject message) throws IOException {
        OutputStream out = controlClient.getOutputStream();
        out.write(message.toString().getBytes(StandardCharsets.UTF_8));
        out.flush();
    }

    private synchronized void answer(JsonObject req) throws IOException {
        requests.add(req);
        if (loseNextReply) {
            loseNextReply = false;
            return;
        }
        int id = req.get("msg_id").getAsInt();
        JsonObject res = new JsonObject();
        res.addProperty("rval", 0);
        res.addProperty("msg_id", id);
        String param = req.has("param") ? req.get("param").getAsString() : null;
        byte[] send = null;
        if (id == 0x701) {
            return; // the client's answer to a session holder query
        } else if (id == 0x101) {
            token = nextToken++;
            res.addProperty("param", token);
        } else if (req.get("token").getAsInt() != token || token == 0) {
            res.addProperty("rval", INVALID_TOKEN);
        } else if (id == 0x502) {
            JsonArray listing = new JsonArray();
            for (String path : files.keySet()) {
                if (path.startsWith(param)) {
                    String rest = path.substring(param.length());
                    String name = rest.contains("/") ? rest.substring(0, rest.indexOf('/') + 1) : rest;
                    JsonObject entry = new JsonObject();
                    entry.addProperty(name, files.get(path).length + " bytes");
                    if (!listing.contains(entry)) listing.add(entry);
                }
            }
            res.add("listing", listing);
        } else if (!files.containsKey(param)) {
            res.addProperty("rval", INVALID_PATH);
        } else if (id == 0x501) {
            files.remove(param);
        } else if (id == 0x402) {
            res.addProperty("size", files.get(param).length);
            res.addProperty("date", "2026-12-12 10:00:00");
            res.addProperty("resolution", param.endsWith(".mp4") ? "3840x1920" : "6912x3456");
            res.addProperty("duration", param.endsWith(".mp4") ? "10" : "0");
            res.addProperty("media_type", param.endsWith(".mp4") ? "mov" : "img");
        } else if (id == 0x505) {
            long offset = req.get("offset").getAsLong();
            send = java.util.Arrays.copyOfRange(files.get(param), (int) offset, (int) Math.min(files.get(param).length,
                    offset + req.get("fetch_size").getAsLong()));
            res.addProperty("size", send.length);
        } else if (id == 0x401) {
            // a thumbnail: the first 16 bytes of the file stand for the small picture
            send = java.util.Arrays.copyOf(files.get(param), Math.min(16, files.get(param).length));
            res.addProperty("size", send.length);
        } else {
            res.addProperty("rval", -23); // operation unsupported
        }
        push(res);
        if (send != null) {
            OutputStream out = dataClient.getOutputStream();
            out.write(send);
            out.flush();
        }
    }

    private interface Body {
        void run() throws IOException;
    }

    private static void thread(Body body) {
        Thread t = new Thread(() -> {
            try {
                body.run();
            } catch (IOException | RuntimeException closed) {
                // the port was closed by stop()
            }
        }, "camera-socket-stand-in");
        t.setDaemon(true);
        t.start();
    }
}
