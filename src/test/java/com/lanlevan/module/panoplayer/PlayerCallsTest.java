/*
 * Runs DTPanoPlayerSurfaceView and its PanoPlayer under Robolectric with native graphics, and
 * records the listener's calls, except progress, into one ordered list. The image tests write gray
 * PNGs of chosen sizes into a temporary folder and play them by file URL. loadAndDraw then waits
 * for the loaded call and draws one frame before the renderer's state is read. The last tests run
 * FisheyeConverter directly on bitmaps painted pixel by pixel, so their expected colours follow
 * from the painted shapes.
 */
package com.lanlevan.module.panoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import com.lanlevan.sp.hardware.camera.F4Camera;
import com.player.model.panorama.ProjectionInfo;
import com.player.panoplayer.PanoPlayer;
import com.player.panoplayer.PanoPlayerUrl;
import com.player.panoplayer.plugin.VideoPlugin;
import com.player.render.CubeModel;
import com.player.render.MeshRenderer;
import com.player.render.WideAngleRenderer;
import com.player.util.FisheyeConverter;
import com.player.util.ScreenShotListener;
import com.player.util.ViewMode;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.WebStandIn;
import valvavia.detu.com.Host;

/**
 * The player's public calls no screen makes: XML from a URL, the image panoramas, view-mode
 * animation, screenshots and the controller.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlayerCallsTest {
    /**
     * Each test gets a fresh folder that is removed afterwards, so file names only need to be
     * unique within one test.
     */
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    /**
     * Holds the listener's calls in arrival order. Tests check exact positions and clear the list
     * between plays on one player.
     */
    final List<String> calls = new ArrayList<String>();
    final PlayerListener listener = new PlayerListener() {
        // Progress is ignored so that playback ticks never enter the list, which keeps the exact
        // list check in the invalid-data test stable.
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
    };
    /**
     * Only the XML-URL test starts a web server; the other tests leave this null.
     */
    WebStandIn web;

    @After
    public void stopWeb() {
        // Tests that never started a server skip the stop.
        if (web != null) {
            web.stop();
        }
    }

    DTPanoPlayerSurfaceView newView() {
        DTPanoPlayerSurfaceView view = new DTPanoPlayerSurfaceView(RuntimeEnvironment.getApplication(), null);
        // The listener is attached before any play call, so the first loading call is caught.
        view.setPanoPlayerListener(listener);
        return view;
    }

    /**
     * Writes a gray PNG of the given size and returns its file URL. TemporaryFolder.newFile fails
     * on a name that is already taken, so each name can be used once per test.
     */
    String image(String name, int width, int height) throws Exception {
        File file = dir.newFile(name);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // The assertions depend only on the pixel size, not on the colour.
        bitmap.eraseColor(Color.GRAY);
        FileOutputStream out = new FileOutputStream(file);
        // PNG is lossless, so the quality argument has no effect and the decoded size equals the
        // size written.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return "file://" + file.getAbsolutePath();
    }

    /** Waits for the loaded call, then lets the player draw a frame (which runs its queued work). */
    void loadAndDraw(PanoPlayer player) {
        // Fails the test if loaded never arrives within the limit, instead of reading a renderer
        // that has not been built yet.
        assertTrue(Host.idleUntil(() -> calls.contains("loaded"), 10));
        Host.idle();
        player.onDrawFrame(null);
    }

    @Test
    public void playXmlUrlFetchesTheSceneFromTheWeb() throws Exception {
        // One 64x32 image serves both scenes, so only the scene id shows which scene was chosen.
        String pano = image("web.png", 64, 32);
        web = new WebStandIn();
        String base = web.start();
        // The init attribute names hall, the second scene in the list, so the id check shows that
        // init wins over list order.
        web.pages.put("/tour.xml", "<DetuVr><settings init=\"hall\"/><scenes>"
                + "<scene name=\"yard\"><preview url=\"\"/><image type=\"sphere\" url=\"" + pano + "\" device=\"360\"/></scene>"
                + "<scene name=\"hall\"><preview url=\"\"/><image type=\"sphere\" url=\"" + pano + "\" device=\"360\"/></scene>"
                + "</scenes></DetuVr>");
        DTPanoPlayerSurfaceView view = newView();

        view.playXmlUrl(base + "/tour.xml");
        loadAndDraw(view.getPanoPlayer());

        // Loading is reported first, before the fetch produces any result.
        assertEquals("loading", calls.get(0));
        assertEquals("hall", view.getPanoPlayer().getCurrentPanoramaData().id);
        // The source width is the image's own 64, taken from the fetched file.
        assertEquals(64, view.getSourceWidth());
    }

    /** Plays an 80x40 sphere image in the view's player until it is drawn. */
    private PanoPlayer playSphere(DTPanoPlayerSurfaceView view) throws Exception {
        PanoPlayer player = view.getPanoPlayer();
        PanoPlayerUrl sphere = new PanoPlayerUrl();
        // Because the name is fixed, playSphere can run at most once per test.
        sphere.Set360ImageUrl(image("sphere.png", 80, 40));
        player.Play(sphere);
        loadAndDraw(player);
        return player;
    }

    @Test
    public void imagePanoramasLoadTheirImagesAndBuildTheRenderer() throws Exception {
        // sphere: the preview and the full image; the mesh is built on the full image's size
        PanoPlayer player = playSphere(newView());
        // The cast fails if a sphere scene gets any renderer other than MeshRenderer.
        MeshRenderer mesh = (MeshRenderer) player.model;
        ProjectionInfo config = player.getCurrentPanoramaData().config;
        // The renderer holds the scene's own ProjectionInfo object, so a change to one shows in
        // the other.
        assertSame(config, mesh.projectionInfo);
        // 80 is the width of sphere.png, which playSphere writes at 80x40.
        assertEquals(80, config.width);
        assertTrue(mesh.frameReady);
        assertNotNull(mesh.textureHolder);

        // cube: a preview and six faces named by one pattern
        calls.clear();
        // With the front face at .../cube_f.png, the pattern becomes .../cube_%s.png, and each
        // face letter fills %s.
        String faces = image("cube_f.png", 16, 16).replace("cube_f", "cube_%s");
        // The front face already exists from the line above; these five files complete the set.
        for (String face : new String[]{"b", "l", "r", "u", "d"}) {
            image("cube_" + face + ".png", 16, 16);
        }
        PanoPlayerUrl cube = new PanoPlayerUrl();
        // The 8x8 preview is what tells slot 0 apart from the 16x16 faces.
        cube.SetCubeUrlImage(faces, image("cube_preview.png", 8, 8));
        player.Play(cube);
        loadAndDraw(player);
        CubeModel cubeModel = (CubeModel) player.model;
        // There are seven textures: slot 0 holds the 8-pixel preview, and slots 1 to 6 hold the
        // six 16-pixel faces.
        for (int i = 0; i < 7; i++) {
            assertEquals(i == 0 ? 8 : 16, cubeModel.faces[i].getWidth());
        }

        // wide angle: one image through the lens mapper
        calls.clear();
        PanoPlayerUrl wide = new PanoPlayerUrl();
        wide.SetWImageUrl(image("wide.png", 60, 30));
        player.Play(wide);
        loadAndDraw(player);
        WideAngleRenderer wideModel = (WideAngleRenderer) player.model;
        // As with the sphere, the renderer shares the scene's ProjectionInfo instead of a copy.
        assertSame(player.getCurrentPanoramaData().config, wideModel.info);
        assertTrue(wideModel.frameReady && wideModel.dirty);
        // With zero tolerance, the wide-angle load must leave exactly this k3 in the shared
        // ProjectionInfo.
        assertEquals(-0.195f, wideModel.info.k3, 0f);
    }

    @Test
    public void viewModeChangeAnimatesTheView() throws Exception {
        DTPanoPlayerSurfaceView view = newView();
        PanoPlayer player = playSphere(view);

        // yaw offset -90: little planet goes to fov 120, yaw 0
        view.setViewModeWithAnimation(ViewMode.VIEWMODE_LITTLEPLANET, true);
        // The mode changes on the view and on the renderer at once; only the angles animate.
        assertEquals(ViewMode.VIEWMODE_LITTLEPLANET, view.getCurrentViewMode());
        assertEquals(ViewMode.VIEWMODE_LITTLEPLANET, player.model.viewMode);
        // Advances the main looper's clock by one second, and the next draw applies the
        // animation's current value.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        player.onDrawFrame(null);
        float halfway = player.gesture.fov;
        // The sphere scene starts at fov 65, its template's fovH. A value strictly between 65 and
        // 120 shows that the move has begun but not ended.
        assertTrue(halfway > 65 && halfway < 120);
        // 2.5 seconds in total is past the end of the animation, so this draw lands on the target
        // values.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        player.onDrawFrame(null);
        assertEquals(120f, player.gesture.fov, 0.01f);
        assertEquals(0f, player.gesture.hLookAt, 0.01f);

        // without animation the mode switches at once and the angles stay
        view.setViewModeWithAnimation(ViewMode.VIEWMODE_PLANE, false);
        assertEquals(ViewMode.VIEWMODE_PLANE, player.model.viewMode);
        // The fov stays at the 120 that the little-planet animation reached.
        assertEquals(120f, player.gesture.fov, 0.01f);
    }

    @Test
    public void screenshotsComeBackOnTheMainThreadScaledToFit() {
        DTPanoPlayerSurfaceView view = newView();
        // Laying out the view at 400x400 gives the full screenshot its size.
        view.layout(0, 0, 400, 400);
        // The results arrive in callbacks, so the listeners store them in this array, which is
        // read only after the idle below.
        final Bitmap[] shots = new Bitmap[2];
        view.screenshot(new ScreenShotListener() {
            public void onScreenShot(Bitmap bitmap) {
                shots[0] = bitmap;
            }
        });
        view.screenshotScaled(150, 100, new ScreenShotListener() {
            public void onScreenShot(Bitmap bitmap) {
                shots[1] = bitmap;
            }
        });
        // Runs the queued work so that both callbacks have fired before the checks.
        Host.idle();
        assertEquals(400, shots[0].getWidth());
        // 400 needs a divisor of 3 to fit 150, then 4 to fit 100
        assertEquals(100, shots[1].getWidth());
        // The same divisor of 4 applies to both sides, so the 400x400 view stays square at
        // 100x100.
        assertEquals(100, shots[1].getHeight());
    }

    @Test
    public void seekAskedBeforeTheVideoStartsIsAppliedWhenItStarts() {
        DTPanoPlayerSurfaceView view = newView();
        // No video exists yet, so the position has to be kept until playback starts.
        view.seekTo(5000);
        // The F4 preview XML describes one video scene, which makes the current plugin a
        // VideoPlugin.
        view.playXmlContent(F4Camera.get().getPreviewXmlConfigContent());
        Host.idle();
        assertEquals(5000, ((VideoPlugin) view.getPanoPlayer().getCurPlugin()).getCurPosition());
    }

    @Test
    public void scenesThePlayerCannotShowAreReportedAsInvalidData() {
        DTPanoPlayerSurfaceView view = newView();
        view.playXmlContent("<DetuVr"); // not XML
        Host.idle();
        view.playXmlContent("<DetuVr><settings init=\"a\"/><scenes><scene name=\"a\">"
                + "<image type=\"flat\" url=\"a.jpg\"/></scene></scenes></DetuVr>"); // no such plugin
        Host.idle();
        // The malformed XML fails before any loading call. The well-formed scene is reported as
        // loading first, and fails only when no plugin takes the flat type.
        assertEquals("[error DATA_INVALID, loading, error DATA_INVALID]", calls.toString());
        // The failed scene leaves no plugin in place.
        assertEquals(null, view.getPanoPlayer().getCurPlugin());
    }

    @Test
    public void controllerPlaysThroughItsListener() {
        // This view gets no listener of its own; the controller's setListener supplies it.
        DTPanoPlayerSurfaceView view = new DTPanoPlayerSurfaceView(RuntimeEnvironment.getApplication(), null);
        PanoPlayerController controller = PanoPlayerController.create(RuntimeEnvironment.getApplication(), view);
        controller.setListener(listener);

        controller.seekTo(5000); // before the video exists: applied when it starts
        controller.playXmlContent(F4Camera.get().getPreviewXmlConfigContent());
        Host.idle();
        assertEquals("loading", calls.get(0));
        assertTrue(calls.contains("loaded"));
        // Status changes reach the same listener through the controller.
        assertTrue(calls.contains("status PLAYING"));
        assertEquals(5000, ((VideoPlugin) view.getPanoPlayer().getCurPlugin()).getCurPosition());

        controller.pause();
        Host.idle();
        // Pause is reported as a status call once the queued work runs.
        assertTrue(calls.contains("status PAUSE"));
        controller.release();
    }

    @Test
    public void fisheyeImageUnwrapsAroundItsDetectedCircle() {
        // a 200x100 frame, black but for a white disc of radius 40 at (50, 50)
        Bitmap fisheye = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        fisheye.eraseColor(Color.BLACK);
        for (int y = 0; y < 100; y++) {
            for (int x = 0; x < 100; x++) {
                if ((x - 50) * (x - 50) + (y - 50) * (y - 50) <= 40 * 40) {
                    fisheye.setPixel(x, y, Color.WHITE);
                }
            }
        }
        // cropped to the circle's 2r square, black outside the circle
        Bitmap square = new FisheyeConverter().convertFisheyeToRect(fisheye, ProjectionInfo.TYPE_SPHERE);
        // A radius of 40 gives a square of 2r = 80.
        assertEquals(80, square.getWidth());
        assertEquals(80, square.getHeight());
        assertEquals(Color.WHITE, square.getPixel(40, 40));
        // (2, 2) is about 53.7 pixels from the crop centre (40, 40), past the radius of 40, so it
        // is masked black.
        assertEquals(Color.BLACK, square.getPixel(2, 2));

        // unwrapped by angle (columns) and radius (rows): rows past the radius stay black
        Bitmap pano = new FisheyeConverter().convertPanoFromFisheye(fisheye, ProjectionInfo.TYPE_SPHERE);
        // The unwrapped image is twice as wide as it is high: columns span a full turn and rows
        // span the radius.
        assertEquals(2 * pano.getHeight(), pano.getWidth());
        // Columns 10 and 100 are two different angles on the same row 20, and both lie inside the
        // disc's radius.
        assertEquals(Color.WHITE, pano.getPixel(10, 20));
        assertEquals(Color.WHITE, pano.getPixel(100, 20));
        assertEquals(Color.BLACK, pano.getPixel(10, 60));
    }

    @Test
    public void threeTurnsOfTheFixedRotationGiveBackTheUprightImage() {
        // 239.5 degrees about (1,1,1), three times, is within 1.5 degrees of no turn at all
        Bitmap image = Bitmap.createBitmap(64, 32, Bitmap.Config.ARGB_8888);
        // The top half is red and the bottom half blue, so any net tilt left after three turns
        // would move colour across the middle row.
        image.eraseColor(Color.BLUE);
        for (int y = 0; y < 16; y++) {
            for (int x = 0; x < 64; x++) {
                image.setPixel(x, y, Color.RED);
            }
        }
        FisheyeConverter converter = new FisheyeConverter();
        for (int i = 0; i < 3; i++) {
            // Each turn is applied to the previous result, so the errors of the three turns add
            // up.
            image = converter.convertImageToRotate(image);
        }
        // (32, 8) is in the middle of the red half and (32, 24) in the middle of the blue half,
        // far enough from row 16 for the remaining 1.5 degrees.
        assertEquals(Color.RED, image.getPixel(32, 8));
        assertEquals(Color.BLUE, image.getPixel(32, 24));
    }

    @Test
    public void fisheyePairStitchesFromADecodedBitmapHalfTheRawSize() {
        ProjectionInfo pair = new ProjectionInfo();
        pair.type = ProjectionInfo.TYPE_DETUTWINS_BASE; // geometry as given, in raw 400x200 units
        pair.fovH = 200;
        pair.rawWidth = 400;
        pair.rawHeight = 200;
        pair.centerY = 100; // first circle: centre (100, 100), radius 60, looking 45 degrees round
        pair.halfHeight = 100;
        pair.centerX = 60;
        pair.thetaStart = -90;
        pair.thetaEnd = 45;
        pair.rightX = 300; // second circle: centre (300, 100), radius 100, looking back
        pair.cropX = 100;
        pair.leftX = 100;
        pair.distortion = 90;
        // The decoded bitmap is 200x100, half the raw 400x200 the geometry is given in, so the
        // converter has to scale every position by 0.5. Filling it white marks any sample taken
        // inside a circle.
        Bitmap decoded = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        decoded.eraseColor(Color.WHITE);

        // Points outside both circles come out black, as the next checks show.
        Bitmap pano = new FisheyeConverter().stitchPanorama(decoded, "detutwins", pair);
        // the overlap band at 90 degrees is inside both circles (the second at 0.9 of its radius)
        assertEquals(Color.WHITE, pano.getPixel(256, 256));
        // 288 degrees is 117 degrees off the first lens, which sees 100: outside its circle
        assertEquals(Color.BLACK, pano.getPixel(820, 256));
        // At the same scale of 90 degrees per 256 pixels, 960 is 337.5 degrees. That is 67.5
        // degrees from the first lens's 45, so it lies inside that lens's circle.
        assertEquals(Color.WHITE, pano.getPixel(960, 256));
    }
}
