/*
 * Two independent file checks. md5 streams the whole file through a MessageDigest in 8 KB reads
 * and hex-encodes the 16-byte digest. isImage asks BitmapFactory only for the image bounds, so no
 * pixel memory is allocated. Neither method throws: md5 turns a read or digest failure into null,
 * and isImage reports false.
 */
package valvavia.detu.com.libs;

import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class FileHashUtils {

    /**
     * MD5 of the file content as 32 lowercase hex digits; null when the file cannot be read.
     */
    public static String md5(File file) {
        InputStream in = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            // A fixed 8192-byte buffer keeps memory use flat for files of any size; only the first
            // len bytes of each read are fed to the digest.
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest()) {
                // Masking gives 0..255, so a byte of -1 prints as ff. %02x pads small values such
                // as 0x0a to 0a, which keeps the result at exactly 32 digits.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (IOException | NoSuchAlgorithmException e) {
            return null;
        } finally {
            // in stays null when getInstance or the FileInputStream constructor threw before the
            // stream existed.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * True when the file decodes as a bitmap (only its bounds are read).
     */
    public static boolean isImage(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        // A file that does not decode leaves no positive width and height, so unreadable or
        // non-image files give false.
        return options.outWidth > 0 && options.outHeight > 0;
    }
}
