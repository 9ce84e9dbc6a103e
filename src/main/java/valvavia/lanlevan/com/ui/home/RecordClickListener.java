/*
 * Click listener that forwards clicks to onRecordClick, which checks the camera connection before
 * opening recording.
 */
package valvavia.lanlevan.com.ui.home;

import android.view.View;

class RecordClickListener implements View.OnClickListener {
    final CameraModeFragment_ fragment;

    RecordClickListener(CameraModeFragment_ fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.onRecordClick();
    }
}
