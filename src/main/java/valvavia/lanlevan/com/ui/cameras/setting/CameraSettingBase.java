/*
 * Declares the camera settings screen's menu rows and switches, each bound to a view by resource
 * id, and holds the connected camera and its command set for subclasses. A subclass calls
 * initCamera once its views are bound. That call fetches the camera from the SDK singleton,
 * derives the command object from it, and then runs the base afterViews step. Tapping the Wi-Fi
 * setting row opens the camera Wi-Fi settings activity.
 */
package valvavia.lanlevan.com.ui.cameras.setting;


import com.lanlevan.sp.SpSdk;
import com.lanlevan.sp.hardware.ICamera;
import com.lanlevan.sp.hardware.camera.cmd.CmdsCamera;

import valvavia.detu.com.R;
import valvavia.lanlevan.com.ui.FragmentBase;
import valvavia.lanlevan.com.ui.widget.SetMenuView;
import valvavia.lanlevan.com.ui.widget.swichbutton.SwitchButton;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment
public abstract class CameraSettingBase  extends FragmentBase {
    @ViewById(R.id.camerasetting_videoquality)
    SetMenuView videoQualityMenu;

    @ViewById(R.id.camerasetting_videolivesize)
    SetMenuView videoLiveSizeMenu;

    @ViewById(R.id.camerasetting_cyclicRecord)
    SetMenuView cyclicRecordMenu;

    @ViewById(R.id.camerasetting_photosize)
    SetMenuView photoSizeMenu;

    @ViewById(R.id.camerasetting_photoquality)
    SetMenuView photoQualityMenu;

    @ViewById(R.id.camerasetting_HDR)
    SwitchButton hdrSwitch;

    @ViewById(R.id.camerasetting_exposure)
    SetMenuView exposureMenu;

    @ViewById(R.id.camerasetting_ISO)
    SetMenuView isoMenu;

    @ViewById(R.id.camerasetting_balance)
    SetMenuView balanceMenu;

    @ViewById(R.id.camerasetting_beep)
    SwitchButton beepSwitch;

    @ViewById(R.id.camerasetting_WIFIsetting)
    SetMenuView wifiSettingMenu;

    @ViewById(R.id.camerasetting_autooff)
    SetMenuView autoOffMenu;

    @ViewById(R.id.camerasetting_defshootingmode)
    SetMenuView defaultShootingModeMenu;


    @ViewById(R.id.camerasetting_cameraVersion)
    SetMenuView cameraVersionMenu;

    @ViewById(R.id.camerasetting_SnNumber)
    SetMenuView snNumberMenu;

    @ViewById(R.id.camerasetting_FwVersion)
    SetMenuView firmwareVersionMenu;

    @ViewById(R.id.camerasetting_SDcard)
    SetMenuView sdCardMenu;

    @ViewById(R.id.camerasetting_recovery)
    SetMenuView recoveryMenu;

    @ViewById(R.id.camerasetting_videotype)
    SetMenuView videoTypeMenu;


    /**
     * Stays null until initCamera runs, and so does cameraCmds, which is derived from it.
     */
    ICamera camera;

    CmdsCamera cameraCmds;

    /**
     * The order matters: the commands are looked up for the camera fetched just before, and both
     * fields are assigned before afterViews runs.
     */
    public void initCamera() {
        camera = SpSdk.getInstance().getConnectedCamera();
        cameraCmds = SpSdk.getInstance().getCameraCmds(camera);

        super.afterViews();
    }

    @Click(R.id.camerasetting_WIFIsetting)
    void openWifiSettings() {
        // Launches the Wi-Fi settings activity through its intent builder, with this fragment as
        // the starting point.
        ActivityCameraWifiSetting_.intentBuilder(this).start();
    }
}
