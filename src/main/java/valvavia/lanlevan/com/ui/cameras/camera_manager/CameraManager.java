package valvavia.lanlevan.com.ui.cameras.camera_manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import com.lanlevan.sp.SpSdk;
import com.lanlevan.sp.hardware.camera.F4Camera;

import valvavia.detu.com.application.App;
import valvavia.detu.com.libs.NetControl;
import valvavia.lanlevan.com.ui.cameras.F4SensorStatus;

/**
 * This class is responsible for managing all the state of the camera
 * including settings and battery and error status.
 */
public class CameraManager {

    /**
     * All values share one preferences file, and connect clears it entirely, so the SSID and every
     * setting are refetched on each connect.
     */
    private static final String PREFS_NAME = "camera_setting";
    private static final String SSID_KEY = "camera_ssid";
    private static final String LAST_TIME_KEY = "last_time";

    private Context             context;
    private SharedPreferences   prefs;
    private SharedPreferences.Editor editor;

    /**
     * Created without a looper argument, so getInstance must first be called on a thread that has
     * a looper; callbacks and polling run on that thread.
     */
    Handler                     handler = new Handler();
    CompletionCallback          callback;
    /**
     * Incremented before each counted request and decremented by its listener; the completion
     * callback fires when it reaches zero.
     */
    int                         pendingCount = 0;

    /**
     * Set to null when a sensor status request fails, so callers of getSensorStatus must handle
     * null.
     */
    F4SensorStatus.Status       sensorStatus = F4SensorStatus.Status.ALL_OK;
    CameraStateListener         listener;
    /**
     * Set true only when the sensor poller first runs, not by startPolling, so a second
     * startPolling before then reschedules the 500 ms start.
     */
    boolean                     polling = false;
    Runnable                    sensorRunnable = new SensorStatusPoller(this);
    Runnable                    batteryRunnable = new BatteryPoller(this);
    Runnable                    freeSpaceRunnable = new FreeSpacePoller(this);

    /**
     * Sets the listener that receives status information.
     */
    public void setListener(CameraStateListener listener) {
        this.listener = listener;
    }

    /**
     * Removes the status listener.
     */
    public void clearListener() {
        listener = null;
    }

    private CameraManager(Context context) {
        this.context = context;
        prefs = this.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    private static CameraManager instance;
    /**
     * Lazy and unsynchronized; call only from the main thread.
     */
    public static CameraManager getInstance() {
        if (instance == null) {
            instance = new CameraManager(App.getContext());
        }

        return instance;
    }

    public String getSsid() {
        return getString(SSID_KEY);
    }

    /**
     * Clear any previous preference settings.
     *
     * Query all settings and populate the settings store accordingly.
     */
    public void connect(CompletionCallback completionCallback) {

        // Stop any polling that is already running
        stop();

        // Reset
        editor.clear();
        editor.commit();

        NetControl nc = new NetControl(context);
        String ssid = nc.getSsid();
        // Nothing happens, and the callback never fires, when the phone is not on the camera's
        // network.
        if (nc.isConnectedTo(F4Camera.get())) {
            pendingCount = 0;
            callback = completionCallback;
            putString(SSID_KEY, ssid);
            // Counted before the request is sent, so a fast reply cannot drop the count to zero
            // early.
            pendingCount++; SpSdk.getInstance().getAllAettingState(new SettingListListener(this));
            startPolling();
            // The extra queries run only when the SSID ends in "A". Firmware version and storage
            // total are not counted, so completion does not wait for them.
            if (ssid.endsWith("A")) {
                SpSdk.getInstance().getCameraFwVersion(new FirmwareVersionListener(this));
                SpSdk.getInstance().getStorageTotal(new StorageTotalListener(this));
                fetchPictureCount();
                SpSdk.getInstance().initSpCameraData(null);
                SpSdk.getInstance().initSpCameraTime(null);
                fetchFreeSpace();
            }
        }
    }

    public void stop() {
        stopPolling();
    }

    /**
     * Each counted request reaches this method whether it succeeds or fails. A reply arriving
     * after the count is already zero posts the callback again.
     */
    final void onRequestFinished() {
        pendingCount--;
        if (pendingCount <= 0 && callback != null) {
            handler.post(new CallbackRunner(this));
        }
    }

    private void fetchFreeSpace() {
        pendingCount++; SpSdk.getInstance().getCameraFreeSpace(new DiskFreeSpaceListener(this));
    }

    private void fetchPictureCount() {
        pendingCount++; SpSdk.getInstance().getPictureCount(new PictureCountListener(this));
    }

    public F4SensorStatus.Status getSensorStatus() {
        return sensorStatus;
    }

    /**
     * The loop runs sensor, then battery, then free space, then sensor again, each step scheduled
     * 3 s after the previous reply, or after its failure.
     */
    public void startPolling() {
        if (!polling) {
            handler.removeCallbacks(sensorRunnable);
            handler.removeCallbacks(batteryRunnable);
            handler.removeCallbacks(freeSpaceRunnable);
            handler.postDelayed(sensorRunnable, 500);
        }
    }
    /**
     * Clearing the flag keeps in-flight replies from scheduling the next step.
     */
    public void stopPolling() {
        polling = false;
        handler.removeCallbacks(batteryRunnable);
        handler.removeCallbacks(sensorRunnable);
        handler.removeCallbacks(freeSpaceRunnable);
    }

    public boolean putString(String key, String value) {
        editor.putString(key, value);
        return editor.commit();
    }

    public boolean putIntSetting(int key, int value) {
        return putString(String.valueOf(key), String.valueOf(value));
    }

    public boolean putSettingValue(int key, String value) {
        return putString(String.valueOf(key), value);
    }

    /**
     * A missing key reads as "0", which is indistinguishable from a stored zero.
     */
    public String getString(String key) {
        return prefs.getString(key, "0");
    }

    public String getSetting(int key) {
        return getString(String.valueOf(key));
    }
}
