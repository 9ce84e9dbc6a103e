/*
 * Deletes the app's stored data by directory (internal cache, external cache, databases, shared
 * preferences, files and any given paths) and measures and formats folder sizes. Each clear method
 * builds a directory and passes it to clearDirectory, which removes the entries directly inside it
 * but keeps the directory itself. clearAll calls them in a fixed order. getFormattedSize pairs
 * getFolderSize, which sums file lengths recursively, with formatSize, which picks a unit by
 * repeated division by 1024.
 */
package valvavia.detu.com.application;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.math.BigDecimal;

public class CacheCleaner {
    /**
     * 清除本应用内部缓存(/data/data/com.xxx.xxx/cache)
     *
     * @param context
     */
    public static void clearCache(Context context) {
        File dir = context.getCacheDir();
        clearDirectory(dir);
    }

    /**
     * 清除本应用所有数据库(/data/data/com.xxx.xxx/databases)
     *
     * @param context
     */
    @SuppressLint("SdCardPath")
    public static void clearDatabases(Context context) {
        // Builds the path from the fixed /data/data prefix and the package name instead of asking
        // Context for the directory.
        File dir = new File("/data/data/" + context.getPackageName()
                + "/databases");
        clearDirectory(dir);
    }

    /**
     * 清除本应用SharedPreference(/data/data/com.xxx.xxx/shared_prefs)
     *
     * @param context
     */
    @SuppressLint("SdCardPath")
    public static void clearSharedPrefs(Context context) {
        File dir = new File("/data/data/" + context.getPackageName()
                + "/shared_prefs");
        clearDirectory(dir);
    }

    /**
     * 删除指定名称数据库
     *
     * @param context
     * @param dbName
     */
    public static void deleteDatabase(Context context, String dbName) {
        // Unlike the clear methods, Context.deleteDatabase removes one named database.
        context.deleteDatabase(dbName);
    }

    /**
     * 清除本应用所有的文件(/data/data/com.xxx.xxx/files)
     *
     * @param context
     */
    public static void clearFiles(Context context) {
        File dir = context.getFilesDir();
        clearDirectory(dir);
    }

    /**
     * 清除外部cache下的文件(/mnt/sdcard/android/data/com.xxx.xxx/cache)
     *
     * @param context
     */
    public static void clearExternalCache(Context context) {
        // Clears only when external storage is mounted. If getExternalCacheDir returns null,
        // clearDirectory treats it as nothing to do.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            File dir = context.getExternalCacheDir();
            clearDirectory(dir);
        }
    }

    /**
     * 清除自定义路径下的文件
     *
     * @param filePath
     */
    public static void clearPath(String filePath) {
        File file = new File(filePath);
        clearDirectory(file);
    }

    /**
     * <p/>
     * 清除项目中所有cache数据
     *
     * @param context
     */
    public static void clearAll(Context context, String... filePath) {
        clearCache(context);// 清除本应用内部缓存
        clearExternalCache(context);// 清除外部缓存
        clearDatabases(context);// 清除数据库数据
        clearSharedPrefs(context);// 清除SharedPreferences
        clearFiles(context);// 清除files文件
        // filePath is a varargs array, so it is empty rather than null when no paths are passed;
        // the null check covers an explicit null.
        if (filePath != null) {
            // 清除自定义存储路径下文件
            for (String s : filePath) {
                clearPath(s);
            }
        }
    }

    /**
     * 清除指定文件夹下的文件,文件夹本身不清除
     *
     * @param file
     */
    private static void clearDirectory(File file) {
        // A null, missing or non-directory target is ignored without error.
        if (file == null || !file.exists() || !file.isDirectory()) {
            return;
        }
        File[] listFiles = file.listFiles();
        // Each direct entry is removed with File.delete, and its boolean result is not checked.
        for (File f : listFiles) {
            f.delete();
        }
    }


    /**
     * 获取文件夹大小
     *
     * @param file File实例
     * @return long
     */
    public static long getFolderSize(File file) throws Exception {
        // Recurses into subdirectories and adds up file lengths. Any exception is caught and the
        // sum so far is returned; this includes the NullPointerException when listFiles gives null
        // for a plain file, so a plain file gives 0.
        long size = 0;
        try {
            File[] fileList = file.listFiles();
            for (int i = 0; i < fileList.length; i++) {
                if (fileList[i].isDirectory()) {
                    size = size + getFolderSize(fileList[i]);
                } else {
                    size = size + fileList[i].length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }


    /**
     * 删除指定目录下文件及目录
     *
     * @param filePath     要删除的目录或文件
     * @param deleteThisPath
     * @return
     */
    public static void deletePath(String filePath,
                                   boolean deleteThisPath) {
        if (!TextUtils.isEmpty(filePath)) {
            try {
                File targetFile = new File(filePath);
                // Children are deleted first, each with deleteThisPath true, so a directory has
                // already been emptied by the time it is checked below.
                if (targetFile.isDirectory()) {
                    // 处理目录
                    File files[] = targetFile.listFiles();
                    for (int i = 0; i < files.length; i++) {
                        deletePath(files[i].getAbsolutePath(), true);
                    }
                }
                // With deleteThisPath false, only the contents go and the directory stays. A
                // directory itself is removed only if no entries remain in it.
                if (deleteThisPath) {
                    if (!targetFile.isDirectory()) {
                        // 如果是文件删除
                        targetFile.delete();
                    } else {
                        // 目录
                        if (targetFile.listFiles().length == 0) {
                            // 目录下没有文件或者目录，删除
                            targetFile.delete();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 转换文件大小
     *
     * @param fileSize
     * @return B/KB/MB/GB/TB
     */
    public static String formatSize(double fileSize) {
        String fileSizeString = "";
        // Each step divides by 1024, and the first quotient below 1 picks the unit. 500 bytes
        // gives 500.0Byte, 1536 gives 1.5 and prints as 1.50KB, and 3 * 1024 * 1024 gives 3.00MB.
        double kbSize = fileSize / 1024;
        if (kbSize < 1) {
            fileSizeString = fileSize + "Byte";
        }
        else {
            double mbSize = kbSize / 1024;
            if (mbSize < 1) {
                // 保留两位小数点
                fileSizeString = new BigDecimal(Double.toString(kbSize)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
            }
            else {
                double gbSize = mbSize / 1024;
                if (gbSize < 1) {
                    fileSizeString = new BigDecimal(Double.toString(mbSize)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
                }
                else {
                    double tbSize = gbSize / 1024;
                    if (tbSize < 1) {
                        fileSizeString = new BigDecimal(Double.toString(gbSize)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
                    }
                    else
                        fileSizeString = new BigDecimal(tbSize).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";
                }
            }
        }
        return fileSizeString;
    }


    /**
     * 获取文件夹大小
     *
     * @param file
     * @return
     * @throws Exception
     */
    public static String getFormattedSize(File file) throws Exception {
        // The long sum is widened to double for formatSize. Errors inside getFolderSize are caught
        // there, so a string is still returned.
        double foldSize = getFolderSize(file);
        return formatSize(foldSize);
    }
}
