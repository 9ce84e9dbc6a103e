package valvavia.lanlevan.com.ui.cameras.preview;

import android.view.View;

class FragmentPreviewF4_$5 implements View.OnClickListener {
    final FragmentPreviewF4 fragment;

    FragmentPreviewF4_$5(FragmentPreviewF4 fragment) {
        this.fragment = fragment;
    }

    /**
     * Forwards the click to a preview refresh.
     */
    @Override
    public void onClick(View v) {
        fragment.onRefreshPreview();
    }
}
