/*
 * Holds the flashlight permission name as a constant.
 */
package valvavia.lanlevan.com;

/**
 * 应用权限列表
 */
public final class AppPermissions {
    public static final class FlashlightPermission {
        public static final String permission = "android.permission.FLASHLIGHT";
    }
}
