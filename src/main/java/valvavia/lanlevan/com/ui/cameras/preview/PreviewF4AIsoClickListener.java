/*
 * Routes every view click to showIsoMenu on the FragmentPreviewF4A fixed at construction, ignoring
 * the clicked view.
 */
package valvavia.lanlevan.com.ui.cameras.preview;

import android.view.View;

class PreviewF4AIsoClickListener implements View.OnClickListener {
    final FragmentPreviewF4A fragment;

    PreviewF4AIsoClickListener(FragmentPreviewF4A fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showIsoMenu();
    }
}
