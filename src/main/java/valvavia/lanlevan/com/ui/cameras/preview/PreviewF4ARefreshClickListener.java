/*
 * Routes every view click to onRefreshPreview on the FragmentPreviewF4A fixed at construction,
 * ignoring the clicked view argument.
 */
package valvavia.lanlevan.com.ui.cameras.preview;

import android.view.View;

class PreviewF4ARefreshClickListener implements View.OnClickListener {
    final FragmentPreviewF4A fragment;

    PreviewF4ARefreshClickListener(FragmentPreviewF4A fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.onRefreshPreview();
    }
}
