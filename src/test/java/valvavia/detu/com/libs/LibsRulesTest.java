/*
 * Checks the rules of the libs helpers: when a server version counts as newer, a file's MD5, size
 * and duration text, and saving a temp bitmap under a serial number's folders.
 */
package valvavia.detu.com.libs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

import android.graphics.Bitmap;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LibsRulesTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void updateOnlyWhenTheServerVersionIsHigher() {
        assertTrue(FileSizeFormatter.isNewerVersion("1.0.0", "1.0.1"));
        // Version parts compare as numbers, so 10 is above 9, even though "1.10" has fewer parts
        // than "1.9.0".
        assertTrue(FileSizeFormatter.isNewerVersion("1.9.0", "1.10"));
        assertFalse(FileSizeFormatter.isNewerVersion("1.2.0", "1.2.0"));
        // A shorter version equal on its parts is not newer: "1.2" against "1.2.0".
        assertFalse(FileSizeFormatter.isNewerVersion("1.2.0", "1.2"));
        assertFalse(FileSizeFormatter.isNewerVersion("2.0.0", "1.9.9"));
        // The <key> text of the version XML may carry line breaks and tabs.
        assertTrue(FileSizeFormatter.isNewerVersion("1.0.0", "\n\t1.1.0\n"));
        // Whitespace around the server's version is ignored, so an equal version with line breaks
        // and tabs is not newer.
        assertFalse(FileSizeFormatter.isNewerVersion("1.1.0", "\n\t1.1.0\n"));
    }

    @Test
    public void md5OfFileContentIsLowercaseHex() throws Exception {
        File file = tmp.newFile("apk");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("abc".getBytes(StandardCharsets.UTF_8));
        }
        // The expected value is the lowercase hex MD5 of the three bytes written.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", FileHashUtils.md5(file));
        // A missing file gives null rather than an exception.
        assertEquals(null, FileHashUtils.md5(new File(tmp.getRoot(), "missing")));
    }

    @Test
    public void sizesUse1024Steps() {
        assertEquals("512B", FileSizeFormatter.format(512));
        // 3 × 1024³ bytes is exactly 3GB, so no decimals appear.
        assertEquals("3GB", FileSizeFormatter.format(3L * 1024 * 1024 * 1024));
    }

    /** Minutes:seconds counts whole hours as minutes. */
    @Test
    public void minutesColumnKeepsTheHours() {
        // 3600 s gives 60 minutes, not 1 hour; the expected text carries backspace characters on
        // either side of the colon, as the formatter emits them.
        assertEquals("60\b:\b00", DateUtils.formatDurationHM(3600 * 1000));
        assertEquals("60\b:\b05", DateUtils.formatDurationHM(3605 * 1000));
        assertEquals("01\b:\b01", DateUtils.formatDurationHM(61 * 1000));
    }

    /** A serial number's first temp bitmap makes its SP/sn/temp folders. */
    @Test
    public void tempBitmapOfANewSerialNumberIsSaved() {
        // "F4001" is a serial number with no folders yet, so the save must create them first.
        File saved = FileUtils.saveTempBitmap(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888), "F4001", "a.jpg");
        assertTrue(saved != null && saved.isFile());
    }
}
