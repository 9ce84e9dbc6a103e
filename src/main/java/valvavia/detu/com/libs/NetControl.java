/*
 * Decides whether the phone's Wi-Fi is joined to a camera by matching the current SSID through
 * SpSdk.isCameraDeviceBySSID. It also relays connection outcomes to a single
 * CameraConnectListener. As an ICheckCameraConnectStateListener it receives success and failure
 * callbacks: success stores the camera in SpSdk and then calls onCameraConnected, while failure
 * and askCameraToRespond go out as ConnectCameraState values through notifyState. The
 * constructor's context supplies the ConnectivityManager and WifiManager used by the SSID and
 * network queries.
 */
package valvavia.detu.com.libs;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import com.lanlevan.sp.ICheckCameraConnectStateListener;
import com.lanlevan.sp.SpSdk;
import com.lanlevan.sp.hardware.ICamera;

/**
 * 用于相机网络互联
 *将相机设备与APP连接,并且向UI发送
 */
public class NetControl implements ICheckCameraConnectStateListener {
    private static String TAG = NetControl.class.getSimpleName();

    /**
     * Holds one listener only; setListener replaces any earlier one.
     */
    private CameraConnectListener listener;
    private ConnectivityManager connectivityManager;
    private WifiManager wifiManager;

    public NetControl(Context context) {
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
    }

    public void setListener(CameraConnectListener listener) {
        this.listener = listener;
    }

    public void removeListener(CameraConnectListener listener) {
        // Clears the listener whatever argument is passed.
        this.listener = null;
    }

    private void notifyState(ConnectCameraState state) {
        // With no listener set, state changes are dropped.
        if (listener != null) {
            listener.onConnectStateChanged(state);
        }
    }

    public void askCameraToRespond() {
        // Only logs and reports WIFI_CONNECTING to the listener; this method sends nothing to a
        // camera.
        Log.i(TAG, "askCameraToResponse");
        Logger.info(TAG, "WIFI_CONNECTING");
        notifyState(ConnectCameraState.WIFI_CONNECTING);
    }

    public boolean isConnectedToCamera() {
        String currSsid = getSsid();
        return isCameraSsid(currSsid);
    }

    public boolean isConnectedTo(ICamera camera) {
        String currentSsid = getSsid();

        ICamera iCamera = SpSdk.getInstance().isCameraDeviceBySSID(currentSsid);

        // True only when the SDK maps the current SSID to a camera equal to the one given.
        if (iCamera != null && iCamera.equals(camera))
            return true;
        else
            return false;

    }

    public static boolean isCameraSsid(String ssid) {
        ICamera iCamera = SpSdk.getInstance().isCameraDeviceBySSID(ssid);

        return iCamera != null;
    }


    public ICamera getCamera() {
        return SpSdk.getInstance().isCameraDeviceBySSID(getSsid());
    }

    @Override
    public void connectCameraSuccess(ICamera iCamera, String ssid) {
        Logger.info(TAG, "WIFI_CONNECTEDCAMERA:" + '\b' + iCamera.getDisplayName());
        // The camera is stored on the SDK singleton before the listener runs, so the listener can
        // already read it there.
        SpSdk.getInstance().setCamera(iCamera);
        if (listener != null) {
            listener.onCameraConnected(iCamera);
        }
    }

    @Override
    public void connectCameraFailure() {
        Logger.error(TAG, "connectCameraFailure");
        notifyState(ConnectCameraState.WIFI_CONNECT_CAMERA_FAILED);

    }

    /**
     * @return MAC address without ":"
     */
    public String getMacAddress() {

        // Null connection info gives "". Colons are then removed, so "AA:BB" becomes "AABB".
        String macAddress = wifiManager.getConnectionInfo() == null ? "" : wifiManager.getConnectionInfo().getMacAddress();

        return macAddress.replaceAll(":", "");

    }

    public String getBssid() {

        return wifiManager.getConnectionInfo() == null ? "" : wifiManager.getConnectionInfo().getBSSID();
    }

    public String getSsid() {
        String ssid = wifiManager.getConnectionInfo() == null ? "" : wifiManager.getConnectionInfo().getSSID();
        // WifiManager wraps a UTF-8 SSID in double quotes; those quotes are removed before the SDK
        // lookup.
        ssid = stripQuotes(ssid);
        return ssid;
    }

    public boolean isMobileNetworkConnected() {
        NetworkInfo mobile = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        return mobile != null ? mobile.isConnected() : false;
    }

    public boolean isWifiConnected() {
        NetworkInfo wifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return wifi != null ? wifi.isConnected() : false;
    }

    public boolean hasNoSsid() {
        return getSsid().isEmpty();
    }

    public String stripQuotes(String s) {
        String temp = s;
        // Removes at most one leading and one trailing double quote, so "\"Cam\"" becomes Cam.
        if (!FileSizeFormatter.isEmpty(temp) && temp.length() >= 1 && temp.contains("\"")) {
            if (temp.substring(0, 1).equals("\"")) {
                temp = temp.substring(1, temp.length());
            }
            if (temp.subSequence(temp.length() - 1, temp.length()).equals("\"")) {
                temp = temp.substring(0, temp.length() - 1);
            }
        }
        return temp;
    }

    /**
     * Of these states, this class itself sends only WIFI_CONNECTING and
     * WIFI_CONNECT_CAMERA_FAILED.
     */
    public enum ConnectCameraState {
        WIFI_ERROR_WIFI_NOT_CAMERA,
        WIFI_CONNECTING,
        WIFI_CONNECTED_CAMERA,
        WIFI_CONNECT_CAMERA_FAILED
    }


    /**
     * onCameraConnected fires on success; every other outcome arrives through
     * onConnectStateChanged.
     */
    public interface CameraConnectListener {
        void onConnectStateChanged(ConnectCameraState state);

        void onCameraConnected(ICamera iCamera);
    }

}
