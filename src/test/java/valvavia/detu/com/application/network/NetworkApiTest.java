package valvavia.detu.com.application.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lanlevan.module.libs.Digests;
import com.lanlevan.module.net.core.ApiResponse;
import com.lanlevan.module.net.core.FileDownloadListener;
import com.lanlevan.module.net.core.NetClient;
import com.lanlevan.module.net.core.NetConstants;
import com.lanlevan.module.net.core.RequestBuilder;
import com.lanlevan.module.net.core.SimpleDataCallback;
import com.lanlevan.module.net.core.SimpleResponseCallback;
import com.lanlevan.module.net.user.NetIdentity;
import com.lanlevan.module.net.user.NetIdentity.DataUserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.WebStandIn;
import valvavia.detu.com.Host;
import valvavia.detu.com.application.network.find.NetChannels;
import valvavia.detu.com.application.network.find.NetChannels.DataChannel;

/** The network API calls through NetClient (as App configures it) and the older NetBase layer, against the web stand-in. */
@RunWith(RobolectricTestRunner.class)
public class NetworkApiTest {

    private final WebStandIn web = new WebStandIn();
    private String base;

    /** The outcome of one call (an anonymous subclass names the data type). */
    abstract static class Got<T> extends SimpleResponseCallback<T> {
        /**
         * Set only by onSuccess, so after a failure it stays null.
         */
        ApiResponse<T> response;
        /**
         * Null until a reply arrives; data() and error() poll it to know the call is done. It
         * holds the envelope's code on success and the result code passed in on failure.
         */
        Integer code;
        String msg;
        /**
         * Trace of callback order; a complete call reads "start result finish". onFinish adds no
         * trailing space, so the whole trace compares exactly.
         */
        String calls = "";

        public void onStart() {
            calls += "start ";
        }

        public void onFinish() {
            calls += "finish";
        }

        public void onSuccess(int resultCode, String body, ApiResponse<T> response) {
            this.response = response;
            code = response.getCode();
            calls += "result ";
        }

        public void onFailure(int resultCode, Throwable t) {
            code = resultCode;
            msg = t.getMessage();
            calls += "result ";
        }

        T data() {
            // Waits up to 10 s of real time for any reply. A success must carry code 1; otherwise
            // the assertion message is the failure's message.
            assertTrue("no reply", Host.idleUntil(() -> code != null, 10));
            assertEquals(msg, 1, (int) code);
            // Void endpoints reply with an empty data list, so they yield null; otherwise the
            // first element is returned.
            return response.getData().isEmpty() ? null : response.getData().get(0);
        }

        String error() {
            assertTrue("no reply", Host.idleUntil(() -> code != null, 10));
            // Joins code and message; a failed login gives "0 wrong user name or password".
            return code + " " + msg;
        }
    }

    @Before
    public void setUp() throws Exception {
        base = web.start();
        NetConstants.BASE_URL = base;
    }

    @After
    public void tearDown() {
        web.stop();
    }

    @Test
    public void accountCalls() {
        String mobile = "13800000000";
        Got<Void> sent = new Got<Void>() {};
        NetIdentity.getRegisterMobileCode(mobile, sent);
        // data() returns at the result, but onFinish may still be pending, so the trace is awaited
        // separately.
        sent.data();
        assertTrue(sent.calls, Host.idleUntil(() -> "start result finish".equals(sent.calls), 10));
        Got<Void> checked = new Got<Void>() {};
        NetIdentity.checkRegisterMobileCode(mobile, web.codes.get(mobile), checked);
        checked.data();
        Got<DataUserInfo> registered = new Got<DataUserInfo>() {};
        NetIdentity.registerByMobile(mobile, web.codes.get(mobile), "secret1", registered);
        // The users entry for a mobile is an array whose [1] is the user code and [0] the
        // password; registering must also store that code in NetIdentity.
        String userCode = registered.data().getUsercode();
        assertEquals(web.users.get(mobile)[1], userCode);
        assertEquals(userCode, NetIdentity.getUserCode());

        // an error envelope reaches onFailure with the server's code and message
        NetIdentity.logout();
        // Logged out, a wrong password must come back through onFailure with code 0 and the
        // server's message.
        Got<DataUserInfo> wrong = new Got<DataUserInfo>() {};
        NetIdentity.login(mobile, "nope", wrong);
        assertEquals("0 wrong user name or password", wrong.error());

        // logged in, later calls carry the stored user code
        Got<DataUserInfo> login = new Got<DataUserInfo>() {};
        NetIdentity.login(mobile, "secret1", login);
        login.data();
        Got<Void> changed = new Got<Void>() {};
        NetIdentity.changePassword("secret1", "secret2", changed);
        changed.data();
        assertEquals("secret2", web.users.get(mobile)[0]);
    }

