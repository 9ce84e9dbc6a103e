/*
 * OK handler for a tip dialog. It dismisses the dialog given at construction, not the one passed
 * to onClick. It then starts ActivityRecording_ from the fragment of the CameraConnectCallback it
 * holds.
 */
package valvavia.lanlevan.com.ui.home;

import android.content.Intent;
import android.view.View;

import valvavia.lanlevan.com.ui.cameras.recording.ActivityRecording_;
import valvavia.lanlevan.com.ui.widget.dialog.BaseDialog;
import valvavia.lanlevan.com.ui.widget.dialog.DTTipDialog;

class RecordingTipOkListener implements DTTipDialog.OnClickListener {
    final CameraConnectCallback callback;
    final DTTipDialog dialog;

    RecordingTipOkListener(CameraConnectCallback callback, DTTipDialog dialog) {
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view, BaseDialog dialog) {
        this.dialog.dismiss();
        // The fragment must still be attached so that getContext() returns a context.
        Intent intent = new Intent(callback.fragment.getContext(), ActivityRecording_.class);
        callback.fragment.startActivity(intent);
    }
}
