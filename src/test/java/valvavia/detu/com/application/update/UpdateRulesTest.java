package valvavia.detu.com.application.update;

import android.content.Context;

import com.lanlevan.module.net.core.ApiResponse;
import com.lanlevan.module.net.core.NetConstants;
import com.lanlevan.module.net.core.SimpleResponseCallback;
import com.lanlevan.module.net.user.NetIdentity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.simpleframework.xml.core.Persister;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import standin.WebStandIn;
import valvavia.detu.com.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** The rules the update check and the web requests rest on: the version XML, the JSON envelope, the time gate. */
@RunWith(RobolectricTestRunner.class)
public class UpdateRulesTest {
    /**
     * Each test instance gets its own web; stopping it after every test keeps replies registered
     * by one test from answering requests in the next.
     */
    WebStandIn web = new WebStandIn();

    @After
    public void stop() {
        web.stop();
    }

    /** All six elements are required; the key may carry line breaks and tabs; must=1 is a forced update. */
    @Test
    public void versionXmlNeedsEveryElement() throws Exception {
        // The key text is kept verbatim, line breaks and tabs included; the version comparison is
        // what has to cope with them.
        AppNetInfo info = new Persister().read(AppNetInfo.class, "<dict><key>\n\t1.2.0\n</key><string>中文</string>"
                + "<string-en>en</string-en><md5>ab</md5><must>1</must><url>http://h/a.apk</url></dict>");
        assertEquals("\n\t1.2.0\n", info.getNetVersion());
        assertTrue(info.getMustUpdate());
        assertEquals("http://h/a.apk", info.getDownloadUrl());
        // Reading is strict: one missing element (here <md5>) must throw, so a partial reply never
        // yields an AppNetInfo.
        try {
            new Persister().read(AppNetInfo.class, "<dict><key>1.2.0</key><string>a</string><string-en>b</string-en>"
                    + "<must>0</must><url>u</url></dict>");
            fail("a version XML without <md5> is read");
        } catch (Exception expected) {
        }
    }

    /** Replies of a Void endpoint: code 1 with data [] succeeds; another code, or data {} / missing, fails. */
    @Test
    public void jsonEnvelope() throws Exception {
        // BASE_URL is a static field, so every NetIdentity request after this line goes to the
        // address start() returned.
        NetConstants.BASE_URL = web.start();
        // Each entry is the JSON after "code":, with single quotes swapped for double quotes
        // below. Example: the second becomes {"code":"1","msg":"ok","data":[]}, a quoted code that
        // still counts as success.
        String[] replies = {"1,'msg':'ok','data':[]", "'1','msg':'ok','data':[]", "7,'msg':'Too many','data':[]",
                "1,'msg':'ok','data':{}", "1,'msg':'ok'", "1,'data':[]"};
        // Index for index with replies: code 7 reaches onFailure carrying msg as the Throwable
        // message; data {} or no data, and no msg, each fail.
        String[] expected = {"ok", "ok", "7 Too many", "fail", "fail", "fail"};
        for (int i = 0; i < replies.length; i++) {
            String reply = ("{'code':" + replies[i] + "}").replace('\'', '"');
            // Registered again each round so the handler returns this round's reply.
            web.api.put("set_feedback", fields -> reply);
            List<String> result = new ArrayList<>();
            NetIdentity.sendFeedback("c", "d", new SimpleResponseCallback<Void>() {
                @Override
                public void onSuccess(int status, String msg, ApiResponse<Void> response) {
                    result.add(response.getMsg());
                }

                @Override
                public void onFailure(int code, Throwable t) {
                    // Only code 7 records its message, so a wrong code for the third reply shows
                    // up as a mismatch.
                    result.add(code == 7 ? code + " " + t.getMessage() : "fail");
                }
            });
            assertTrue(reply, Host.idleUntil(() -> !result.isEmpty(), 10));
            assertEquals(reply, expected[i], result.get(0));
        }
    }

    /** A first run checks; then not again within 3 hours; 3 hours later again. */
    @Test
    public void checkEveryThreeHours() {
        // The first call answers true and stores the current hour, so the call right after answers
        // false.
        assertTrue(AppUpdateStore.shouldCheck());
        assertFalse(AppUpdateStore.shouldCheck());
        // The stamp is hour-resolution (yyyyMMddHH). Three hours back, e.g. ...12 when it is now
        // 15:40, makes the gap 3 hours. commit() writes synchronously, so the next read sees it.
        String threeHoursAgo = new SimpleDateFormat("yyyyMMddHH").format(System.currentTimeMillis() - 3 * 3600 * 1000L);
        RuntimeEnvironment.getApplication().getSharedPreferences("SpCameraAppUpdateInfo", Context.MODE_PRIVATE).edit()
                .putString("appCheckUpDateTime", threeHoursAgo).commit();
        assertTrue(AppUpdateStore.shouldCheck());
        assertFalse(AppUpdateStore.shouldCheck());
    }

    /** The built-in version check addresses (the reply names the download and its MD5) are https. */
    @Test
    public void versionCheckAddressesAreHttps() {
        assertTrue(AppUpdateManager.PROD_VERSION_URL.startsWith("https://") && AppUpdateManager.TEST_VERSION_URL.startsWith("https://"));
    }
}
