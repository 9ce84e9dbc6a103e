/*
 * Handles the camera's reply to the live view request. On success, the player view loads the
 * preview config read from F4Camera. On failure, the error dialog appears and the screen reaches
 * the same state as after a player error.
 */
package valvavia.lanlevan.com.ui.cameras.preview;

import android.view.View;

import com.lanlevan.sp.SpResponseListener;
import com.lanlevan.sp.hardware.camera.F4Camera;
import com.lanlevan.sp.m.entity.BaseEntiy;

class LiveViewListener extends SpResponseListener<BaseEntiy> {
    final BasePreviewFragment fragment;

    LiveViewListener(BasePreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(int cmd, int status, BaseEntiy response) {
        onLiveViewStarted(cmd, status, response);
    }

    public void onLiveViewStarted(int cmd, int status, BaseEntiy response) {
        fragment.playerView.playXmlContent(F4Camera.get().getPreviewXmlConfigContent());
    }

    @Override
    public void onError(int cmd, int status) {
        // The dialog may be skipped as a duplicate, but the refresh button is still shown and the
        // loading view hidden.
        fragment.showErrorMessage(status);
        fragment.refreshButton.setVisibility(View.VISIBLE);
        fragment.showLoading(false);
    }
}
