// Stand-in for the maker's web server: the app's version XML and APK (update check and download), the JSON API
// under /api/mobile2/ in the envelope NetClient parses ({"code":1,"msg":..,"data":..}), lang_redirect and the help
// and document pages. Point the app at it with NetConstants.BASE_URL (API base), AppUpdateManager.versionUrl
// (update URL) and HelpLinks.webHost (the pages' host), all set to the base URL start() returns.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class WebStandIn {

    /** Path of the version XML (AppUpdateManager.versionUrl = base + VERSION_PATH). */
    public static final String VERSION_PATH = "/static/app/android/f4/version.xml";
    public static final String APK_PATH = "/static/app/android/f4/app.apk";
    public static final String API_DIR = "/api/mobile2/";
    public static final String HELP_PAGE = "/application/views/help/document/F4/useage.html";

    /** An API endpoint: gets the request's form fields, returns the whole reply body (see {@link #envelope}). */
    public interface Api {
        String reply(Map<String, String> fields);
    }

    // ---- settings of the server's state (public: tests set them before or between requests)
    public volatile String version = "9.9.9";
    public volatile String textZh = "新版本：修复问题";
    public volatile String textEn = "New version: fixes";
    public volatile int must = 0;
    public volatile byte[] apk = "PK stand-in apk bytes".getBytes(StandardCharsets.UTF_8);
    /** The MD5 the XML announces; null = the real MD5 of {@link #apk}. */
    public volatile String md5;
    /** set_feedback's reply: code and msg (code 1 = success). */
    public volatile int feedbackCode = 1;
    public volatile String feedbackMsg = "ok";

    /** What set_feedback received, one map of fields per request. */
    public final List<Map<String, String>> feedbacks = new CopyOnWriteArrayList<>();
    /** API endpoints by name (after /api/mobile2/); add more with api.put(name, fields -> envelope(...)). */
    public final Map<String, Api> api = new ConcurrentHashMap<>();
    /** Pages by path: body; served as text/xml for .xml, else text/html. */
    public final Map<String, String> pages = new ConcurrentHashMap<>();

    private HttpServer server;
    private String base;

    public WebStandIn() {
        api.put("set_feedback", fields -> {
            feedbacks.add(fields);
            return envelope(feedbackCode, feedbackMsg, "[]");
        });
        pages.put(HELP_PAGE, "<html><head><title>Help</title></head><body><h1>F4 help</h1></body></html>");
        accountsAndLibrary();
    }

    // ---- accounts, collections, channels, video signs and firmware (the app's library calls)
    /** Users by mobile: {password, userCode, nickname}. */
    public final Map<String, String[]> users = new ConcurrentHashMap<>();
    /** Verification codes sent, by mobile. */
    public final Map<String, String> codes = new ConcurrentHashMap<>();
    /** Collections of the site: id to name. */
    public final Map<Long, String> collections = new ConcurrentHashMap<>();
    /** Channels: {id, name, thumb, summary, color}. */
    public final List<String[]> channels = new CopyOnWriteArrayList<>();
    /** Camera firmware by model name: {version, path, info, time}. */
    public final Map<String, String[]> firmwares = new ConcurrentHashMap<>();

    private void accountsAndLibrary() {
        api.put("get_register_mobile_code", f -> users.containsKey(String.valueOf(f.get("mobile"))) ? envelope(0, "mobile registered", "[]")
                : code(f.get("mobile")));
        api.put("check_register_mobile_code", f -> f.get("code") != null && f.get("code").equals(codes.get(f.get("mobile")))
                ? envelope(1, "ok", "[]") : envelope(0, "wrong code", "[]"));
        api.put("mobile_register", f -> {
            if (f.get("code") == null || !f.get("code").equals(codes.remove(f.get("mobile")))) return envelope(0, "wrong code", "[]");
            users.put(f.get("mobile"), new String[]{f.get("password"), "u" + md5(f.get("mobile").getBytes()).substring(0, 8), f.get("mobile")});
            return user(f.get("mobile"));
        });
        api.put("login", f -> users.containsKey(String.valueOf(f.get("username"))) && users.get(f.get("username"))[0].equals(f.get("password"))
                ? user(f.get("username")) : envelope(0, "wrong user name or password", "[]"));
        api.put("set_password", f -> {
            String mobile = byCode(f.get("usercode"));
            if (mobile == null) return envelope(0, "not logged in", "[]");
            if (!users.get(mobile)[0].equals(f.get("oldpassword"))) return envelope(0, "wrong password", "[]");
            users.get(mobile)[0] = f.get("password");
            return envelope(1, "ok", "[]");
        });
        api.put("check_collection_exsits", f -> collections.containsKey(id(f)) ? envelope(1, "ok", "[]") : envelope(0, "no such collection", "[]"));
        api.put("delete_collection", f -> byCode(f.get("usercode")) == null ? envelope(0, "not logged in", "[]")
                : collections.remove(id(f)) != null ? envelope(1, "ok", "[]") : envelope(0, "no such collection", "[]"));
        api.put("set_collection_name", f -> byCode(f.get("usercode")) == null ? envelope(0, "not logged in", "[]")
                : collections.replace(id(f), f.get("name")) != null ? envelope(1, "ok", "[]") : envelope(0, "no such collection", "[]"));
        api.put("get_video_sign", f -> byCode(f.get("usercode")) == null ? envelope(0, "not logged in", "[]")
                : envelope(1, "ok", "{\"uploadUrl\":\"" + base + "/upload/" + f.get("filename") + "\",\"signature\":\""
                + md5((f.get("filename") + f.get("usercode")).getBytes()) + "\"}"));
        api.put("get_channels", f -> {
            StringBuilder data = new StringBuilder();
            for (String[] c : channels) data.append(data.length() == 0 ? "" : ",").append(String.format(
                    "{\"id\":%s,\"name\":\"%s\",\"thumb\":\"%s\",\"summary\":\"%s\",\"color\":\"%s\"}", (Object[]) c));
            return envelope(1, "ok", "[" + data + "]");
        });
        api.put("get_firmware_by_appversion", f -> {
            StringBuilder data = new StringBuilder();
            for (Map.Entry<String, String[]> e : firmwares.entrySet()) data.append(data.length() == 0 ? "" : ",").append(String.format(
                    "\"%s\":{\"version\":\"%s\",\"path\":\"%s\",\"info\":\"%s\",\"time\":\"%s\"}", e.getKey(),
                    e.getValue()[0], e.getValue()[1], e.getValue()[2], e.getValue()[3]));
            return envelope(1, "ok", "{" + data + "}");
        });
    }

    private String code(String mobile) {
        codes.put(mobile, String.valueOf(1000 + new java.util.Random().nextInt(9000)));
        return envelope(1, "ok", "[]");
    }

    private String user(String mobile) {
        String[] u = users.get(mobile);
        return envelope(1, "ok", "{\"nickname\":\"" + u[2] + "\",\"mobile\":\"" + mobile + "\",\"userCode\":\"" + u[1] + "\"}");
    }

    private String byCode(String userCode) {
        for (Map.Entry<String, String[]> e : users.entrySet()) if (e.getValue()[1].equals(userCode)) return e.getKey();
        return null;
    }

    private static long id(Map<String, String> f) {
        try {
            return Long.parseLong(f.get("id"));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** Starts on 127.0.0.1 (free port); returns the base URL, e.g. http://127.0.0.1:1234 */
    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        return base;
    }

    public void stop() {
        if (server != null) server.stop(0);
    }

    /** The JSON envelope: {"code":code,"msg":msg,"data":data} (data is raw JSON). */
    public static String envelope(int code, String msg, String data) {
        return "{\"code\":" + code + ",\"msg\":\"" + msg.replace("\\", "\\\\").replace("\"", "\\\"") + "\",\"data\":" + data + "}";
    }

    public static String md5(byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private String versionXml() {
        return "<dict><key>" + version + "</key><string>" + textZh + "</string><string-en>" + textEn
                + "</string-en><md5>" + (md5 != null ? md5 : md5(apk)) + "</md5><must>" + must
                + "</must><url>" + base + APK_PATH + "</url></dict>";
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> fields = parse(exchange.getRequestURI().getRawQuery());
        fields.putAll(parse(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8)));
        if (path.equals(VERSION_PATH)) {
            send(exchange, 200, "text/xml; charset=utf-8", versionXml().getBytes(StandardCharsets.UTF_8));
        } else if (path.equals(APK_PATH)) {
            send(exchange, 200, "application/vnd.android.package-archive", apk);
        } else if (path.equals(API_DIR + "lang_redirect") && fields.containsKey("callback")) {
            exchange.getResponseHeaders().set("Location", fields.get("callback"));
            send(exchange, 302, "text/plain", new byte[0]);
        } else if (path.startsWith(API_DIR) && api.containsKey(path.substring(API_DIR.length()))) {
            String body = api.get(path.substring(API_DIR.length())).reply(fields);
            send(exchange, 200, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
        } else if (pages.containsKey(path)) {
            send(exchange, 200, (path.endsWith(".xml") ? "text/xml" : "text/html") + "; charset=utf-8",
                    pages.get(path).getBytes(StandardCharsets.UTF_8));
        } else {
            send(exchange, 404, "text/plain", ("no such path: " + path).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static Map<String, String> parse(String form) throws IOException {
        Map<String, String> fields = new LinkedHashMap<>();
        if (form == null || form.isEmpty()) return fields;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) continue;
            fields.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return fields;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    /** Sends a reply with its Content-Length. */
    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
