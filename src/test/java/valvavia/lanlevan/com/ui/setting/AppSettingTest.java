/*
 * Runs the main and settings screens under Robolectric against a WebStandIn HTTP server and a
 * CameraStandIn wrapped by the Host.CameraAddress rule, and checks toasts, dialog texts, requests
 * the server recorded and settings the camera object holds. start() launches the server, points
 * NetConstants.BASE_URL, AppUpdateManager.versionUrl and HelpLinks.webHost at it and resets the
 * cached AppUpdateManager; all of this has to happen before any activity is built. Static helpers
 * collect the showing dialog fragments, wait for the single dialog that holds a given view, wait
 * for a toast and read a TextView. open() taps a row and builds the activity that the tap started.
 */
package valvavia.lanlevan.com.ui.setting;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;
import android.widget.TextView;

import com.lanlevan.module.net.core.NetConstants;
import com.lanlevan.sp.hardware.camera.cmd.CmdsCamera;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Scanner;

import standin.CameraStandIn;
import standin.WebStandIn;
import valvavia.detu.com.Host;
import valvavia.detu.com.R;
import valvavia.detu.com.application.App;
import valvavia.detu.com.application.HelpLinks;
import valvavia.detu.com.application.LanguageUtils;
import valvavia.detu.com.application.update.AppUpdateManager;
import valvavia.lanlevan.com.ui.cameras.camera_manager.CameraManager;
import valvavia.lanlevan.com.ui.home.ActivityMain;
import valvavia.lanlevan.com.ui.home.ActivityMain_;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app settings: update check, camera rows, language, feedback and web pages, each from the start, against the web server and camera stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class AppSettingTest {
    /**
     * JUnit makes a new test instance per test method, so each test gets a new server object and
     * fresh camera state.
     */
    WebStandIn web = new WebStandIn();
    CameraStandIn camera = new CameraStandIn();
    /**
     * The rule is built around the same camera object the assertions read, so checks on
     * camera.settings, camera.files and camera.poweredOff see that object's state.
     */
    @Rule
    public final Host.CameraAddress address = new Host.CameraAddress(camera);
    /**
     * Intent from the last open() call; sendFeedback hands it back as the request when it delivers
     * the feedback screen's result.
     */
    Intent opened;

    @Before
    public void start() throws Exception {
        // start() returns the server's base URL, and the next three assignments derive the app's
        // endpoints from it, e.g. the update check fetches base + WebStandIn.VERSION_PATH.
        String base = web.start();
        NetConstants.BASE_URL = base;
        AppUpdateManager.versionUrl = base + WebStandIn.VERSION_PATH;
        HelpLinks.webHost = base;
        // A process-wide singleton bound to the application that first made it (the rule renews the camera manager).
        Host.resetStatic(AppUpdateManager.class, "instance");
        // Each test starts on the network named home; cameraRows switches to a lens network
        // itself.
        Host.network("home", false);
    }

    @After
    public void stop() {
        // Stops this test's server so the next test's start() brings up a new one.
        web.stop();
    }

    /** The dialog fragments the activity shows. */
    static List<DialogFragment> showing(Activity activity) {
        List<DialogFragment> shown = new ArrayList<>();
        List<Fragment> all = ((FragmentActivity) activity).getSupportFragmentManager().getFragments();
        // When the fragment manager reports null, the loop walks the still-empty result list, so
        // the helper returns an empty list instead of throwing.
        for (Fragment f : all != null ? all : shown) {
            // Only fragments whose dialog is currently showing count; a dismissed fragment still
            // held by the manager is skipped.
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null
                    && ((DialogFragment) f).getDialog().isShowing()) shown.add((DialogFragment) f);
        }
        return shown;
    }

    /** The one dialog the activity shows if it holds view {@code id}, else null. */
    static Dialog dialog(Activity activity, int id) {
        List<DialogFragment> shown = showing(activity);
        // Null when no dialog or more than one shows, or when the one dialog lacks view id, so
        // await keeps waiting while an old dialog is being replaced by a new one.
        return shown.size() == 1 && shown.get(0).getDialog().findViewById(id) != null ? shown.get(0).getDialog() : null;
    }

    static boolean shown(Activity activity) {
        return !showing(activity).isEmpty();
    }

    static Dialog await(Activity activity, int id) {
        // Fails the test unless such a dialog appears within the bound of 10, then looks it up
        // again because the lambda's result is not kept.
        assertTrue(Host.idleUntil(() -> dialog(activity, id) != null, 10));
        return dialog(activity, id);
    }

    static boolean toast(String text) {
        // Compares only with the latest toast, so a matching toast that a later one has replaced
        // does not count.
        return Host.idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()), 15);
    }

    static String text(Object holder, int id) {
        // Accepts either a Dialog or a View as holder; the view found by id must be a TextView, or
        // the cast throws.
        return ((TextView) (holder instanceof Dialog ? ((Dialog) holder).findViewById(id) : ((View) holder).findViewById(id))).getText().toString();
    }

    /** Taps row {@code row} and starts the activity it opens. */
    Activity open(Activity from, int row) throws Exception {
        from.findViewById(row).performClick();
        // Takes the intent the tap recorded; if the tap started nothing it is null and the next
        // line throws.
        opened = shadowOf(from).getNextStartedActivity();
        // Builds the class named in the intent's component, with that same intent, so the new
        // activity receives the extras the settings screen put in.
        return Robolectric.buildActivity(Class.forName(opened.getComponent().getClassName()).asSubclass(Activity.class), opened).setup().get();
    }

    // the main screen's automatic update check: update dialog; OK downloads, checks the MD5, starts the installer
    @Test
    public void updateFromTheMainScreen() throws Exception {
        Activity main = Robolectric.buildActivity(ActivityMain_.class).setup().get();
        // Building the main screen alone triggers the update check; the dialog is recognised by
        // its OK button.
        Dialog update = await(main, R.id.bt_ok);
        assertEquals("New version 9.9.9", text(update, R.id.tv_title));
        assertEquals(web.textEn, text(update, R.id.message));
        update.findViewById(R.id.bt_ok).performClick();
        Intent[] install = new Intent[1];
        // The one-element array lets the lambda store the intent it finds; the installer intent is
        // looked for among the application's started activities.
        assertTrue(Host.idleUntil(() -> (install[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, 10));
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // The file the intent points to must match the server's APK byte for byte.
        assertArrayEquals(web.apk, Files.readAllBytes(Paths.get(install[0].getData().getPath())));
    }

    // the update check on the settings version row: up to date; the app's language; bad MD5; failed request; forced update declined
    @Test
    public void updateBranches() {
        // The server offers the app's own version, so the check finds nothing newer and shows only
        // a toast.
        web.version = App.getVersionName();
        ActivityAppSetting setting = Robolectric.buildActivity(ActivityAppSetting_.class).setup().get();
        // A condition that never holds lets pending work run for the whole bound of 1 before the
        // tap; the result is ignored.
        Host.idleUntil(() -> false, 1);
        setting.versionItem.performClick();
        assertTrue(toast("You have the latest version"));
        assertFalse(shown(setting));

        web.version = "9.9.9";
        // must = 1 marks the update as forced, which shows up below as a dialog that cannot be
        // cancelled.
        web.must = 1;
        // A checksum the download is expected not to match, given the failure toast asserted after
        // OK.
        web.md5 = "0123456789abcdef0123456789abcdef";
        // Switching the saved locale to Chinese makes the dialog show the server's Chinese text,
        // textZh.
        LanguageUtils.saveLocale(Locale.CHINA);
        setting.versionItem.performClick();
        Dialog first = await(setting, R.id.bt_ok);
        setting.versionItem.performClick(); // a second check replaces the dialog
        assertTrue(Host.idleUntil(() -> !first.isShowing(), 10));
        Dialog update = await(setting, R.id.bt_ok);
        assertFalse(showing(setting).get(0).isCancelable());
        assertEquals(web.textZh, text(update, R.id.message));
        update.findViewById(R.id.bt_ok).performClick();
        assertTrue(toast("Update check failed"));
        // A failed checksum must not start the installer.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // A path the server does not serve, so the request fails and a dialog with a single centre
        // button appears.
        AppUpdateManager.versionUrl = NetConstants.BASE_URL + "/no/such.xml";
        // Cleared so the earlier failure toast cannot be mistaken for one from this request.
        ShadowToast.reset();
        setting.versionItem.performClick();
        Dialog failed = await(setting, R.id.tv_centerOk);
        assertEquals("Update check failed", text(failed, R.id.message));
        failed.findViewById(R.id.tv_centerOk).performClick();

        // Restores the working URL while must is still 1; declining a forced update must close the
        // settings screen.
        AppUpdateManager.versionUrl = NetConstants.BASE_URL + WebStandIn.VERSION_PATH;
        setting.versionItem.performClick();
        await(setting, R.id.tv_title).findViewById(R.id.bt_cancel).performClick();
        Host.idle();
        assertTrue(setting.isFinishing());
    }

    // the settings screen from the main screen on lens A's network: the camera block's rows reach the camera
    @Test
    public void cameraRows() {
        Host.network("f4-0001A", false);
        ActivityMain main = Robolectric.buildActivity(ActivityMain_.class).setup().get();
        Host.network("f4-0001A", false);
        // Waits until the CameraManager singleton holds the firmware version reported by the
        // camera object, so the settings screen has it when it opens.
        assertTrue(Host.idleUntil(() -> camera.firmware.equals(CameraManager.getInstance().getSetting(CmdsCamera.getCmd_fw_version())), 10));
        main.getRightButton().performClick();
        // Built from the intent the right button started, as the system would.
        ActivityAppSetting setting = (ActivityAppSetting) Robolectric.buildActivity(ActivityAppSetting_.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals(View.VISIBLE, setting.findViewById(R.id.lay_menu_set_camera).getVisibility());
        assertEquals(camera.firmware, text(setting.fwVersionItem, R.id.tv_right));
        String[] sizes = setting.getResources().getStringArray(R.array.camerasetting_videoRecordsize_array);
        // The row shows the array entry at the index the camera holds, e.g. a stored value of 2
        // shows sizes[2].
        assertEquals(sizes[camera.settings.get(CmdsCamera.getCmd_movie_rec_size())], text(setting.videoQualityItem, R.id.tv_right));

        // row, list position, camera setting, value it gets, text the row then shows
        Object[][] picks = {{setting.videoQualityItem, 2, CmdsCamera.getCmd_movie_rec_size(), 4, sizes[4]},
                {setting.photoQualityItem, 3, CmdsCamera.getCmd_capturesize(), 3, "5M 2592x1944"}, {setting.systemFreqItem, 1, 8007, 1, "60Hz"}};
        // For each pick: tap the row, choose the list position, wait for the row text, then check
        // the camera value. The systemFreqItem pick chooses position 1, sets setting 8007 to 1 and
        // shows "60Hz". The videoQualityItem pick chooses position 2 but expects value 4, so list
        // positions are not always the stored values.
        for (Object[] pick : picks) {
            ((View) pick[0]).performClick();
            shadowOf((ListView) await(setting, R.id.lv).findViewById(R.id.lv)).performItemClick((int) pick[1]);
            assertTrue(Host.idleUntil(() -> pick[4].equals(text((View) pick[0], R.id.tv_right)), 10));
            assertEquals(pick[3], camera.settings.get((int) pick[2]));
        }
        // Old values are read first; the wait below expects each switch to flip its setting
        // between 0 and 1, e.g. hdr 0 becomes 1.
        int hdr = camera.settings.get(CmdsCamera.getCmd_movie_hdr()), mic = camera.settings.get(CmdsCamera.getCmd_movie_audio());
        setting.wdrSwitch.setChecked(!setting.wdrSwitch.isChecked());
        setting.micSwitch.setChecked(!setting.micSwitch.isChecked());
        assertTrue(Host.idleUntil(() -> camera.settings.get(CmdsCamera.getCmd_movie_hdr()) == 1 - hdr
                && camera.settings.get(CmdsCamera.getCmd_movie_audio()) == 1 - mic, 10));

        // One 1 MiB file (1 << 20 bytes) gives the format step something to remove.
        camera.files.add(new CameraStandIn.CamFile("A:\\DCIM\\MOVIE\\1.MP4", 1 << 20, "2026/01/01 10:00:00", 1));
        confirm(setting, R.id.formatSdCard);
        assertTrue(toast("SD card formatted"));
        assertTrue(camera.files.isEmpty());
        confirm(setting, R.id.recoverySys);
        assertTrue(toast("Factory settings restored"));
        // Setting 8007 was set to 1 by the picks above, so 0 here shows the factory reset reached
        // the camera.
        assertEquals(0, (int) camera.settings.get(8007));
        confirm(setting, R.id.power_off);
        // Power off closes the settings screen and switches the camera object off.
        assertTrue(Host.idleUntil(setting::isFinishing, 10));
        assertTrue(camera.poweredOff);
    }

    /**
     * Taps a row, presses OK in the confirmation dialog it opens, then lets the resulting work
     * run.
     */
    static void confirm(Activity activity, int row) {
        activity.findViewById(row).performClick();
        await(activity, R.id.bt_ok).findViewById(R.id.bt_ok).performClick();
        Host.idle();
    }

    // language: choosing one relabels the open settings screen; "follow system" goes back
    @Test
    public void chooseTheLanguage() throws Exception {
        ActivityAppSetting setting = Robolectric.buildActivity(ActivityAppSetting_.class).setup().get();
        // A fresh install starts in the automatic language mode.
        assertEquals(LanguageUtils.autoLanguage, LanguageUtils.getLanguageMode());
        Activity language = open(setting, R.id.setting_language);
        language.findViewById(R.id.rb_Language_zh_tw).performClick();
        Host.idle();
        // Picking a language closes the language screen.
        assertTrue(language.isFinishing());
        assertEquals("zh_TW", LanguageUtils.getLanguageMode());
        // The settings screen stayed open throughout, yet its labels now read in Traditional
        // Chinese.
        assertEquals("版本", text(setting.versionItem, R.id.tv_left));
        assertEquals("應用設置", setting.appTitle.getText().toString());
        assertEquals("繁體中文", text(setting.languageItem, R.id.tv_right));
        open(setting, R.id.setting_language).findViewById(R.id.rb_Language_followSys).performClick();
        Host.idle();
        // With follow system the labels return to English, the locale of the test environment.
        assertEquals("Version", text(setting.versionItem, R.id.tv_left));
        assertEquals("Follow system", text(setting.languageItem, R.id.tv_right));
    }

    // feedback: both fields required; set_feedback sent, RESULT_OK, success dialog; an error reply shows its message
    @Test
    public void sendFeedback() throws Exception {
        ActivityAppSetting setting = Robolectric.buildActivity(ActivityAppSetting_.class).setup().get();
        ActivityAppSetting_FeedBack feedback = (ActivityAppSetting_FeedBack) open(setting, R.id.setting_feedback);
        feedback.feedbackContent.setText("The lens fogs up");
        // Content without a contact is refused with a toast and no dialog.
        feedback.feedbackButton.performClick();
        Host.idle();
        assertEquals("Please fill in both the feedback and your contact", ShadowToast.getTextOfLatestToast());
        assertFalse(shown(feedback));
        feedback.feedbackContact.setText("me@example.org");
        feedback.feedbackButton.performClick();
        // With both fields filled the request goes to the server, which records it, and the screen
        // finishes.
        assertTrue(Host.idleUntil(feedback::isFinishing, 10));
        assertEquals("The lens fogs up", web.feedbacks.get(0).get("content"));
        assertEquals("me@example.org", web.feedbacks.get(0).get("contact"));
        assertEquals(Activity.RESULT_OK, shadowOf(feedback).getResultCode());
        // Robolectric does not deliver results by itself, so the result is passed to the settings
        // screen for the intent that opened the feedback screen.
        shadowOf(setting).receiveResult(opened, shadowOf(feedback).getResultCode(), shadowOf(feedback).getResultIntent());
        assertEquals("Thank you for your feedback", text(await(setting, R.id.feedback_success), R.id.feedback_success));

        // Feedback code 0 with a message makes the server reply with an error; the app shows that
        // message and keeps the screen open.
        web.feedbackCode = 0;
        web.feedbackMsg = "Too many requests";
        ActivityAppSetting_FeedBack again = (ActivityAppSetting_FeedBack) open(setting, R.id.setting_feedback);
        again.feedbackContent.setText("again");
        again.feedbackContact.setText("me");
        again.feedbackButton.performClick();
        assertTrue(toast("Too many requests"));
        assertFalse(shown(again));
        assertFalse(again.isFinishing());
    }

    /** Records WebView's remote debugging switch. */
    @Implements(WebView.class)
    public static class DebugSwitch extends ShadowWebView {
        /**
         * A boxed Boolean, so null means the method was never called.
         */
        static Boolean on;

        @Implementation
        public static void setWebContentsDebuggingEnabled(boolean enabled) {
            on = enabled;
        }
    }

    // "problem" and "document" open the stand-in's page (a release build: no remote debugging); without a URL:
    // a message and no loading dialog
    @Test
    @Config(shadows = DebugSwitch.class)
    public void openTheWebPages() throws Exception {
        ActivityAppSetting setting = Robolectric.buildActivity(ActivityAppSetting_.class).setup().get();
        for (int row : new int[]{R.id.setting_problem, R.id.setting_document}) {
            ActivityWebView page = (ActivityWebView) open(setting, row);
            // The page the WebView was asked to load must be served by the test server.
            String url = shadowOf(page.webView).getLastLoadedUrl();
            assertTrue(url.startsWith(NetConstants.BASE_URL));
            try (InputStream in = new URL(url).openStream()) {
                // Fetches the page over HTTP and reads it whole, since the delimiter \A makes
                // next() return the entire stream.
                assertTrue(new Scanner(in, "UTF-8").useDelimiter("\\A").next().contains("F4 help"));
            }
            // The loading dialog shows while the page loads.
            assertTrue(shown(page));
            // The debugging switch is never called, so it is not even turned off.
            assertNull(DebugSwitch.on);
            // a failed load (the cached retry fails too), then refresh shows the loading dialog again
            WebViewClient client = shadowOf(page.webView).getWebViewClient();
            client.onReceivedError(page.webView, -2, "offline", url);
            client.onReceivedError(page.webView, -2, "offline", url);
            // Once the page finishes after the errors, the loading dialog is gone.
            client.onPageFinished(page.webView, url);
            assertFalse(shown(page));
            page.findViewById(R.id.iv_refresh).performClick();
            Host.idle();
            assertTrue(shown(page));
        }
        // Started without an intent that carries a URL, the web screen shows an error toast and
        // never shows the loading dialog.
        ActivityWebView bare = Robolectric.buildActivity(ActivityWebView_.class).setup().get();
        Host.idle();
        assertEquals("Data error, please try again", ShadowToast.getTextOfLatestToast());
        assertFalse(shown(bare));
    }
}
