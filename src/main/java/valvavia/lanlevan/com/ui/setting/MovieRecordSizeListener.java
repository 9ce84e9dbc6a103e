/*
 * Applies the video record size picked in a list dialog, then closes the dialog.
 */
package valvavia.lanlevan.com.ui.setting;

import android.view.View;

import com.lanlevan.sp.SpSdk;
import com.lanlevan.sp.m.Protocol;

import valvavia.lanlevan.com.ui.widget.dialog.ListDialog;

class MovieRecordSizeListener implements ListDialog.ItemClickListener {

    final private ActivityAppSetting setting;

    MovieRecordSizeListener(ActivityAppSetting setting) {
        this.setting = setting;
    }

    @Override
    public void onItemSelected(ListDialog dialog, View v, int position) {
        // The third row maps to enum index 4, skipping indices 2 and 3; other rows map one to one,
        // so row 1 sends values()[1]. chosenValue therefore holds the enum index, not the row.
        if (position==2){
            setting.chosenValue=4;
        } else {
            setting.chosenValue=position;
        }
        SpSdk.getInstance().setMovieRecordSize(Protocol.WIFI_APP_MOVIE_RECORD_SIZE.values()[setting.chosenValue], setting.sdkResponseListener);
        dialog.dismiss();
    }
}
