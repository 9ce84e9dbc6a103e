/*
 * Static device checks made through App.getContext(): whether a network is available (showing a
 * Toast when it is not) and whether a gyroscope sensor exists.
 */
package valvavia.detu.com.application;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import valvavia.detu.com.R;

public class DeviceChecks {
    /**
     * 检测网络
     *
     * @return
     */
    public static boolean isNetworkAvailable() {
        // 得到设备当前联网状态
        ConnectivityManager cm = (ConnectivityManager) App.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, and null counts as
        // unavailable. Because a Toast may be shown, callers should call this on a thread with a
        // Looper, such as the main thread.
        NetworkInfo info = cm.getActiveNetworkInfo();
        boolean isAvailable = info != null && info.isAvailable();
        if (!isAvailable) {
            Toast.makeText(App.getContext(), R.string.net_checkConnect, Toast.LENGTH_SHORT).show();
        }
        return isAvailable;
    }

    /**
     * 手机是否有陀螺仪
     *
     * @return
     */
    public static boolean hasGyroscope() {
        SensorManager sensorManager = (SensorManager) App.getContext().getSystemService(Context.SENSOR_SERVICE);
        Sensor gyroscopeSensor = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
        // A null default sensor means the device reports no gyroscope.
        return gyroscopeSensor != null;
    }

}
