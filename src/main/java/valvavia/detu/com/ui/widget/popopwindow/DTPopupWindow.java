package valvavia.lanlevan.com.ui.widget.popopwindow;

import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

/**
 * PopupWindow shown next to an anchor view: below it (Gravity.BOTTOM, the default) or above it
 * (Gravity.TOP); a tap outside closes it.
 */
public class DTPopupWindow extends PopupWindow {
    private int popGravity = Gravity.BOTTOM;

    public DTPopupWindow(View contentView, int width, int height) {
        super(contentView, width, height, true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));
    }

    public void setPopGravity(int popGravity) {
        this.popGravity = popGravity;
    }

    /**
     * The root only has to be attached: the popup is placed in window coordinates from the
     * anchor's position on screen.
     */
    public void showPopup(View anchor, View root) {
        int[] location = new int[2];
        anchor.getLocationInWindow(location);
        View content = getContentView();
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int y = popGravity == Gravity.TOP ? location[1] - content.getMeasuredHeight()
                : location[1] + anchor.getHeight();
        showAtLocation(root, Gravity.START | Gravity.TOP, location[0], y);
    }

    public void dismissPopup() {
        if (isShowing()) {
            dismiss();
        }
    }
}
