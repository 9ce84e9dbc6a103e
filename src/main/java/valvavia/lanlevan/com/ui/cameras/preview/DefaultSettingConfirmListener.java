/*
 * OK handler for the restore-defaults dialog: sends the chosen lens mode to the camera SDK and
 * hands the reply to a DefaultSettingResponseListener that reaches the activity through
 * menuListener.
 */
package valvavia.lanlevan.com.ui.cameras.preview;

import android.view.View;

import com.lanlevan.sp.SpSdk;
import com.lanlevan.sp.m.Protocol;

import valvavia.lanlevan.com.ui.widget.dialog.BaseDialog;
import valvavia.lanlevan.com.ui.widget.dialog.DTTipDialog;

class DefaultSettingConfirmListener implements DTTipDialog.OnClickListener {
    final int mode;
    final SyncMenuClickListener menuListener;

    DefaultSettingConfirmListener(SyncMenuClickListener menuListener, int mode) {
        this.menuListener = menuListener;
        this.mode = mode;
    }

    @Override
    public void onClick(View v, BaseDialog dialog) {
        // mode indexes values() directly, so it must fall within the enum's range or the array
        // access throws.
        SpSdk.getInstance().setLensSettingMode(Protocol.WIFI_APP_LENS_SETTING_MODE.values()[mode], new DefaultSettingResponseListener(this));
    }
}
