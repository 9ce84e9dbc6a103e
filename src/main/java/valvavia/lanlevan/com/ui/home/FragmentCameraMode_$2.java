package valvavia.lanlevan.com.ui.home;

import android.view.View;

/**
 * Click listener that forwards to onPreviewClick.
 */
class FragmentCameraMode_$2 implements View.OnClickListener {
    final FragmentCameraMode fragment;

    FragmentCameraMode_$2(FragmentCameraMode fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.onPreviewClick();
    }
}
