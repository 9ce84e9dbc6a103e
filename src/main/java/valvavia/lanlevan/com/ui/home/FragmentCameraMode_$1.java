package valvavia.lanlevan.com.ui.home;

import android.view.View;

/**
 * Click listener that forwards to onRecordClick.
 */
class FragmentCameraMode_$1 implements View.OnClickListener {
    final FragmentCameraMode fragment;

    FragmentCameraMode_$1(FragmentCameraMode fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.onRecordClick();
    }
}
