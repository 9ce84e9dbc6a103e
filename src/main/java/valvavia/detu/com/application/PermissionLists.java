/*
 * Groups Android permission names by purpose and checks through App.getContext() whether every
 * permission in a group is granted. The storage check first requires mounted external storage.
 */
package valvavia.detu.com.application;

import android.content.pm.PackageManager;
import android.os.Environment;

/**
 * 权限列表
 */

public class PermissionLists {

    /**
     * network permissions
     */
    public static final String[] networkPermissions = new String[]{
            "android.permission.ACCESS_WIFI_STATE", // 获取网络信息状态,如当前的网络连接是否有效
            "android.permission.ACCESS_NETWORK_STATE",
            "android.permission.CHANGE_NETWORK_STATE", // 改变网络状态如是否连接到互联网
            "android.permission.CHANGE_WIFI_STATE",
            "android.permission.CHANGE_WIFI_MULTICAST_STATE", // 允许程序使用Wi-Fi的multicast功能
            "android.permission.INTERNET", };

    /**
     * storage permissions
     */
    public static final String[] storagePermissions = new String[]{
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.MOUNT_UNMOUNT_FILESYSTEMS", };

    /**
     * logs permissions
     */
    public static final String[] logPermissions = new String[]{
            "android.permission.READ_LOGS", };

    /**
     * 应用需要使用网络权限
     * 返回false表示没有全部获得权限,需要开启权限
     *
     * @return
     */
    public static boolean hasNetworkPermissions() {
        return hasPermissions(networkPermissions);
    }

    /**
     * 应用需要使用存储权限
     * 返回false表示sdcard不可用或没有全部获得权限
     *
     * @return
     */
    public static boolean hasStoragePermissions() {
        // sdcard不可用
        if (!Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            // Returns false before any permission check when external storage is not mounted.
            return false;
        }
        return hasPermissions(storagePermissions);
    }

    public static boolean hasLogPermissions() {
        return hasPermissions(logPermissions);
    }

    /**
     * Stops at the first permission that is not granted; an empty array returns true.
     * checkCallingOrSelfPermission accepts a permission held either by this app or by a process
     * calling into it over IPC.
     */
    private static boolean hasPermissions(String[] permissions) {
        for (String permission : permissions) {
            if (App.getContext()
                    .checkCallingOrSelfPermission(permission)
                    != PackageManager.PERMISSION_GRANTED)
                return false;
        }
        return true;
    }
}
