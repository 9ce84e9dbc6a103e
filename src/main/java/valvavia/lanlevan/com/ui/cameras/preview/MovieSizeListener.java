/*
 * Reply handler for the movie size request sent from onDestroyView. Both callbacks are empty,
 * since the fragment's view is already gone and nothing on screen can change.
 */
package valvavia.lanlevan.com.ui.cameras.preview;

import com.lanlevan.sp.SpResponseListener;
import com.lanlevan.sp.m.entity.BaseEntiy;

class MovieSizeListener extends SpResponseListener<BaseEntiy> {
    final BasePreviewFragment fragment;

    MovieSizeListener(BasePreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(int cmd, int status, BaseEntiy response) {
        onMovieSizeSet(cmd, status, response);
    }

    public void onMovieSizeSet(int cmd, int status, BaseEntiy response) {

    }

    @Override
    public void onError(int cmd, int status) {

    }
}
