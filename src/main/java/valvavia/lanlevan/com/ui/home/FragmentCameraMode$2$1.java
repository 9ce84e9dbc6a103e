package valvavia.lanlevan.com.ui.home;

import android.content.Intent;
import android.view.View;

import valvavia.lanlevan.com.ui.cameras.recording.ActivityRecording_;
import valvavia.lanlevan.com.ui.widget.dialog.BaseDialog;
import valvavia.lanlevan.com.ui.widget.dialog.DTTipDialog;

/**
 * Confirm handler for the tip dialog. It closes the dialog and then opens the recording screen.
 */
class FragmentCameraMode$2$1 implements DTTipDialog.OnClickListener {
    final CameraModeFragmentHolder outer;
    final DTTipDialog dialog;

    FragmentCameraMode$2$1(CameraModeFragmentHolder outer, DTTipDialog dialog) {
        this.outer = outer;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view, BaseDialog dialog) {
        this.dialog.dismiss();
        Intent intent = new Intent(outer.fragment.getContext(), ActivityRecording_.class);
        outer.fragment.startActivity(intent);
    }
}
