/*
 * Feeds PanoPlayerUrl one source per test: F4 preview XML, the 360 image template, and a relative
 * sphere URL with a base path. Each test checks the MediaInfo that results. parse checks the
 * result right after ParserManagerData returns, so the callback has to run before that return.
 */
package com.player.panoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.lanlevan.sp.hardware.camera.F4Camera;
import com.player.model.MediaInfo;
import com.player.model.panorama.Panorama;
import com.player.model.panorama.ViewRange;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Scene XML parsed through PanoPlayerUrl into MediaInfo.
 */
@RunWith(RobolectricTestRunner.class)
public class PanoPlayerUrlTest {

    static MediaInfo parse(PanoPlayerUrl url) {
        final MediaInfo[] out = new MediaInfo[1];
        // A callback delivered after ParserManagerData returns would leave out[0] null and fail
        // the test.
        url.ParserManagerData(new PanoPlayerUrl.PanoPlayerParserCallBack() {
            @Override
            public void Success(MediaInfo data) {
                out[0] = data;
            }
        });
        assertNotNull(out[0]);
        return out[0];
    }

    @Test
    public void f4PreviewXmlGivesOneVideoScene() {
        PanoPlayerUrl url = new PanoPlayerUrl();
        url.setXmlContent(F4Camera.get().getPreviewXmlConfigContent());
        MediaInfo info = parse(url);

        // The source's init id matches the id of its only scene.
        assertEquals("pano1", info.source.initPanoId);
        assertEquals(1, info.entries.size());
        Panorama scene = info.entries.get(0);
        assertEquals("pano1", scene.id);
        assertEquals("video", scene.config.imageType);
        assertEquals(F4Camera.get().getPreviewUrl(), scene.config.imageUrl);
        assertEquals(1, scene.config.type);
        assertEquals("", scene.info.url);
        assertEquals(180f, scene.viewRange.yaw, 0f);
        assertEquals("fisheye", scene.viewRange.viewModeName);
    }

    @Test
    public void sphereTemplateCarriesItsViewRange() {
        PanoPlayerUrl url = new PanoPlayerUrl();
        url.Set360ImageUrl("file:///sdcard/pano.jpg");
        Panorama scene = parse(url).entries.get(0);

        assertEquals("sphere", scene.config.imageType);
        assertEquals("file:///sdcard/pano.jpg", scene.config.imageUrl);
        assertEquals(360, scene.config.type);
        // The template turns the sphere by -90 in both yaw and pitch.
        assertEquals(-90f, scene.config.yawOffset, 0f);
        assertEquals(-90f, scene.config.pitchOffset, 0f);
        ViewRange range = scene.viewRange;
        assertEquals(-90f, range.yaw, 0f);
        // The yaw range is the starting yaw of -90 plus or minus 80, which gives -170 to -10.
        assertEquals(-170f, range.minYaw, 0f);
        assertEquals(-10f, range.maxYaw, 0f);
        assertEquals(-50f, range.minPitch, 0f);
        assertEquals(50f, range.maxPitch, 0f);
        assertEquals(65f, range.fovH, 0f);
    }

    @Test
    public void relativeImageUrlsResolveAgainstTheBasePath() {
        PanoPlayerUrl url = new PanoPlayerUrl();
        // The base path has no trailing slash; the results below show that the join adds one.
        url.setBasePath("file:///sdcard/tour");
        url.SetSphereUrlImage("pano.jpg", "preview.jpg");
        Panorama scene = parse(url).entries.get(0);

        assertEquals("file:///sdcard/tour/pano.jpg", scene.config.imageUrl);
        assertEquals("file:///sdcard/tour/preview.jpg", scene.info.url);
        // Unlike Set360ImageUrl, this setter gives the scene no view range.
        assertTrue(scene.viewRange == null);
    }
}
