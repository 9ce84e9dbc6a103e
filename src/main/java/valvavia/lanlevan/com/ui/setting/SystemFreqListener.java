/*
 * Applies the system frequency picked in a list dialog: the row position becomes chosenValue and
 * selects the WIFI_APP_SYSTEM_FREQ value sent to the SDK, then the dialog closes.
 */
package valvavia.lanlevan.com.ui.setting;

import android.view.View;

import com.lanlevan.sp.SpSdk;
import com.lanlevan.sp.m.Protocol;

import valvavia.lanlevan.com.ui.widget.dialog.ListDialog;

class SystemFreqListener implements ListDialog.ItemClickListener {

    final private ActivityAppSetting setting;

    SystemFreqListener(ActivityAppSetting setting) {
        this.setting = setting;
    }

    @Override
    public void onItemSelected(ListDialog dialog, View v, int position) {
        setting.chosenValue=position;
        // Rows must follow the enum's declaration order.
        SpSdk.getInstance().setSystemFreq(Protocol.WIFI_APP_SYSTEM_FREQ.values()[position], setting.sdkResponseListener);
        dialog.dismiss();
    }
}
