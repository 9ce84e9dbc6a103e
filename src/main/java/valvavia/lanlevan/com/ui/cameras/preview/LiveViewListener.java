package valvavia.lanlevan.com.ui.cameras.preview;

import android.view.View;

import com.lanlevan.sp.SpResponseListener;
import com.lanlevan.sp.hardware.camera.F4Camera;
import com.lanlevan.sp.m.entity.BaseEntiy;

/**
 * Once the camera confirms live view, the player loads the preview XML config.
 */
class LiveViewListener extends SpResponseListener<BaseEntiy> {
    final BasePreviewFragment fragment;

    LiveViewListener(BasePreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(int responseId, int requestId, BaseEntiy response) {
        onLiveViewStarted(responseId, requestId, response);
    }

    public void onLiveViewStarted(int responseId, int requestId, BaseEntiy response) {
        fragment.playerView.playXmlContent(F4Camera.get().getPreviewXmlConfigContent());
    }

    @Override
    public void onError(int responseId, int errorId) {
        fragment.showErrorMessage(errorId);
        fragment.refreshButton.setVisibility(View.VISIBLE);
        fragment.showLoading(false);
    }
}
