/*
 * Camera preview screen that hosts one preview fragment and a sync-mode menu item whose visibility
 * and icon come from the connected Wi-Fi SSID and a stored lens setting. isRightVisible fills
 * modelSuffix and syncMode, which the title and the popup later read. A tap on the menu item
 * builds a popup whose options share one SyncMenuClickListener. That listener and its response
 * listeners read and write syncMode, popupWindow and previewFragment directly, so these fields are
 * package-visible state shared across the package.
 */
package valvavia.lanlevan.com.ui.cameras.preview;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.lanlevan.module.widget.DTMenuItem;
import com.lanlevan.sp.hardware.camera.cmd.CmdsCamera;
import com.lanlevan.sp.m.Protocol;

import org.androidannotations.annotations.EActivity;

import valvavia.detu.com.R;
import valvavia.detu.com.libs.NetControl;
import valvavia.lanlevan.com.ui.ActivityBase;
import valvavia.lanlevan.com.ui.cameras.camera_manager.CameraManager;
import valvavia.lanlevan.com.ui.widget.popopwindow.DTPopupWindow;

@EActivity(R.layout.activity_dtmodule_with_one_fragment)
public class ActivityPreview extends ActivityBase {
    private NetControl netControl;
    private String modelSuffix;
    BasePreviewFragment previewFragment;
    int syncMode;
    DTPopupWindow popupWindow;

    @Override
    protected void initContent() {
        // modelSuffix is set in isRightVisible, so the title and fragment choice depend on that
        // having run first.
        setTitleText(getString(R.string.lens) + modelSuffix);

        /* initialize sub fragment: preview */
        if ("A".equals(modelSuffix)) {
            previewFragment = new FragmentPreviewF4A();
        } else {
            previewFragment = new FragmentPreviewF4A();
        }
        // The same instance stays in previewFragment so DefaultSettingResponseListener can call
        // restoreMenuState on it after defaults are restored.
        setFragment(previewFragment);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected boolean isRightVisible(DTMenuItem menuItem) {
        boolean showSyncMenu = false;
        netControl = new NetControl(this);
        String ssid = netControl.getSsid();
        // Keeps only the last character of the SSID, so an SSID ending in A gives "A"; the SSID
        // must be non-empty for substring to succeed.
        modelSuffix = ssid.substring(ssid.length() - 1);

        // The A model shows the menu item here; stored mode 2 below can turn it on for any model.
        if ("A".equals(modelSuffix)) {
            showSyncMenu = true;
        }

        // read the stored lens sync mode (setting 8022)
        syncMode = Integer.parseInt(CameraManager.getInstance().getSetting(CmdsCamera.LENS_SETTING_MODE));
        // Maps the stored value: 1 shows the auto icon and leaves visibility as set above; 2 shows
        // the non-sync icon and forces the item visible; 0 and every other value are replaced by
        // the SYNC_AUTO ordinal, written back, and shown with the auto icon. A stored value that
        // is not a decimal integer makes parseInt throw before the switch is reached.
        switch (syncMode) {
            case 1:
                menuItem.setIconResource(R.drawable.sync_auto);
                break;
            case 2:
                menuItem.setIconResource(R.drawable.sync_non);
                showSyncMenu = true;
                break;
            default:
            case 0:
                syncMode = Protocol.WIFI_APP_LENS_SETTING_MODE.SYNC_AUTO.ordinal();
                menuItem.setIconResource(R.drawable.sync_auto);
                // store the default sync mode
                CameraManager.getInstance().putIntSetting(CmdsCamera.LENS_SETTING_MODE, syncMode);
                break;
        }
        return showSyncMenu;
    }

    @Override
    protected void onRightClicked(final DTMenuItem menuItem) {
        super.onRightClicked(menuItem);
        // 去掉没用的控件
        View popupView = View.inflate(this, R.layout.layout_pop_player_top, null);
        // For any model other than A, only tv_sync_default stays visible in the popup.
        if (!"A".equals(modelSuffix)) {
            popupView.findViewById(R.id.tv_sync_auto).setVisibility(View.GONE);
            popupView.findViewById(R.id.tv_sync_non).setVisibility(View.GONE);
        }
        // A new popup is made on every tap and kept in popupWindow, where SyncMenuClickListener
        // reaches it to dismiss it.
        popupWindow = new DTPopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // One listener serves all three options and tells them apart by view id.
        SyncMenuClickListener clickListener = new SyncMenuClickListener(this, menuItem);
        popupView.findViewById(R.id.tv_sync_default).setOnClickListener(clickListener);
        popupView.findViewById(R.id.tv_sync_auto).setOnClickListener(clickListener);
        popupView.findViewById(R.id.tv_sync_non).setOnClickListener(clickListener);
        popupWindow.setPopGravity(Gravity.BOTTOM);
        popupWindow.showPopup(menuItem, getContentContainer());
    }
}
