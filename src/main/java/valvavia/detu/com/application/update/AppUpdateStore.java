/*
 * Keeps update state in a private SharedPreferences file: the hour of the last version check as a
 * yyyyMMddHH string, and the raw version XML from the server. shouldCheck compares the stored hour
 * with the current one and records a new check time when a check is due. getNetInfo parses the
 * stored XML back into an AppNetInfo for AppUpdateManager and DownloadHandler.
 */
package valvavia.detu.com.application.update;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import valvavia.detu.com.application.App;
import valvavia.detu.com.libs.Logger;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

public class AppUpdateStore {
    private static final String TAG = AppUpdateStore.class.getSimpleName();
    /** app检测时间 */
    private static String KEY_CHECK_TIME = "appCheckUpDateTime";
    /** app网络版本信息 */
    private static String KEY_NET_INFO = "appNetInfo";
    private static final String PREFS_NAME = "SpCameraAppUpdateInfo";

    private static final String DATE_FORMAT_PATTERN = "yyyyMMddHH";

    /**
     * Shared static formatter using the default locale and time zone. Its pattern yields digits
     * only, so the output parses as a long.
     */
    static SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT_PATTERN);


    private static SharedPreferences getPrefs() {

        return App.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private static SharedPreferences.Editor getEditor() {

        return getPrefs().edit();
    }

    /**
     * 保存当前检测版本时间
     */
    private static void saveCheckTime() {
        // commit writes synchronously, and its boolean result is ignored.
        getEditor()
                .putString(KEY_CHECK_TIME,
                        dateFormat.format(Calendar.getInstance().getTimeInMillis()))
                .commit();
    }

    /**
     * 获取上次检测版本时间
     *
     * @return
     */
    private static String getLastCheckTime() {
        // The default "0" makes the first check due, since any current value minus 0 is far above
        // 3.
        return getPrefs().getString(KEY_CHECK_TIME, "0");
    }

    /**
     * 是否应该进行检测
     *
     * @return 是否应该检测
     */
    public static boolean shouldCheck() {
        // Subtracts two yyyyMMddHH numbers. Within one day, hour 09 to hour 12 gives 3, so a check
        // is due. From hour 23 to hour 00 of the next day it gives 100 - 23 = 77, also due.
        long lastCheckTime = Long.parseLong(getLastCheckTime());
        long nowTime = Long.parseLong(dateFormat.format(Calendar
                .getInstance().getTimeInMillis()));
        Log.i(TAG, "上次检测时间:" + lastCheckTime);
        Log.i(TAG, "本次检测时间:" + nowTime);
        Log.i(TAG, "间隔检测时间:" + (nowTime - lastCheckTime));
        boolean shouldCheck = (nowTime - lastCheckTime) >= 3 ? true : false;// 间隔3小时检测一次更新
        Logger.log(TAG, "是否需要检测:" + String.valueOf(shouldCheck));
        // Saving here means a second call in the same window returns false, so a caller must act
        // on a true result at once.
        if (shouldCheck) saveCheckTime();

        return shouldCheck;
    }

    public static void saveNetInfo(String info) {
        getEditor().putString(KEY_NET_INFO, info).commit();
    }

    public static AppNetInfo getNetInfo() {
        AppNetInfo appNetInfo = null;
        // Returns null when nothing is stored yet or the stored XML fails to parse. A parse
        // exception is only logged.
        String netInfo = getPrefs().getString(KEY_NET_INFO, "");
        if (!TextUtils.isEmpty(netInfo)) {
            Log.i(TAG, netInfo);
            Serializer serializer = new Persister();
            try {
                appNetInfo = serializer.read(AppNetInfo.class, netInfo);
            } catch (Exception e) {
                e.printStackTrace();
                Logger.log(TAG, e);
            }
        }

        return appNetInfo;
    }

}
