/*
 * Handles the reply when the movie size is raised before preview; success needs no action. On
 * failure, an error dialog is shown, and closing it finishes the screen through
 * RetryDismissListener. If that message is suppressed as a duplicate, no dialog appears and the
 * screen stays open.
 */
package valvavia.lanlevan.com.ui.cameras.preview;

import com.lanlevan.sp.SpResponseListener;
import com.lanlevan.sp.m.entity.BaseEntiy;

class MovieSizeErrorListener extends SpResponseListener<BaseEntiy> {
    final BasePreviewFragment fragment;

    MovieSizeErrorListener(BasePreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(int cmd, int status, BaseEntiy response) {
        onMovieSizeApplied(cmd, status, response);
    }

    public void onMovieSizeApplied(int cmd, int status, BaseEntiy response) {

    }

    @Override
    public void onError(int cmd, int status) {
        fragment.showErrorMessageWithListener(status, new RetryDismissListener(this));
    }
}
