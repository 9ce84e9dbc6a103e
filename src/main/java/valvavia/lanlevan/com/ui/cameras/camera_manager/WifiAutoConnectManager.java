package valvavia.lanlevan.com.ui.cameras.camera_manager;

import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

/**
 * Joins a lens's Wi-Fi network: the network is added to the phone's list and enabled, so the
 * phone leaves its current network for it.
 */
public class WifiAutoConnectManager {

    /**
     * WPA is the only type. Passing null adds the network without a passphrase or key management.
     */
    public enum WifiCipherType {
        WIFICIPHER_WPA
    }

    final WifiManager wifiManager;

    public WifiAutoConnectManager(WifiManager wifiManager) {
        this.wifiManager = wifiManager;
    }

    public void connect(String ssid, String password, WifiCipherType type) {
        if (!wifiManager.isWifiEnabled()) {
            // Enabling is only requested, not awaited; addNetwork is called straight after.
            wifiManager.setWifiEnabled(true);
        }
        WifiConfiguration config = new WifiConfiguration();
        // Both values go in double quotes: the SSID as a plain name, the key as a WPA passphrase.
        config.SSID = "\"" + ssid + "\"";
        if (type == WifiCipherType.WIFICIPHER_WPA) {
            config.preSharedKey = "\"" + password + "\"";
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
        }
        int networkId = wifiManager.addNetwork(config);
        // The true flag disables the other saved networks, so the phone moves to this one.
        wifiManager.enableNetwork(networkId, true);
    }
}