    @Test
    public void profileAndThirdPartLoginSendWhatTheyMean() throws Exception {
        // A CopyOnWriteArrayList, so the handler's adds and the test's reads can happen on
        // different threads.
        List<Map<String, String>> got = new CopyOnWriteArrayList<>();
        for (String name : new String[]{"set_user_info", "thirdpart_callback"}) {
            // Replaces both endpoints' handlers: each records the form fields it receives and
            // replies with code 0, message "seen" and empty data.
            web.api.put(name, f -> {
                got.add(f);
                return WebStandIn.envelope(0, "seen", "[]");
            });
        }
        // Only personalinfo is given; the null arguments must be left out of the form, so
        // "address" is absent rather than sent empty.
        NetIdentity.setUserInfo(null, 0, "likes hills", null, null, new Got<DataUserInfo>() {});
        assertTrue(Host.idleUntil(() -> got.size() == 1, 10));
        assertEquals("likes hills", got.get(0).get("personalinfo"));
        assertNull(got.get(0).get("address"));

        // the sign covers the fields sent, as the server checks it
        NetIdentity.thirdPartLogin("qq", "o1", "un1", "h.jpg", "nick", 1, "hi", new Got<DataUserInfo>() {});
        assertTrue(Host.idleUntil(() -> got.size() == 2, 10));
        // Rebuilds the sign: the sent fields minus "sign", sorted by key in a TreeMap, each
        // written as key=value& (trailing & kept), then the fixed salt string appended and
        // digested. For fields {a=1, b=2} the digested text is "a=1&b=2&" followed by the salt.
        Map<String, String> sent = new TreeMap<>(got.get(1));
        String sign = sent.remove("sign");
        StringBuilder signed = new StringBuilder();
        for (Map.Entry<String, String> e : sent.entrySet()) signed.append(e.getKey()).append('=').append(e.getValue()).append('&');
        assertEquals(Digests.digest(signed + "SIGN_SALT_PLACEHOLDER"), sign);
    }

    @Test
    public void dataCallsAndDownloadsCallBackInOrder() throws Exception {
        // Index 0 traces the JSON post and index 1 the file download; joining them lets a single
        // wait cover both.
        String[] calls = {"", ""};
        NetClient.post(new RequestBuilder().setBaseUrl(base + WebStandIn.API_DIR).setEndpoint("get_channels"), new SimpleDataCallback<Object>() {
            public void onStart() {
                calls[0] += "start ";
            }

            public void onSuccess(int resultCode, String body, Object data) {
                calls[0] += "result ";
            }

            public void onFinish() {
                calls[0] += "finish";
            }
        });
        NetClient.download(base + WebStandIn.APK_PATH, File.createTempFile("app", ".apk").getPath(), new FileDownloadListener() {
            protected void onStart(String tag) {
                calls[1] += "start ";
            }

            protected void onSuccess(String tag, File file) {
                calls[1] += "result ";
            }

            protected void onFinish(String tag) {
                calls[1] += "finish";
            }
        });
        // The wait's result is ignored; the assertion below shows the actual traces when it times
        // out.
        Host.idleUntil(() -> (calls[0] + "|" + calls[1]).equals("start result finish|start result finish"), 10);
        assertEquals("start result finish|start result finish", calls[0] + "|" + calls[1]);
    }

    @Test
    public void collectionsSignsChannelsAndFirmware() {
        web.users.put("1", new String[]{"pw", "u1", "one"});
        NetIdentity.setUserCode("u1");
        web.collections.put(7L, "old");
        Got<Void> named = new Got<Void>() {};
        CollectionNameApi.setName(7, "trip", named);
        named.data();
        assertEquals("trip", web.collections.get(7L));
        Got<Void> deleted = new Got<Void>() {};
        CollectionApi.deleteCollection(7, deleted);
        deleted.data();
        Got<Void> exists = new Got<Void>() {};
        CollectionApi.checkExists(7, exists);
        assertEquals("0 no such collection", exists.error());

        Got<VideoSignApi.VideoSign> sign = new Got<VideoSignApi.VideoSign>() {};
        VideoSignApi.getSign("a.mp4", sign);
        assertEquals(base + "/upload/a.mp4", sign.data().getUploadUrl());

        // Channel fields in order; the name "Travel" sits at index 1.
        web.channels.add(new String[]{"3", "Travel", "t.jpg", "trips", "#ff0000"});
        Got<DataChannel> channels = new Got<DataChannel>() {};
        NetChannels.getChannels(channels);
        assertEquals("Travel", channels.data().getName());

        // Firmware entries are keyed by camera model; the decoded map must hold the same key with
        // its version.
        web.firmwares.put("F4", new String[]{"1.2.0", base + "/fw/F4.bin", "fixes", "2026-12-01"});
        Got<NetSpCamera.SpCameraFws> firmware = new Got<NetSpCamera.SpCameraFws>() {};
        NetSpCamera.getFirmwares(firmware);
        assertEquals("1.2.0", firmware.data().getSpCamerafws().get("F4").getVersion());
    }

    @Test
    public void olderNetBaseLayer() {
        web.channels.add(new String[]{"3", "Travel", "t.jpg", "trips", "#ff0000"});
        NetBase.ServerUrls stand = new NetBase.ServerUrls() {
            public String getApiUrl() {
                return base + WebStandIn.API_DIR;
            }

            public String getTestApiUrl() {
                return getApiUrl();
            }
        };
        String[] got = new String[2];
        // Both requests share one callback type: get_channels must reach onSuccess with the seeded
        // channel, and login without credentials must reach onError.
        for (String action : new String[]{"get_channels", "login"}) {
            NetBase.requestAsync(NetBase.Method.POST, new NetBase.NetParam().setAction(action), new NetBase.Callback<DataChannel>() {
                public void onSuccess(int statusCode, NetBase.Result<DataChannel> result) {
                    got[0] = result.getData().get(0).getName();
                }

                public void onError(int resultCode, Throwable throwable) {
                    got[1] = resultCode + " " + throwable.getMessage();
                }
            }, stand);
        }
        assertTrue(Host.idleUntil(() -> got[0] != null && got[1] != null, 10));
        assertEquals("Travel", got[0]);
        assertEquals("0 wrong user name or password", got[1]);
        // the built-in addresses
        assertTrue(new NetBase.ServerUrls().getApiUrl().startsWith("https://") && new NetBase.ServerUrls().getTestApiUrl().startsWith("https://"));
    }
}
