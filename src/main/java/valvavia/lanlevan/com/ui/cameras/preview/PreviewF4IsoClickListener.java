/*
 * Routes every view click to showIsoMenu on the FragmentPreviewF4 fixed at construction, ignoring
 * the clicked view.
 */
package valvavia.lanlevan.com.ui.cameras.preview;

import android.view.View;

class PreviewF4IsoClickListener implements View.OnClickListener {
    final FragmentPreviewF4 fragment;

    PreviewF4IsoClickListener(FragmentPreviewF4 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showIsoMenu();
    }
}
