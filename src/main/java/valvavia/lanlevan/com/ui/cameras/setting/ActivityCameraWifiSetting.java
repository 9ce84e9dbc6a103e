/*
 * Wifi settings screen that sets its title and, in initContent, switches on the connected camera's
 * name before passing wifiFragment to setFragment from ActivityBase.
 */
package valvavia.lanlevan.com.ui.cameras.setting;

import com.lanlevan.module.app.TitleBarFragment;
import com.lanlevan.sp.SpSdk;
import com.lanlevan.sp.hardware.ICamera;

import valvavia.detu.com.R;
import valvavia.lanlevan.com.ui.ActivityBase;

import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.activity_dtmodule_with_one_fragment)
public class ActivityCameraWifiSetting extends ActivityBase {

    TitleBarFragment wifiFragment;

    @Override
    protected void initContent() {
        setTitle(R.string.camerasetting_wifi_title);


        // getName() is called on this result right away, so a null connected camera throws
        // NullPointerException.
        ICamera connectedCamera = SpSdk.getInstance().getConnectedCamera();

        // No case assigns wifiFragment, so setFragment always receives null here.
        switch (connectedCamera.getName()) {
            case DETU_F4:
                break;

        }
        setFragment(wifiFragment);
    }

}
