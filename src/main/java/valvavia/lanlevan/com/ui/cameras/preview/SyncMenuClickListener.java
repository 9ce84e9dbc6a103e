/*
 * Handles taps on the sync options in the preview popup. It maps the tapped view to a mode number
 * and then either sends that mode straight to the camera or shows a confirmation dialog whose OK
 * handler sends it. The activity's state and the icon are not changed here; the response listeners
 * change them once the camera replies.
 */
package valvavia.lanlevan.com.ui.cameras.preview;

import android.view.View;

import com.lanlevan.module.widget.DTMenuItem;
import com.lanlevan.sp.SpSdk;
import com.lanlevan.sp.m.Protocol;

import valvavia.detu.com.R;
import valvavia.lanlevan.com.ui.widget.dialog.DTTipDialog;

class SyncMenuClickListener implements View.OnClickListener {
    final DTMenuItem menuItem;
    final ActivityPreview activity;

    SyncMenuClickListener(ActivityPreview activity, DTMenuItem menuItem) {
        this.activity = activity;
        this.menuItem = menuItem;
    }

    @Override
    public void onClick(View v) {
        // The popup closes before any branch, including the early return below.
        this.activity.popupWindow.dismissPopup();
        // Starts at 1, which the auto option and any unlisted id keep; the default option gives 0
        // and the non-sync option gives 2.
        int mode = 1;
        switch (v.getId()) {
            case R.id.tv_sync_default: {
                mode = 0;
                break;
            }
            case R.id.tv_sync_auto:
                break;
            case R.id.tv_sync_non:
                mode = 2;
                break;
        }
        /*
          sync mode changed;
          if mode is not SYNC_AUTO or SYNC_NON, then confirm restore to default settings
      * */
        if (mode == Protocol.WIFI_APP_LENS_SETTING_MODE.SYNC_AUTO.ordinal()
                || mode == Protocol.WIFI_APP_LENS_SETTING_MODE.SYNC_NON.ordinal()) {
            // Compared against activity.syncMode, so picking the mode already in force sends no
            // command.
            if (this.activity.syncMode == mode) {
                return; //if mode not changed, then return
            }
            // syncMode, the stored setting and the icon change only when SyncModeResponseListener
            // receives success.
            SpSdk.getInstance().setLensSettingMode(Protocol.WIFI_APP_LENS_SETTING_MODE.values()[mode], new SyncModeResponseListener(this, mode));
        } else {
            DTTipDialog dialog = new DTTipDialog(this.activity)
                    .setOnOkClickListener(new DefaultSettingConfirmListener(this, mode));
            dialog.setMessage(R.string.confirm_default_setting);
            dialog.setCancelable(false);
            dialog.show();
        }
    }
}
