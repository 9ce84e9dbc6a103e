/*
 * Routes every view click to onRefreshPreview on the FragmentPreviewF4 fixed at construction,
 * ignoring the clicked view.
 */
package valvavia.lanlevan.com.ui.cameras.preview;

import android.view.View;

class PreviewF4RefreshClickListener implements View.OnClickListener {
    final FragmentPreviewF4 fragment;

    PreviewF4RefreshClickListener(FragmentPreviewF4 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.onRefreshPreview();
    }
}
