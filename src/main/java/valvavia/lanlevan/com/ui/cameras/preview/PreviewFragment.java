/*
 * Subclass whose initData only calls the base version; FragmentPreviewF4A builds on it.
 */
package valvavia.lanlevan.com.ui.cameras.preview;

import valvavia.detu.com.R;

@org.androidannotations.annotations.EFragment(value = R.layout.fragment_preview_f4)
public class PreviewFragment extends BasePreviewFragment {

    @Override
    protected void initData() {
        super.initData();
    }

}
