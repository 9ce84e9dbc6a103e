// Stand-in for the F4 camera's HTTP command protocol (the device at CmdsCamera.URL_WIFI): answers
// GET /?custom=1&cmd=N[&par=P][&str=S] with the <Function> XML replies the SDK parses, computed from
// the state kept below; a path with cmd=4001/4002 is a thumbnail, a path without cmd a file download.
// Not a device: a plain stand-in for running the app and its tests on loopback.
package standin;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

public class CameraStandIn {
    public static final int PHOTO = 0, MOVIE = 1;
    public static final int PAR_ERR = -21, STATE_ERR = -22, NOFILE = -1, STORAGE_FULL = -11, CMD_NOTFOUND = -256;
    public static final long PHOTO_BYTES = 4L << 20, MOVIE_BYTES_PER_SECOND = 18L << 20;

    /** One file on the card: path in the camera's form (A:\DCIM\...), size in bytes, time yyyy/MM/dd HH:mm:ss. */
    public static class CamFile {
        public final String path;
        public final long size;
        public final String time;
        public final int seconds;

        public CamFile(String path, long size, String time, int seconds) {
            this.path = path;
            this.size = size;
            this.time = time;
            this.seconds = seconds;
        }

        public String name() {
            return path.substring(path.lastIndexOf('\\') + 1);
        }
    }

