/*
 * Holds one FragmentPreviewF4A, set once at construction, so that player-view clicks reach that
 * fragment whichever view is wired to this listener.
 */
package valvavia.lanlevan.com.ui.cameras.preview;

import android.view.View;

class PreviewF4APlayerClickListener implements View.OnClickListener {
    final FragmentPreviewF4A fragment;

    PreviewF4APlayerClickListener(FragmentPreviewF4A fragment) {
        this.fragment = fragment;
    }

    /**
     * Forwards the click to onPlayerViewClick.
     */
    @Override
    public void onClick(View v) {
        fragment.onPlayerViewClick();
    }
}
