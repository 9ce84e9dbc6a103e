package valvavia.lanlevan.com.ui.cameras.preview;

import android.view.View;

class FragmentPreviewF4_$3 implements View.OnClickListener {
    final FragmentPreviewF4 fragment;

    FragmentPreviewF4_$3(FragmentPreviewF4 fragment) {
        this.fragment = fragment;
    }

    /**
     * Forwards the click to the white-balance menu.
     */
    @Override
    public void onClick(View v) {
        fragment.showWbMenu();
    }
}
