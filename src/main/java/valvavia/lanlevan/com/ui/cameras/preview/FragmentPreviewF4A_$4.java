package valvavia.lanlevan.com.ui.cameras.preview;

import android.view.View;

class FragmentPreviewF4A_$4 implements View.OnClickListener {
    final FragmentPreviewF4A fragment;

    FragmentPreviewF4A_$4(FragmentPreviewF4A fragment) {
        this.fragment = fragment;
    }

    /**
     * Forwards the click to onPreviewReady.
     */
    @Override
    public void onClick(View v) {
        fragment.onPreviewReady();
    }
}
