package com.lanlevan.module.panoplayer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lanlevan.sp.hardware.camera.F4Camera;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The live preview path: XML in, loading then loaded out, through the video plugin and the
 * stand-in media plane.
 */
@RunWith(RobolectricTestRunner.class)
public class DTPanoPlayerSurfaceViewTest {

    @Test
    public void previewXmlLoadsTheVideoScene() {
        final List<String> calls = new ArrayList<String>();
        DTPanoPlayerSurfaceView view = new DTPanoPlayerSurfaceView(RuntimeEnvironment.getApplication(), null);
        view.setPanoPlayerListener(new PlayerListener() {
            public void onProgressChanged(int position, int duration, int percent) {
            }

            public void onStatusChanged(PlayerStatus playerStatus) {
                calls.add("status " + playerStatus);
            }

            public void onError(ResultCode resultCode) {
                calls.add("error " + resultCode);
            }

            public void onLoading() {
                calls.add("loading");
            }

            public void onLoaded() {
                calls.add("loaded");
            }
        });

        view.playXmlContent(F4Camera.get().getPreviewXmlConfigContent());
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("loading", calls.get(0));
        assertEquals(true, calls.contains("loaded"));
        assertEquals(true, calls.contains("status PLAYING"));
    }
}
