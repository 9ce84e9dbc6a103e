package valvavia.lanlevan.com.ui.cameras.preview;

import com.lanlevan.sp.SpResponseListener;
import com.lanlevan.sp.m.entity.BaseEntiy;

/**
 * Callback for raising the record size on entry. A failure shows an error dialog that leaves the
 * screen when closed.
 */
class MovieSizeErrorListener extends SpResponseListener<BaseEntiy> {
    final BasePreviewFragment fragment;

    MovieSizeErrorListener(BasePreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(int responseId, int requestId, BaseEntiy response) {
        onMovieSizeApplied(responseId, requestId, response);
    }

    public void onMovieSizeApplied(int responseId, int requestId, BaseEntiy response) {

    }

    @Override
    public void onError(int responseId, int errorId) {
        fragment.showErrorMessageWithListener(errorId, new RetryDismissListener(this));
    }
}
