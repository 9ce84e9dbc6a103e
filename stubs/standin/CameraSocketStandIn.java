// Stand-in for the camera's socket JSON protocol (com.lanlevan.ambarella, SocketWorker.DEVICE_IP): a control
// port taking one JSON object per request ({"msg_id":N,...,"token":T}) and answering {"rval":R,"msg_id":N,...},
// and a data port carrying the bytes of a requested file or thumbnail. Replies are computed from the state it
// keeps: the session it handed out, the files it holds, settings, battery, recording, current directory and
// Wi-Fi. Not a device: a plain stand-in on loopback for the tests.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonStreamParser;
import com.lanlevan.ambarella.RvalCode;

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
    static final String MEDIA = "tmp/SD0/DCIM/100MEDIA/";
    static final long CAPACITY = 32L << 30;
    /** The values a setting may take, for the settings that have a fixed choice. */
    static final Map<String, List<String>> OPTIONS = new TreeMap<>();

    static {
        OPTIONS.put("video_resolution", java.util.Arrays.asList("3840x1920 30P", "2880x1440 30P", "1920x960 60P"));
        OPTIONS.put("dt_iso", java.util.Arrays.asList("auto", "100", "200", "400", "800", "1600"));
    }

    /** Files on the card, path (tmp/SD0/DCIM/100MEDIA/P001.jpg) to content. */
    public final Map<String, byte[]> files = new TreeMap<>();
    /** The token of the open session, 0 when none; requests carrying another token are refused. */
    public volatile int token;
    /** Every request received, in order. */
    public final List<JsonObject> requests = new CopyOnWriteArrayList<>();
    /** When set, the next request gets no reply, as if it were lost on the way. */
    public volatile boolean loseNextReply;
    /** The camera's settings by key (the setting's name in lower case). */
    public final Map<String, String> settings = new TreeMap<>();
    private final Map<String, String> deviceInfo = new TreeMap<>();
    /** The Wi-Fi configuration by key (AP_SSID, AP_PASSWD, ...). */
    private final Map<String, String> wifi = new TreeMap<>();
    public volatile int batteryLevel = 80;
    public volatile String powerSource = "adapter", lensParam = "lens0 1920 1920 960 960 190.0;lens1 5760 1920 960 960 190.0";
    public volatile boolean viewFinder;
    public volatile String clientInfo;
    private boolean wifiOn = true;
    /** The directory ls lists when it is given none. */
    private String directory = "tmp/SD0/DCIM/";
    private long recordingSince;
    private int fileCount;

    {
        settings.put("video_resolution", "3840x1920 30P");
        settings.put("dt_iso", "auto");
        String[] info = {"brand", "stand-in", "model", "F4", "chip", "A12", "app_type", "360", "api_ver", "1.0",
                "media_folder", MEDIA, "http", "Enabled", "auth", "off", "manufacturer", "stand-in", "camera_type", "360",
                "machine_id", "0001A", "fw_version", "1.0.0", "fw_build_date", "2026-12-12"};
        for (int i = 0; i < info.length; i += 2) deviceInfo.put(info[i], info[i + 1]);
        wifi.put("AP_SSID", "f4-0001A");
        wifi.put("AP_PASSWD", "12345678");
    }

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

    /** Sends messages the camera starts itself (a notification {"msg_id":7,"type":...}, a session holder query), in one write. */
    public synchronized void push(JsonObject... messages) throws IOException {
        OutputStream out = controlClient.getOutputStream();
        StringBuilder text = new StringBuilder();
        for (JsonObject message : messages) text.append(message);
        out.write(text.toString().getBytes(StandardCharsets.UTF_8));
        out.flush();
    }

    private synchronized void answer(JsonObject req) throws IOException {
        requests.add(req);
        if (loseNextReply) {
            loseNextReply = false;
            return;
        }
        int id = req.has("msg_id") ? req.get("msg_id").getAsInt() : 0;
        JsonObject res = new JsonObject();
        res.addProperty("rval", 0);
        res.addProperty("msg_id", id);
        byte[] send = null;
        if (id == 0x701) {
            return; // the client's answer to a session holder query
        } else if (id == 0x101) {
            token = nextToken++;
            res.addProperty("param", token);
        } else if (!req.has("token") || req.get("token").getAsInt() != token || token == 0) {
            res.addProperty("rval", RvalCode.INVALID_TOKEN.code);
        } else {
            try {
                send = serve(id, text(req, "param"), text(req, "type"), req, res);
            } catch (RuntimeException malformed) {
                res.addProperty("rval", RvalCode.INVALID_PARAM.code);
            }
        }
        push(res);
        if (send != null) {
            OutputStream out = dataClient.getOutputStream();
            out.write(send);
            out.flush();
        }
    }

    /** Computes the reply to one request of the open session into res; returns the bytes for the data port, if any. */
    private byte[] serve(int id, String param, String type, JsonObject req, JsonObject res) {
        switch (id) {
            case 0x01: // get one setting
            case 0x02: // set one setting
                if (!settings.containsKey(type)) {
                    return refuse(res, RvalCode.INVALID_TYPE);
                }
                if (id == 0x02) {
                    if (OPTIONS.containsKey(type) && !OPTIONS.get(type).contains(param)) {
                        return refuse(res, RvalCode.INVALID_OPTION_VCALUE);
                    }
                    settings.put(type, param);
                }
                res.addProperty("type", type);
                res.addProperty("param", settings.get(type));
                return null;
            case 0x03: // all settings, one single-key object each
                JsonArray all = new JsonArray();
                for (Map.Entry<String, String> setting : settings.entrySet()) {
                    JsonObject one = new JsonObject();
                    one.addProperty(setting.getKey(), setting.getValue());
                    all.add(one);
                }
                res.add("param", all);
                return null;
            case 0x05: // space in bytes
                long used = 0;
                for (byte[] content : files.values()) used += content.length;
                if (!"total".equals(type) && !"free".equals(type)) {
                    return refuse(res, RvalCode.INVALID_TYPE);
                }
                res.addProperty("param", "total".equals(type) ? CAPACITY : CAPACITY - used);
                return null;
            case 0x0b:
                for (Map.Entry<String, String> key : deviceInfo.entrySet()) {
                    res.addProperty(key.getKey(), key.getValue());
                }
                return null;
            case 0x0d:
                res.addProperty("param", String.valueOf(batteryLevel));
                res.addProperty("type", powerSource);
                return null;
            case 0x102: // the token checked above is the one ending
                token = 0;
                return null;
            case 0x103:
            case 0x104:
                viewFinder = id == 0x103;
                return null;
            case 0x105:
                clientInfo = type + " " + param;
                return null;
            case 0x201:
                if (recordingSince != 0) {
                    return refuse(res, RvalCode.INVALID_OPERATION);
                }
                recordingSince = System.currentTimeMillis();
                return null;
            case 0x202: // stop: the recording becomes a file
            case 0x203: // seconds recorded so far
            case 0x204: // split: the part so far becomes a file and recording goes on
                if (recordingSince == 0) {
                    return refuse(res, RvalCode.INVALID_OPERATION);
                }
                long seconds = (System.currentTimeMillis() - recordingSince) / 1000;
                if (id == 0x203) {
                    res.addProperty("param", String.valueOf(seconds));
                    return null;
                }
                recordingSince = id == 0x202 ? 0 : System.currentTimeMillis();
                res.addProperty("param", newFile("V", ".mp4", (int) (seconds + 1) * 1000));
                return null;
            case 0x301:
                res.addProperty("param", newFile("P", ".jpg", 500));
                return null;
            case 0x502: // ls: the given directory, or the current one
                String dir = param == null ? directory : param;
                JsonArray listing = new JsonArray();
                for (String path : files.keySet()) {
                    if (path.startsWith(dir)) {
                        String rest = path.substring(dir.length());
                        String name = rest.contains("/") ? rest.substring(0, rest.indexOf('/') + 1) : rest;
                        JsonObject entry = new JsonObject();
                        entry.addProperty(name, files.get(path).length + " bytes");
                        if (!listing.contains(entry)) listing.add(entry);
                    }
                }
                res.add("listing", listing);
                return null;
            case 0x503: // cd to a directory that holds files
                String to = param.endsWith("/") ? param : param + "/";
                for (String path : files.keySet()) {
                    if (path.startsWith(to)) {
                        directory = to;
                        return null;
                    }
                }
                return refuse(res, RvalCode.INVALID_PATH);
            case 0x504:
                res.addProperty("pwd", directory);
                return null;
            case 0x601: // restart, start: the service runs; stop: it does not
            case 0x605:
            case 0x604:
                wifiOn = id != 0x604;
                return null;
            case 0x602: // lines of KEY=VALUE
                for (String line : param.split("\n")) {
                    if (!line.contains("=")) {
                        return refuse(res, RvalCode.INVALID_PARAM);
                    }
                    wifi.put(line.substring(0, line.indexOf('=')), line.substring(line.indexOf('=') + 1));
                }
                return null;
            case 0x603:
                StringBuilder lines = new StringBuilder();
                for (Map.Entry<String, String> key : wifi.entrySet()) {
                    lines.append(key.getKey()).append('=').append(key.getValue()).append('\n');
                }
                res.addProperty("param", lines.toString());
                return null;
            case 0x606:
                res.addProperty("param", wifiOn ? "on" : "off");
                return null;
            case 0x801:
                res.addProperty("param", lensParam);
                return null;
            case 0x401:
            case 0x402:
            case 0x501:
            case 0x505:
                return file(id, param, req, res);
            default:
                return refuse(res, RvalCode.OPERATION_UNSUPPORTED);
        }
    }

    /** The requests on one file held: thumbnail, media info, delete, get. */
    private byte[] file(int id, String param, JsonObject req, JsonObject res) {
        byte[] content = param == null ? null : files.get(param);
        if (content == null) {
            return refuse(res, RvalCode.INVALID_PATH);
        } else if (id == 0x501) {
            files.remove(param);
        } else if (id == 0x402) {
            res.addProperty("size", content.length);
            res.addProperty("date", "2026-12-12 10:00:00");
            res.addProperty("resolution", param.endsWith(".mp4") ? "3840x1920" : "6912x3456");
            res.addProperty("duration", param.endsWith(".mp4") ? "10" : "0");
            res.addProperty("media_type", param.endsWith(".mp4") ? "mov" : "img");
        } else {
            // get file from an offset; a thumbnail is the first 16 bytes of the file, standing for the small picture
            long offset = id == 0x505 ? req.get("offset").getAsLong() : 0;
            long end = id == 0x505 ? offset + req.get("fetch_size").getAsLong() : 16;
            byte[] send = java.util.Arrays.copyOfRange(content, (int) offset, (int) Math.min(content.length, end));
            res.addProperty("size", send.length);
            return send;
        }
        return null;
    }

    private String newFile(String prefix, String extension, int size) {
        String path = MEDIA + prefix + String.format("%03d", ++fileCount) + extension;
        files.put(path, new byte[size]);
        return path;
    }

    private static byte[] refuse(JsonObject res, RvalCode rval) {
        res.addProperty("rval", rval.code);
        return null;
    }

    private static String text(JsonObject req, String key) {
        return req.has(key) && !req.get(key).isJsonNull() ? req.get(key).getAsString() : null;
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
