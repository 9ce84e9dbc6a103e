/*
 * Manages the app's folder tree under one root that initRootDir picks once: external storage if it
 * is mounted, otherwise the internal files dir, with "detu" appended. Nearly every path helper
 * builds on getRootDir, so initRootDir must run before them; until then the root is null. The
 * getters create missing folders lazily, with mkdir for a single level or mkdirs for nested paths.
 * Other methods write and read raw bytes, save bitmaps as JPEG or PNG, delete files and trees,
 * build per-camera and per-device paths, and queue MediaScanTask on a shared background looper to
 * add images to the system gallery.
 */
package valvavia.detu.com.libs;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

import com.lanlevan.sp.SpSdk;
import com.lanlevan.sp.hardware.ICamera;
import com.lanlevan.sp.hardware.camera.Sphere800Camera;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 文件管理
 */
public class FileUtils {
    /**
     * Name of the app folder created directly under the storage root.
     */
    public static final String APP_DIR = "detu";
    /**
     * Folder names end in '/', which File ignores. In string concatenation, as in getTempJpgPath,
     * that slash is what separates the next segment.
     */
    public static final String SP_DIR = "SP/";
    public static final String TWINS_AMBA_DIR = "twinsAmba/";
    public static final String CACHE_DIR = "cache/";
    public static final String TEMP_DIR = "temp/";
    public static final String THUMB_DIR = "thumb/";
    public static final String PHOTO_DIR = "photo/";
    public static final String PANO_DIR = "pano/";
    public static final String SCREENSHOT_DIR = "screenshot/";
    public static final String SPHERE_LOG_DIR = "SphereLog/";
    private static final String TAG = FileUtils.class.getSimpleName();
    /**
     * Set only by initRootDir; null before the first call.
     */
    private static File rootDir;

    /**
     * One background thread whose looper runs the posted MediaScanTask jobs one at a time. It is
     * started in the static block.
     */
    private static HandlerThread handlerThread = new HandlerThread("insertImage2Album");
    private static Looper looper;

    /**
     * Subfolder under SP/ used by getFirmwarePath.
     */
    private static String updateDir = "updata";

    /**
     * Public and mutable; getLogFile reads its current value on each call.
     */
    public static String logFileName = "SphereLog.txt";


    static {
        handlerThread.start();
        // getLooper blocks until the started thread has prepared its looper, so start must come
        // first.
        looper = handlerThread.getLooper();
    }

    public static boolean isExternalStorageMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    public static File getInternalFilesDir(Context context) {
        return context.getFilesDir();
    }

    public static void initRootDir(Context context) {
        // Only the first call picks the root. Later calls change nothing, even if storage state or
        // context differ.
        if (rootDir == null) {
            if (isExternalStorageMounted()) {
                rootDir = Environment.getExternalStorageDirectory();
            } else {
                rootDir = getInternalFilesDir(context);
            }
            // The result is <external or internal root>/detu. A single mkdir is enough because the
            // parent already exists.
            rootDir = new File(rootDir, APP_DIR);
            if (!rootDir.exists()) {
                rootDir.mkdir();
            }
        }
    }

    public static File getRootDir() {
        return rootDir;
    }

    public static String[] listChildNames(String childpath) {
        File dir = new File(getRootDir(), childpath);
        if (!dir.exists()) {
            // Returns null for a missing folder; File.list also returns null when the path is not
            // a directory.
            return null;
        } else {
            return dir.list();
        }
    }

    public static File getTempDir() {
        // mkdir creates only the last level, so the root folder must already exist.
        File file = new File(getRootDir(), TEMP_DIR);
        if (!file.exists()) {
            file.mkdir();
        }
        return file;
    }

