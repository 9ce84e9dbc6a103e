/*
 * Shows a tip dialog when a camera connection completes, but only if the network SSID ends in "A",
 * the camera's mode setting parses to the RECORDING capture mode's ordinal, and the fragment has a
 * context and is resumed.
 */
package valvavia.lanlevan.com.ui.home;

import com.lanlevan.sp.hardware.camera.cmd.CmdsCamera;

import valvavia.detu.com.R;
import valvavia.lanlevan.com.ui.cameras.camera_manager.CameraManager;
import valvavia.lanlevan.com.ui.cameras.camera_manager.CompletionCallback;
import valvavia.lanlevan.com.ui.cameras.recording.FragmentRecording;
import valvavia.lanlevan.com.ui.widget.dialog.DTTipDialog;

class CameraConnectCallback implements CompletionCallback {
    final CameraModeFragment fragment;

    CameraConnectCallback(CameraModeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onComplete() {
        // Integer.parseInt runs before the context and active checks, so a non-numeric value of
        // the camera mode setting throws NumberFormatException even when the fragment is detached.
        if (fragment.netControl.getSsid().endsWith("A") && Integer.parseInt(CameraManager.getInstance().getSetting(CmdsCamera.CMD_GET_CAMERA_MODE)) == FragmentRecording.CaptureMode.RECORDING.ordinal() && fragment.getContext() != null && fragment.resumed) {
            // With setCancelable(false), Back and outside touches do not close the dialog. The
            // center OK click goes to RecordingTipOkListener, which is given this callback and the
            // dialog.
            DTTipDialog dialog = new DTTipDialog(fragment.getActivity());
            dialog.setCancelable(false);
            dialog.setMessage(R.string.wifi_mediaIsRecording);
            dialog.setOnCenterOkClickListener(new RecordingTipOkListener(this, dialog));
            dialog.show();
        }
    }
}
