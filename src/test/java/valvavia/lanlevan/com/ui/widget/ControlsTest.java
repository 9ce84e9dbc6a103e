/*
 * Builds widget views directly on a plain activity and checks behaviour that depends on exact
 * numbers. It covers LogView clearing, attributes ProgressCircleImageView reads by index, ring and
 * shape pixels drawn with native graphics, text sizes at xhdpi, LazyToggleButton's click versus
 * toggle, and CacheCleaner's size text and clearing. Each test makes its own views, and the cache
 * test works inside a temporary folder from the rule.
 */
package valvavia.lanlevan.com.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import valvavia.detu.com.R;
import valvavia.detu.com.application.CacheCleaner;
import com.lanlevan.module.widget.DTMenuItem;

/**
 * The controls' rules that can break: a clear, attributes read by index, views made in code, sizeless
 * images, text sizes in pixels, a lazy toggle, the cache size format and clearing.
 */
@RunWith(RobolectricTestRunner.class)
public class ControlsTest {
    /**
     * A new folder for each test, removed after it, so the cache tests never touch the app's real
     * cache.
     */
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    /**
     * A bare Activity is enough as a context for constructing views.
     */
    final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void logViewClearEmptiesTheLog() {
        LogView log = new LogView(activity, null);
        log.appendText("connected");
        TextView text = (TextView) log.getChildAt(0);
        // appendText ends each entry with the platform line separator, so the expected text
        // includes it.
        assertEquals("connected" + System.getProperty("line.separator"), text.getText().toString());
        log.clearText();
        assertEquals("", text.getText().toString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void progressCircleReadsBorderAndRingAttributes() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.civ_border_width, "4px")
                .addAttribute(R.attr.roundColor, "#0000ff")
                .addAttribute(R.attr.roundWidth, "10px")
                .build();
        ProgressCircleImageView view = new ProgressCircleImageView(activity, attrs);
        assertEquals(4, view.getBorderWidth());
        // No border colour is given, so the view falls back to opaque black.
        assertEquals(0xff000000, view.getBorderColor());
        // drawn 40px wide, the ring of roundColor spans the outer 10px
        view.layout(0, 0, 40, 40);
        Bitmap drawn = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(drawn));
        // With a 40px view and a 10px ring, the point 8px below the top edge lies inside the ring
        // and is blue, while the point 12px below it lies inside and stays transparent, 0.
        assertEquals(0xff0000ff, drawn.getPixel(20, 8));
        assertEquals(0, drawn.getPixel(20, 12));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void progressCircleMadeInCodeDrawsItsRingAndTakesMaxZero() {
        ProgressCircleImageView view = new ProgressCircleImageView(activity);
        view.layout(0, 0, 40, 40);
        Bitmap drawn = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(drawn));
        // Made without attributes, the view's default ring colour is red at 2px in from the edge.
        assertEquals(Color.RED, drawn.getPixel(20, 2));
        // a lower max lowers the progress; max 0 draws in either style
        view.setProgress(50);
        view.setMax(0);
        // Lowering max below the progress clamps the progress down, here from 50 to 0.
        assertEquals(0, view.getProgress());
        view.draw(new Canvas(drawn));
        view.setProgressStyle(ProgressCircleImageView.STYLE.FILL);
        // These draws pass only if neither style throws when max is 0.
        view.draw(new Canvas(drawn));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void circleViewsShowASizelessShape() {
        // Without setSize a GradientDrawable reports an intrinsic size of -1, which the circle
        // views must handle.
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(Color.BLUE);
        CircleImageView circle = new CircleImageView(activity);
        circle.setImageDrawable(shape);
        circle.layout(0, 0, 40, 40);
        Bitmap drawn = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        circle.draw(new Canvas(drawn));
        assertEquals(Color.BLUE, drawn.getPixel(20, 20));
        // This only checks that setting a sizeless drawable does not throw.
        new ProgressCircleImageView(activity).setImageDrawable(shape);
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void textSizesInPixelsAreNotScaledAgain() {
        AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(android.R.attr.textSize, "20px").build();
        DTMenuItem item = new DTMenuItem(activity, attrs);
        TextView title = (TextView) item.findViewById(R.id.tv_base_menuitem);
        // A size given in px is used as is, so 20px stays 20 even though xhdpi's density is 2.
        assertEquals(20f, title.getTextSize(), 0f);
        item.setTextSize(15);
        // A plain number is scaled by the density, so 15 × 2 = 30.
        assertEquals(30f, title.getTextSize(), 0f);
        // made in code, the title takes the fallback 18sp in white
        title = (TextView) new DTMenuItem(activity).findViewById(R.id.tv_base_menuitem);
        // The fallback of 18sp becomes 18 × 2 = 36 pixels at xhdpi.
        assertEquals(36f, title.getTextSize(), 0f);
        assertEquals(Color.WHITE, title.getCurrentTextColor());

        SetMenuView row = new SetMenuView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.leftTextSize, "20px").addAttribute(R.attr.rightTextSize, "24px").build());
        assertEquals(20f, ((TextView) row.findViewById(R.id.tv_left)).getTextSize(), 0f);
        assertEquals(24f, ((TextView) row.findViewById(R.id.tv_right)).getTextSize(), 0f);
    }

    @Test
    public void lazyToggleReportsClicksAndFlipsOnlyWhenAsked() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.ltb_checked, "false")
                .addAttribute(R.attr.ltb_checkedDrawable, "@android:drawable/btn_star_big_on")
                .addAttribute(R.attr.ltb_uncheckedDrawable, "@android:drawable/btn_star_big_off")
                .build();
        LazyToggleButton button = new LazyToggleButton(activity, attrs);
        final List<Boolean> reported = new ArrayList<Boolean>();
        button.setOnCheckLazyToggleButtonListener(new LazyToggleButton.OnCheckListener() {
            public void onCheckChanged(LazyToggleButton b, boolean isChecked) {
                reported.add(isChecked);
            }
        });
        button.performClick();
        // A click reports the current state, false, to the listener without changing it.
        assertEquals(false, reported.get(0));
        assertFalse(button.isChecked());
        button.toggle();
        // Only toggle() changes the checked state.
        assertTrue(button.isChecked());

        // without a checked drawable the state cannot change
        LazyToggleButton bare = new LazyToggleButton(activity);
        bare.toggle();
        assertFalse(bare.isChecked());
    }

    @Test
    public void cacheSizeIsFormattedAndPathsCleared() throws Exception {
        File root = dir.newFolder("cache");
        File sub = new File(root, "thumbs");
        sub.mkdir();
        write(new File(root, "a.bin"), 1024);
        write(new File(sub, "b.bin"), 512);
        // Counts files in subfolders too: 1024 + 512 = 1536 bytes, and 1536 / 1024 = 1.50KB.
        assertEquals("1.50KB", CacheCleaner.getFormattedSize(root));
        assertEquals("500.0Byte", CacheCleaner.formatSize(500));
        assertEquals("2.00MB", CacheCleaner.formatSize(2 * 1024 * 1024));

        // clearAll empties only the top level of a custom path; deletePath empties it all
        CacheCleaner.clearAll(activity, root.getAbsolutePath());
        assertFalse(new File(root, "a.bin").exists());
        assertTrue(new File(sub, "b.bin").exists());
        // With false, the folder's contents go, including the subfolder, but the folder itself
        // remains.
        CacheCleaner.deletePath(root.getAbsolutePath(), false);
        assertEquals(0, root.listFiles().length);
        assertTrue(root.exists());
    }

    /**
     * Writes size zero bytes; only the file length matters to the size checks.
     */
    static void write(File file, int size) throws Exception {
        FileOutputStream out = new FileOutputStream(file);
        out.write(new byte[size]);
        out.close();
    }
}
