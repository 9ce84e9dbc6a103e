/*
 * Settings screen that, in initContent, picks a settings fragment for the connected camera by its
 * name and passes it to setFragment from ActivityBase.
 */
package valvavia.lanlevan.com.ui.cameras.setting;

import com.lanlevan.sp.SpSdk;
import com.lanlevan.sp.hardware.ICamera;

import valvavia.detu.com.R;
import valvavia.lanlevan.com.ui.ActivityBase;

import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.activity_dtmodule_with_one_fragment)
public class ActivityCameraSetting extends ActivityBase {

    CameraSettingBase settingFragment;
    ICamera camera;

    @Override
    protected void initContent() {
        setTitle(R.string.camerasetting_title);


        // getName() is called on this result right away, so a null connected camera throws
        // NullPointerException.
        camera = SpSdk.getInstance().getConnectedCamera();

        // Only DETU_F4 picks a fragment; any other camera name leaves settingFragment null before
        // setFragment is called.
        switch (camera.getName()) {
            case DETU_F4:
                settingFragment = new CameraSettingFragment();
                break;

        }
        setFragment(settingFragment);
    }
}
