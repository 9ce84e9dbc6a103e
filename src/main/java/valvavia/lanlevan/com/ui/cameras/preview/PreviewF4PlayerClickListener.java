/*
 * Holds one FragmentPreviewF4, set once at construction, so that player-view clicks reach that
 * fragment whichever view is wired to this listener.
 */
package valvavia.lanlevan.com.ui.cameras.preview;

import android.view.View;

class PreviewF4PlayerClickListener implements View.OnClickListener {
    final FragmentPreviewF4 fragment;

    PreviewF4PlayerClickListener(FragmentPreviewF4 fragment) {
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
