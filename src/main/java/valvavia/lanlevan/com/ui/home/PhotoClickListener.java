/*
 * Click listener that forwards every click to the held fragment's onPhotoClick, whichever view was
 * clicked.
 */
package valvavia.lanlevan.com.ui.home;

import android.view.View;

class PhotoClickListener implements View.OnClickListener {
    final CameraModeFragment_ fragment;

    PhotoClickListener(CameraModeFragment_ fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.onPhotoClick();
    }
}
