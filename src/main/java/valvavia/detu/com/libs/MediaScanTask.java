/*
 * A Runnable that FileUtils.saveImageToAlbum posts to its background looper. It inserts the image
 * file into the system MediaStore image collection, then broadcasts a media-scanner request for
 * the file's URI. A FileNotFoundException or an OutOfMemoryError is printed and swallowed.
 */
package valvavia.detu.com.libs;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import valvavia.detu.com.application.App;

import java.io.File;
import java.io.FileNotFoundException;

final class MediaScanTask implements Runnable {
    final File file;

    MediaScanTask(File file) {
        this.file = file;
    }

    @Override
    public void run() {
        try {
            MediaStore.Images.Media.insertImage(App.getContext().getContentResolver(),
                    file.getAbsolutePath(), file.getName(), "DETU");
            App.getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.parse("file://" + file.getAbsolutePath())));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (OutOfMemoryError error) {
            error.printStackTrace();
        }
    }
}
