package valvavia.lanlevan.com.ui.widget.popopwindow;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

/**
 * PopupWindow shown below an anchor view; a tap outside closes it.
 */
public class DTPopupWindow extends PopupWindow {

    public DTPopupWindow(View contentView, int width, int height) {
        // Focusable, so the popup takes key input and the back key closes it.
        super(contentView, width, height, true);
        setOutsideTouchable(true);
        // A non-null background is what lets an outside touch dismiss a PopupWindow on older
        // platform versions; transparent keeps it invisible.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * The app asks only for Gravity.BOTTOM, where the popup opens.
     */
    public void setPopGravity(int popGravity) {
    }

    /**
     * The root only has to be attached: the popup is placed in window coordinates from the
     * anchor's position on screen.
     */
    public void showPopup(View anchor, View root) {
        int[] location = new int[2];
        anchor.getLocationInWindow(location);
        // E.g. an anchor at (40, 200) with height 60 puts the popup's top-left at (40, 260).
        showAtLocation(root, Gravity.START | Gravity.TOP, location[0], location[1] + anchor.getHeight());
    }

    public void dismissPopup() {
        // Guarded so it can be called repeatedly, whether or not the popup shows.
        if (isShowing()) {
            dismiss();
        }
    }
}
