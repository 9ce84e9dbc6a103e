/*
 * Click listener that forwards clicks to onPreviewClick on the held fragment, which opens the
 * camera chooser for preview.
 */
package valvavia.lanlevan.com.ui.home;

import android.view.View;

class PreviewClickListener implements View.OnClickListener {
    final CameraModeFragment_ fragment;

    PreviewClickListener(CameraModeFragment_ fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.onPreviewClick();
    }
}
