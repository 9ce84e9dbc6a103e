package valvavia.lanlevan.com.ui.cameras.preview;

import android.view.View;

class FragmentPreviewF4A_$2 implements View.OnClickListener {
    final FragmentPreviewF4A fragment;

    FragmentPreviewF4A_$2(FragmentPreviewF4A fragment) {
        this.fragment = fragment;
    }

    /**
     * Forwards the click to the EV menu.
     */
    @Override
    public void onClick(View v) {
        fragment.showEvMenu();
    }
}