    // ---- state (public: a test arranges it before or between requests) ----
    public volatile int mode = MOVIE;
    public volatile boolean recording;
    public volatile long recordStartMillis;
    public volatile boolean liveView;
    /** Settings by command id, as reported by 3014 (8015 is computed from mode/recording). */
    public final Map<Integer, Integer> settings = new ConcurrentHashMap<>();
    public final List<CamFile> files = Collections.synchronizedList(new ArrayList<CamFile>());
    public volatile long totalBytes = 32L << 30, freeBytes = totalBytes;
    /** Battery percent 1-100; 0 = charging. */
    public volatile int battery = 80;
    /** Lens-fault bits, bit 0 = lens A. */
    public volatile int lensFaults;
    public volatile boolean sdInserted = true;
    public volatile String firmware = "F4_V1.0.0", ssid = "f4-0001A", password = "12345678";
    public volatile String calibration = "", config = "DETU F4";
    public volatile boolean poweredOff;
    /** Status to answer instead, once, for the next request of a command id. */
    public final Map<Integer, Integer> failNext = new ConcurrentHashMap<>();
    /** Query strings received, in order. */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());

    private static final Map<Integer, Integer> RANGE = new HashMap<>();
    private static final int[][] SETTINGS = {
            // cmd, number of values, default
            {1002, 9, 0}, {1004, 2, 0}, {1005, 3, 2}, {1007, 5, 0}, {1009, 7, 0}, {2002, 13, 0}, {2003, 5, 0},
            {2004, 2, 0}, {2005, 13, 6}, {2006, 2, 0}, {2007, 2, 1}, {2008, 2, 0}, {2010, 13, 8}, {2011, 5, 0},
            {2012, 2, 0}, {3007, 5, 0}, {3008, 16, 0}, {3009, 2, 0}, {3030, 2, 0}, {3031, 2, 1}, {3033, 2, 0},
            {3034, 2, 0}, {3035, 2, 0}, {8002, 2, 0}, {8003, 2, 1}, {8005, 2, 0}, {8006, 2, 0}, {8007, 2, 0},
            {8010, 2, 0}, {8011, 4, 0}, {8012, 2, 0}, {8013, 2, 1}, {8014, 2, 0}, {8022, 3, 0}};

    static {
        for (int[] s : SETTINGS) {
            RANGE.put(s[0], s[1]);
        }
    }

    private ServerSocket server;
    private int photoNo;

    public CameraStandIn() {
        resetSettings();
    }

    private void resetSettings() {
        for (int[] s : SETTINGS) {
            settings.put(s[0], s[2]);
        }
        settings.put(2013, 8000);
        settings.put(2014, 800);
    }

    /** Starts on 127.0.0.1 (free port); returns the value for CmdsCamera.URL_WIFI. */
    public String start() throws IOException {
        server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        Thread acceptor = new Thread(() -> {
            while (!server.isClosed()) {
                try (Socket socket = server.accept()) {
                    serve(socket);
                } catch (IOException e) {
                    // closed by stop(), or the client went away
                }
            }
        }, "camera-stand-in");
        acceptor.setDaemon(true);
        acceptor.start();
        return "http://127.0.0.1:" + server.getLocalPort() + "/?custom=1";
    }

    public void stop() {
        try {
            if (server != null) server.close();
        } catch (IOException e) {
            // already closed
        }
    }

    /** Arranges a recording that started {@code secondsAgo} seconds ago (movie mode). */
    public void startRecording(int secondsAgo) {
        mode = MOVIE;
        recording = true;
        recordStartMillis = System.currentTimeMillis() - secondsAgo * 1000L;
    }

    public int elapsedSeconds() {
        return recording ? (int) ((System.currentTimeMillis() - recordStartMillis) / 1000) : 0;
    }

    public int pictureCount() {
        int n = 0;
        synchronized (files) {
            for (CamFile f : files) {
                n += f.path.endsWith(".JPG") ? 1 : 0;
            }
        }
        return n;
    }

    /** One request per connection (Connection: close); the target is taken raw, as the camera takes it (no decoding). */
    private void serve(Socket socket) throws IOException {
        BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), "ISO-8859-1"));
        String line = in.readLine();
        for (String h = line; h != null && !h.isEmpty(); ) {
            h = in.readLine();
        }
        if (line == null || line.indexOf(' ') < 0) return;
        String target = line.substring(line.indexOf(' ') + 1, line.lastIndexOf(" HTTP/") > line.indexOf(' ') ? line.lastIndexOf(" HTTP/") : line.length());
        String path = target.contains("?") ? target.substring(0, target.indexOf('?')) : target;
        String query = target.contains("?") ? target.substring(target.indexOf('?') + 1) : null;
        Map<String, String> q = new TreeMap<>();
        if (query != null) {
            for (String kv : query.split("&")) {
                int i = kv.indexOf('=');
                q.put(i < 0 ? kv : kv.substring(0, i), i < 0 ? "" : kv.substring(i + 1));
            }
        }
        requests.add(query);
        byte[] body;
        String type = "text/xml";
        synchronized (this) {
            String card = path.replaceFirst("^/NOVETEK", "").replaceFirst("^/?A:", "").replace('/', '\\');
            CamFile file = path.length() > 1 ? find("A:" + card) : null;
            if (poweredOff) {
                body = null;
            } else if (path.length() > 1) {
                body = file == null ? null : picture(file, q.containsKey("cmd") ? 0 : file.size);
                type = file != null && (q.containsKey("cmd") || file.path.endsWith(".JPG")) ? "image/jpeg" : "video/mp4";
            } else {
                int cmd = q.get("cmd") != null && q.get("cmd").matches("\\d+") ? Integer.parseInt(q.get("cmd")) : 0;
                Integer fail = failNext.remove(cmd);
                body = (fail != null ? base(cmd, fail) : reply(cmd, q.get("par"), q.get("str"))).getBytes("UTF-8");
            }
        }
        int code = body != null ? 200 : poweredOff ? 503 : 404;
        OutputStream out = socket.getOutputStream();
        out.write(("HTTP/1.1 " + code + (code == 200 ? " OK" : " Error") + "\r\nContent-Type: " + type + "\r\nContent-Length: "
                + (body == null ? 0 : body.length) + "\r\nConnection: close\r\n\r\n").getBytes("ISO-8859-1"));
        if (body != null) out.write(body);
        out.flush();
    }

    private String reply(int cmd, String par, String str) {
        Integer p = null;
        try {
            p = par == null ? null : Integer.valueOf(par);
        } catch (NumberFormatException e) {
            return base(cmd, PAR_ERR);
        }
        switch (cmd) {
            case 1001: // capture
                if (recording || mode != PHOTO) return base(cmd, STATE_ERR);
                if (freeBytes < PHOTO_BYTES) return base(cmd, STORAGE_FULL);
                CamFile f = addFile("PHOTO", ".JPG", PHOTO_BYTES, 0);
                return "<Function><Cmd>1001</Cmd><Status>0</Status><File><NAME>" + f.name() + "</NAME><FPATH>" + f.path
                        + "</FPATH></File><FREEPICNUM>" + freeBytes / PHOTO_BYTES + "</FREEPICNUM></Function>";
            case 1003: return value(cmd, freeBytes / PHOTO_BYTES);
            case 2009: return value(cmd, freeBytes / MOVIE_BYTES_PER_SECOND);
            case 2001: // record on/off
                if (p == null || p < 0 || p > 1) return base(cmd, PAR_ERR);
                if (mode != MOVIE || recording == (p == 1)) return base(cmd, STATE_ERR);
                if (p == 1) {
                    if (freeBytes < MOVIE_BYTES_PER_SECOND) return base(cmd, STORAGE_FULL);
                    startRecording(0);
                } else {
                    int s = elapsedSeconds();
                    recording = false;
                    addFile("MOVIE", ".MP4", Math.min(freeBytes, Math.max(1, s) * MOVIE_BYTES_PER_SECOND), s);
                }
                return base(cmd, 0);
            case 2015: // live view
                if (p == null || p < 0 || p > 1) return base(cmd, PAR_ERR);
                liveView = p == 1;
                return base(cmd, 0);
            case 2016: return value(cmd, elapsedSeconds());
            case 2017: // screenshot while recording
                if (!recording) return base(cmd, STATE_ERR);
                if (freeBytes < PHOTO_BYTES) return base(cmd, STORAGE_FULL);
                addFile("PHOTO", ".JPG", PHOTO_BYTES, 0);
                return base(cmd, 0);
            case 3001: // mode
                if (p == null || p < 0 || p > 2) return base(cmd, PAR_ERR);
                if (recording) return base(cmd, STATE_ERR);
                mode = p;
                return base(cmd, 0);
            case 3003: case 3004: // SSID, passphrase
                if (str == null || str.isEmpty() || cmd == 3004 && str.length() < 8) return base(cmd, PAR_ERR);
                if (cmd == 3003) ssid = str; else password = str;
                return base(cmd, 0);
            case 3005: case 3006: // date, time
                // The date or time is only checked against its pattern and then dropped, so this
                // stub keeps no clock of its own and addFile goes on naming and stamping new files
                // with the host's current time; a camera given this command would instead set its
                // clock and stamp later files from it.
                if (str == null || !str.matches(cmd == 3005 ? "\\d{4}-\\d{2}-\\d{2}" : "\\d{2}:\\d{2}:\\d{2}")) return base(cmd, PAR_ERR);
                return base(cmd, 0);
            case 3010: // format
                if (recording) return base(cmd, STATE_ERR);
                files.clear();
                freeBytes = totalBytes;
                return base(cmd, 0);
            case 3011: // reset
                if (recording) return base(cmd, STATE_ERR);
                resetSettings();
                return base(cmd, 0);
            case 3012: return string(cmd, firmware);
            case 3013: case 3016: case 3018: case 3021: return base(cmd, 0); // fw update, heartbeat, reconnect, save
            case 3014: {
                StringBuilder sb = new StringBuilder("<Function>");
                Map<Integer, Integer> all = new TreeMap<>(settings);
                all.put(8015, recording ? 2 : mode == PHOTO ? 0 : 1);
                for (Map.Entry<Integer, Integer> e : all.entrySet()) {
                    sb.append("<Cmd>").append(e.getKey()).append("</Cmd><Status>").append(e.getValue()).append("</Status>");
                }
                return sb.append("</Function>").toString();
            }
            case 3015: {
                StringBuilder sb = new StringBuilder("<LIST>");
                synchronized (files) {
                    for (CamFile c : files) {
                        sb.append("<ALLFile><File><NAME>").append(c.name()).append("</NAME><FPATH>").append(c.path)
                                .append("</FPATH><SIZE>").append(c.size).append("</SIZE><TIMECODE>").append(c.seconds)
                                .append("</TIMECODE><TIME>").append(c.time).append("</TIME><ATTR>32</ATTR></File></ALLFile>");
                    }
                }
                return sb.append("</LIST>").toString();
            }
            case 3017: return value(cmd, freeBytes);
            case 3019: // battery level (Protocol.BatteryState)
                return value(cmd, battery == 0 ? 5 : battery > 75 ? 0 : battery > 50 ? 1 : battery > 25 ? 2 : battery > 5 ? 3 : 4);
            case 3024: return value(cmd, sdInserted ? 1 : 0);
            case 3026: return string(cmd, "A:\\FW96658A.bin");
            case 3029: return "<List><SSID>" + ssid + "</SSID><PASSPHRASE>" + password + "</PASSPHRASE></List>";
            case 3032: case 8004: return string(cmd, config);
            case 4003: // delete one
                CamFile d = str == null ? null : find(str);
                if (d == null) return base(cmd, NOFILE);
                files.remove(d);
                freeBytes += d.size;
                return base(cmd, 0);
            case 4004:
                if (recording) return base(cmd, STATE_ERR);
                files.clear();
                freeBytes = totalBytes;
                return base(cmd, 0);
            case 8008:
                if (str == null) return base(cmd, PAR_ERR);
                calibration = str;
                return base(cmd, 0);
            case 8009: return string(cmd, calibration);
            case 8015: return value(cmd, recording ? 2 : mode == PHOTO ? 0 : 1);
            case 8016: return value(cmd, lensFaults);
            case 8017: return value(cmd, battery);
            case 8018: return value(cmd, totalBytes);
            case 8020: return value(cmd, pictureCount());
            case 8021: // power off now
                poweredOff = true;
                recording = false;
                return base(cmd, 0);
            default:
                if (!RANGE.containsKey(cmd) && cmd != 2013 && cmd != 2014) return base(cmd, CMD_NOTFOUND);
                if (p == null) return cmd == 8007 ? value(cmd, settings.get(cmd)) : base(cmd, PAR_ERR); // 8007 without par reads
                if (p < 0 || RANGE.containsKey(cmd) && p >= RANGE.get(cmd)) return base(cmd, PAR_ERR);
                settings.put(cmd, p);
                if (cmd == 8022 && p == 0) { // lens sync default: AWB, ISO auto, EV 0
                    settings.put(1007, 0);
                    settings.put(1009, 0);
                    settings.put(2005, 6);
                }
                return base(cmd, 0);
        }
    }

    private CamFile addFile(String dir, String ext, long size, int seconds) {
        Date now = new Date();
        String name = new SimpleDateFormat("yyyy_MMdd_HHmmss").format(now) + String.format("_%03d", ++photoNo) + ext;
        CamFile f = new CamFile("A:\\DCIM\\" + dir + "\\" + name, size, new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(now), seconds);
        files.add(f);
        freeBytes -= size;
        return f;
    }

    private CamFile find(String path) {
        synchronized (files) {
            for (CamFile f : files) {
                if (f.path.equalsIgnoreCase(path)) return f;
            }
        }
        return null;
    }

    /** A small JPEG for the file (thumbnail when size is 0), padded with zeros to {@code size} bytes. */
    private static byte[] picture(CamFile f, long size) throws IOException {
        System.setProperty("java.awt.headless", "true");
        BufferedImage img = new BufferedImage(size == 0 ? 160 : 640, size == 0 ? 80 : 320, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics g = img.getGraphics();
        g.setColor(new Color(f.path.hashCode() & 0xffffff));
        g.fillRect(0, 0, img.getWidth(), img.getHeight());
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "jpg", out);
        byte[] jpeg = out.toByteArray();
        return size > jpeg.length && size < Integer.MAX_VALUE ? java.util.Arrays.copyOf(jpeg, (int) size) : jpeg;
    }

    private static String base(int cmd, int status) {
        return "<Function><Cmd>" + cmd + "</Cmd><Status>" + status + "</Status></Function>";
    }

    private static String value(int cmd, long v) {
        return "<Function><Cmd>" + cmd + "</Cmd><Status>0</Status><Value>" + v + "</Value></Function>";
    }

    private static String string(int cmd, String s) {
        return "<Function><Cmd>" + cmd + "</Cmd><Status>0</Status><String>" + s + "</String></Function>";
    }
}