    /**
     * 写入文件数据
     */
    public static void saveBytes(byte[] data, String path, String name) {
        File dir = new File(getRootDir(), path);
        // mkdirs is used because path may name several nested levels.
        if (!dir.exists()) dir.mkdirs();
        try {
            File file = new File(dir, name);
            if (file.exists()) {
                // An existing file is first moved aside to name + "_1" (a.bin becomes a.bin_1),
                // then the original name is recreated empty and written. The rename result is not
                // checked.
                file.renameTo(new File(dir, name + "_1"));
            }
            file.createNewFile();
            FileOutputStream fos = new FileOutputStream(file);
            fos.write(data, 0, data.length);
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void deleteFile(String path, String name) {
        File dir = new File(getRootDir(), path);
        if (dir.exists()) {
            new File(dir, name).delete();
        }
    }

    public static void deleteFilePath(String filePath) {
        File file = new File(filePath);
        if (file.exists()) {
            file.delete();
        } else {
            Logger.error(TAG, "文件不存在");
        }
    }

    public static String getFullPath(String path, String url) {
        // Path "cache" with url "x.jpg" gives <root>/cache/x.jpg. A null or empty url yields just
        // <root>/cache.
        String root = getRootDir().getAbsolutePath() + "/" + path;
        if (url != null && url.length() > 0) {
            root += "/" + url;
        }
        return root;
    }

    /**
     * 读出文件数据
     */
    public static byte[] readBytes(String path, String name) {
        File dir = new File(getRootDir(), path);
        if (!dir.exists()) return null;
        File file = new File(dir, name);
        if (!file.exists()) return null;
        try {
            FileInputStream fis = new FileInputStream(file);
            // The buffer is sized from available(), one read fills it, and it is returned as is.
            byte[] data = new byte[fis.available()];
            fis.read(data);
            fis.close();
            return data;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void deleteFolder(String path) {
        File dir = new File(getRootDir(), path);
        if (dir.exists()) {
            // Only direct children are deleted. A non-empty subfolder survives, and then the
            // folder's own delete also returns false without notice; deleteRecursive handles
            // nested trees.
            File[] files = dir.listFiles();
            if (files != null && files.length > 0) {
                for (int i = 0; i < files.length; i++) {
                    files[i].delete();
                }
            }
            dir.delete();
        }
    }


    /**
     * 递归删除本地目录下所有文件以及空目录
     */
    public static void deleteRecursively(String folderPath) {
        // A null or empty path does nothing. The path is used as given, not resolved against the
        // root.
        if (!TextUtils.isEmpty(folderPath)) {
            deleteRecursive(new File(folderPath));
        }
    }

    /**
     * 递归删除本地目录下所有文件以及空目录
     */
    public static void deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory.exists()) {
            // Children are deleted depth-first so the folder is empty when it is deleted. For a
            // plain file, listFiles returns null and only the file itself is deleted.
            File[] files = fileOrDirectory.listFiles();
            if (files != null && files.length > 0) {
                for (int i = 0; i < files.length; i++) {
                    File f = files[i];
                    if (f.isDirectory()) {
                        deleteRecursive(f);
                    } else {
                        f.delete();
                    }
                }
            }
            fileOrDirectory.delete();
        }
    }

    /**
     * 检查本地指定文件或者目录是否存在
     */
    public static boolean fileExists(String filePath) {
        return new File(filePath).exists();
    }


    public static File getCacheDir() {
        File file = new File(getRootDir(), CACHE_DIR);
        if (!file.exists()) {
            file.mkdir();
        }
        return file;
    }

    public static File getSpDir() {
        File file = new File(getRootDir(), SP_DIR);
        if (!file.exists()) {
            file.mkdir();
        }
        return file;
    }

    public static File getTwinsAmbaDir() {
        File file = new File(getRootDir(), TWINS_AMBA_DIR);
        if (!file.exists()) {
            file.mkdir();
        }
        return file;
    }

    /**
     * 返回 [rootDir/twinsAmba/deviceId/pano/ ]文件夹路径
     */
    public static String getPanoPath(String deviceId, String fileName) {
        // replaceAll takes a regex, and ':' is literal there, so "AA:BB:CC" becomes "AABBCC".
        if (deviceId.contains(":")) {
            deviceId = deviceId.replaceAll(":", "");
        }
        // Produces <root>/twinsAmba/<deviceId>/pano/<fileName>. getTwinsAmbaDir creates twinsAmba,
        // and mkdirs below creates the device and pano folders.
        File file = new File(getTwinsAmbaDir() + File.separator + deviceId + File.separator + PANO_DIR, fileName);
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }

        return file.getAbsolutePath();
    }

    public static String getRtspUrl(String path) {
        // path is appended after the camera's fixed RTSP base, with no separator handling.
        return "rtsp://192.168.42.1/" + path;
    }

    public static String getHttpUrl(String path) {
        // Drops the first three characters of path, then appends the rest to the fixed camera HTTP
        // host.
        return "http://192.168.42.1:8989" + path.substring(3);
    }

    /**
     * 返回 [rootDir/twinsAmba/deviceId/thumb/] 文件夹路径
     */
    public static String getThumbPath(String deviceId, String fileName) {
        if (deviceId.contains(":")) {
            deviceId = deviceId.replaceAll(":", "");
        }
        // Same layout as getPanoPath, but under thumb/ instead of pano/.
        File file = new File(getTwinsAmbaDir() + File.separator + deviceId + File.separator + THUMB_DIR, fileName);
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        return file.getAbsolutePath();
    }

    public static File getPanoDir() {
        // Resolves to the same SP/pano/ folder as getSpPanoDir.
        File file = new File(getSpDir(), PANO_DIR);
        if (!file.exists()) {
            file.mkdir();
        }
        return file;
    }

    public static File getSpPanoDir() {
        File file = new File(getSpDir(), PANO_DIR);
        if (!file.exists()) {
            file.mkdir();
        }
        return file;
    }

    public static File getScreenshotDir() {
        // SP/screenshot/, created on first use.
        File file = new File(getSpDir(), SCREENSHOT_DIR);
        if (!file.exists()) {
            file.mkdir();
        }
        return file;
    }

    public static String getTempJpgPath(String sn, String fileName) {
        // The last extension is swapped for .jpg, so "VID_1.mp4" becomes "VID_1.jpg". A name
        // without '.' makes lastIndexOf return -1, and substring then throws
        // StringIndexOutOfBoundsException.
        fileName = fileName.substring(0, fileName.lastIndexOf(".")) + ".jpg";
        // Same folder that saveTempBitmap writes into: <root>/SP/<sn>/temp/. This method only
        // builds the path and creates nothing.
        String directoryPath = getRootDir() + File.separator + SP_DIR + sn + File.separator + TEMP_DIR;
        return directoryPath + fileName;
    }


    public static File saveTempBitmap(Bitmap b, String sn, String fileName) {
        // mkdirs below also creates the intermediate <sn> folder. The file name is used exactly as
        // given.
        String directoryPath = getRootDir() + File.separator + SP_DIR + sn + File.separator + TEMP_DIR;

        //创建保存目录
        File directoryFile = new File(directoryPath);
        if (!directoryFile.exists()) {
            directoryFile.mkdirs();
        }

        //压缩保存图片
        File file = new File(directoryPath + File.separator + fileName);

        try {
            BufferedOutputStream fos = new BufferedOutputStream(new FileOutputStream(file));
            // JPEG at quality 100. The doubled separator after "temp/" is normalized by File.
            b.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            if (file.exists()) {
                // The file is returned only if it exists after the write; otherwise, or on any
                // exception, the result is null.
                return file;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static File getCacheFile(String name) {
        return new File(getCacheDir(), name);
    }

    public static String saveBitmapToCache(Bitmap b, String name) {
        // On failure this returns an empty string, not null.
        String retString = "";
        try {
            File cacheFile = new File(getCacheDir(), name);
            if (cacheFile.exists()) {
                // The old file is removed first so the new JPEG at quality 85 replaces it.
                cacheFile.delete();
            }
            FileOutputStream fos = new FileOutputStream(cacheFile);
            b.compress(Bitmap.CompressFormat.JPEG, 85, fos);
            fos.flush();
            fos.close();
            retString = cacheFile.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return retString;
    }

    public static File saveScreenshot(Bitmap screenshot, String fileName) {
        try {
            // A missing or recycled bitmap or an empty name is logged, and null is returned.
            if (screenshot == null || screenshot.isRecycled() || TextUtils.isEmpty(fileName)) {
                Logger.exception(TAG, new Exception("截图保存出错,图像不存在或文件名为空..."));
                return null;
            }
            Logger.info(TAG, "开始保存截图...");
            File cacheFile = new File(FileUtils.getScreenshotDir(), fileName);
            if (cacheFile.exists()) {
                // As in saveBytes, an existing file is moved to fileName + "_1" before the
                // original name is written anew.
                cacheFile.renameTo(new File(FileUtils.getScreenshotDir(), fileName + "_1"));
            }
            cacheFile.createNewFile();
            FileOutputStream fos = new FileOutputStream(cacheFile);

            // The image is stored as PNG; Bitmap.compress ignores the quality value for PNG.
            screenshot.compress(Bitmap.CompressFormat.PNG, 85, fos);
            fos.flush();
            fos.close();
            Logger.info(TAG, "截图保存完成...path:" + cacheFile.getAbsolutePath());
            return cacheFile;
        } catch (Exception e) {
            e.printStackTrace();
            Logger.exception(TAG, e);
        }
        return null;
    }

    /**
     * 返回 SP/updata/ 目录下与固件文件同名的本地路径
     */
    public static String getFirmwarePath(String spFwPath) {
        // The updata folder is created even when spFwPath turns out empty and "" is returned.
        File dir = new File(getSpDir(), updateDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        if (TextUtils.isEmpty(spFwPath)) {
            Logger.exception(TAG, new Exception(" spFwPath is null "));
            return "";
        }
        // "fw/sp/v2.bin" becomes "v2.bin", so the result is <root>/SP/updata/v2.bin.
        String name = spFwPath.contains("/") ? spFwPath.substring(spFwPath.lastIndexOf("/") + 1, spFwPath.length()) : spFwPath;
        return dir.getAbsolutePath() + File.separator + name;
    }

    /**
     * 保存图片到相册中
     */
    public static boolean saveImageToAlbum(File file) {
        // Only existing files that FileHashUtils.isImage accepts are queued. The gallery insert
        // runs later on the background looper.
        if (file != null && file.exists() && FileHashUtils.isImage(file)) {
            new Handler(looper).post(new MediaScanTask(file));
        } else {
            Logger.warn(TAG, "保存至系统相册出错,文件不存在/或不是图片...\n FilePath:--->"
                    + (file == null ? null : file.getAbsolutePath()));
        }
        // Returns false in every case, including when the task was queued.
        return false;
    }

    /**
     * 在SP目录下新建文件(同名非文件会被删除重建)，并返回文件路径
     */
    public static String createFileInSp(String fileName) {
        File file = new File(FileUtils.getSpDir(), fileName);
        try {
            // An existing regular file is kept with its contents. Anything else at that name is
            // deleted and a new empty file is created in its place.
            if (!file.exists()) {
                file.createNewFile();
            } else {
                if (!file.isFile()) {
                    file.delete();
                    file.createNewFile();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // null is returned only when creating the file throws.
            return null;
        }
        return file.getAbsolutePath();
    }


    /**
     * @return 返回 rootPath/detu/SP/SphereLog/
     */
    public static String getSphereLogDir() {
        File dir = new File(getSpDir(), SPHERE_LOG_DIR);
        if (!dir.exists()) {
            dir.mkdir();
        }
        return dir.getAbsolutePath();
    }

    /**
     * @return 返回 rootPath/detu/SP/SphereLog/logFileName
     */
    private static String getLogFile() {
        File dir = new File(getSphereLogDir(), logFileName);
        // Creates the empty log file on demand, and returns null if creation throws IOException.
        if (!dir.exists()) {
            try {
                dir.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                Logger.exception(TAG, e);
                return null;
            }
        }
        return dir.getAbsolutePath();
    }

    public static String getFileName(String filePath) {
        if (filePath == null || TextUtils.isEmpty(filePath)) return null;
        // "/a/b/c.jpg" gives "c.jpg"; a path without a separator is returned whole.
        return filePath.substring(filePath.lastIndexOf(File.separator) + 1);
    }

    /**
     * @return rootDir/sn/(sn:全景眼在root下的文件名是 SP/)
     */
    public static File getCameraDir(ICamera camera) {
        String sn;
        // A camera whose device index matches the Sphere800 singleton uses the "SP/" folder. Any
        // other camera uses its display name as the folder name.
        if (camera.getDeviceIndex() == Sphere800Camera.get().getDeviceIndex()) {
            sn = FileUtils.SP_DIR;
        } else {
            sn = camera.getDisplayName();
        }
        File file = new File(getRootDir(), sn);
        // A single mkdir works only because the root already exists.
        if (!file.exists()) {
            file.mkdir();
        }
        return file;
    }


    /**
     * @return rootDir/sn/thumb/
     */
    public static File getCameraThumbDir(ICamera camera) {
        // Produces <camera folder>/thumb/. getCameraDir has already created the parent.
        String path = getCameraDir(camera).getAbsolutePath() + File.separator + FileUtils.THUMB_DIR;
        File file = new File(path);
        if (!file.exists()) {
            file.mkdir();
        }
        return file;
    }


    public static String getCameraFilePath(int index, String fileName) {

        // A null camera from SpSdk leads to a NullPointerException in getCameraDir.
        ICamera camera = SpSdk.getInstance().getCameraByIndex(index);
        return getCameraFilePath(camera, fileName);
    }

    /**
     * @return RootPath/${camera的文件夹}/${fileName}
     */
    public static String getCameraFilePath(ICamera camera, String fileName) {
        return getCameraDir(camera).getAbsolutePath() + File.separator + fileName;
    }

    public static String getCameraThumbPath(int cameraIndex, String fileName) {
        ICamera camera = SpSdk.getInstance().getCameraByIndex(cameraIndex);
        return getCameraThumbPath(camera, fileName);
    }


    public static String getCameraThumbPath(ICamera camera, String fileName) {

        String name = "";

        // Only the last extension is replaced ("a.b.mp4" becomes "a.b.jpg"); a name with no
        // extension gets ".jpg" appended.
        if (fileName.contains(".")) {
            name = fileName.substring(0, fileName.lastIndexOf("."));
            name = name + ".jpg";
        } else {
            name = fileName + ".jpg";
        }
        return getCameraThumbDir(camera).getAbsolutePath() + File.separator + name;
    }

}
