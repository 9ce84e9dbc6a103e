/*
 * Static helpers for an Android app: a network check that can throw a checked offline exception,
 * unit conversions between dp, px and sp based on the display metrics, screen and status bar
 * measurements, and package and device details. Every method reads what it needs from the Context
 * or from Build at each call and keeps no state.
 */
package com.lanlevan.module.libs;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.lanlevan.module.R;

public class DTUtils {

    public static class DTOfflineException extends Exception {

        private static final long serialVersionUID = 657312995191631408L;

        public DTOfflineException(String message) {
            super(message);
        }
    }

    /**
     * Throws with the localized no-network message whenever isNetworkAvailable reports false, so a
     * caller can stop before it starts a request.
     */
    public static void checkNetwork(Context context) throws DTOfflineException {
        if (!isNetworkAvailable(context))
            throw new DTOfflineException(
                    context.getString(R.string.net_error_nonet));
    }

    /**
     * Returns false without asking for connectivity when the app lacks the INTERNET permission;
     * otherwise it is true only when there is an active network and that network reports itself
     * connected.
     */
    public static boolean isNetworkAvailable(Context context) {
        boolean hasPermission = (context
                .checkCallingOrSelfPermission(Manifest.permission.INTERNET) == PackageManager.PERMISSION_GRANTED);
        if (!hasPermission)
            return false;
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        if (info != null && info.isConnected())
            return true;
        return false;
    }

    /**
     * dp转化成px
     */
    public static float dpToPx(Context context, float dpValue) {
        // A null context gives -1 instead of a conversion; otherwise the value is multiplied by
        // the density, so at density 2.0, 8dp gives 16px.
        if (context == null) return -1;
        final float scale = context.getResources().getDisplayMetrics().density;
        return dpValue * scale;
    }

    /**
     * px转化成dp
     */
    public static float pxToDp(Context context, float pxValue) {
        // Divides by the density, so at density 2.0, 16px gives 8dp; a null context gives -1.
        if (context == null) return -1;
        final float scale = context.getResources().getDisplayMetrics().density;
        return pxValue / scale;
    }

    /**
     * dp转化成px
     */
    public static float dpToPxRounded(Context context, float dpValue) {
        // Adding 0.5 and truncating rounds to the nearest whole pixel, so 10.6 becomes 11, but the
        // result is returned as a float. With a null context the -1 from dpToPx becomes -0.5,
        // which truncates to 0.
        return (int) (dpToPx(context, dpValue) + 0.5f);
    }

    /**
     * px转化成dp
     */
    public static float pxToDpRounded(Context context, float pxValue) {
        return (int) (pxToDp(context, pxValue) + 0.5f);
    }

    /**
     * Px转Sp
     */
    public static int pxToSp(Context context, float pxValue) {
        // Uses scaledDensity, which includes the user's font size setting, so results differ from
        // the dp methods when font scaling is on; 30px at scaledDensity 3.0 gives 10sp.
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (pxValue / fontScale + 0.5f);
    }

    /**
     * Sp转Px
     */
    public static int spToPx(Context context, float spValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        // Rounds the same way: 10sp at scaledDensity 2.5 gives 25.0 plus 0.5, which truncates to
        // 25.
        return (int) (spValue * fontScale + 0.5f);
    }

    public static int getStatusBarHeight(Context context){
        // Looks up the status_bar_height id in Android's internal dimen resources by reflection;
        // if any step of that lookup fails, the stack trace is printed and -1 is returned.
        int statusBarHeight = -1;
        try{
            Class<?> clazz = Class.forName("com.android.internal.R$dimen");
            Object object = clazz.newInstance();
            int resID = Integer.parseInt(clazz.getField("status_bar_height").get(object).toString());
            statusBarHeight = context.getResources().getDimensionPixelSize(resID);
        }catch (Exception e){
            e.printStackTrace();
        }

        return statusBarHeight;
    }

    public static int getScreenWidth(Context context){
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * 获取当前应用程序的包信息.
     */
    public static PackageInfo getPackageInfo(Context context) {
        // Stays null when the package manager cannot find this app's own package.
        PackageInfo packageInfo = null;
        PackageManager pm = context.getPackageManager();
        try {
            packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageInfo;
    }

    /**
     * 获取应用程序的版本名称
     */
    public static String getVersionName(Context context) {
        return getPackageInfo(context).versionName;
    }

    /**
     * 获取应用的包名
     */
    public static String getPackageName(Context context) {
        return getPackageInfo(context).packageName;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        // Prefixes the OS release string with "Android-".
        return "Android-"+ Build.VERSION.RELEASE;
    }
}
