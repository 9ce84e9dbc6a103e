/*
 * Runs once, just before the first draw. It copies the sub-menu panel's measured width and height
 * into its layout params as fixed pixel sizes, so the panel keeps that size as inner menus change.
 * The cast requires the panel's parent to be a LinearLayout.
 */
package valvavia.lanlevan.com.ui.cameras.preview;

import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

class PanelSizeListener implements ViewTreeObserver.OnPreDrawListener {
    final BasePreviewFragment fragment;

    PanelSizeListener(BasePreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreDraw() {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) fragment.subMenu.getLayoutParams();
        layoutParams.width = fragment.subMenu.getWidth();
        layoutParams.height = fragment.subMenu.getHeight();
        fragment.subMenu.setLayoutParams(layoutParams);
        fragment.subMenu.getViewTreeObserver().removeOnPreDrawListener(this);
        return true;
    }
}
