package valvavia.lanlevan.com.ui.home;

import android.view.View;

/**
 * Click listener that forwards to onPhotoClick.
 */
class FragmentCameraMode_$4 implements View.OnClickListener {
    final FragmentCameraMode fragment;

    FragmentCameraMode_$4(FragmentCameraMode fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.onPhotoClick();
    }
}
