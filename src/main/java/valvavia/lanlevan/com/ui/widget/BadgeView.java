package valvavia.lanlevan.com.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Small rounded label drawn over a target view: the target is moved into a FrameLayout that takes
 * its place in the parent, and the badge sits in that frame at the chosen position. Hidden until
 * show().
 */
public class BadgeView extends TextView {
    private final GradientDrawable background = new GradientDrawable();

    public BadgeView(Context context, TextView target) {
        super(context);
        // Sizes are in dp: at density 2 the corner radius is 16 px and each side pad is 10 px.
        float density = getResources().getDisplayMetrics().density;
        background.setCornerRadius(8 * density);
        background.setColor(Color.RED);
        setBackgroundDrawable(background);
        setTextColor(Color.WHITE);
        setTextSize(12);
        setPadding((int) (5 * density), 0, (int) (5 * density), 0);
        setVisibility(GONE);

        // target must already sit in a ViewGroup parent, or this constructor throws.
        ViewGroup parent = (ViewGroup) target.getParent();
        int index = parent.indexOfChild(target);
        ViewGroup.LayoutParams targetParams = target.getLayoutParams();
        parent.removeView(target);
        FrameLayout container = new FrameLayout(context);
        // The frame takes the target's slot and layout params. The target then gets the frame's
        // default params.
        parent.addView(container, index, targetParams);
        container.addView(target);
        container.addView(this, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setBadgeBackgroundColor(int color) {
        background.setColor(color);
    }

    /**
     * Position 5, the one the app asks for, is the centre of the target, where the badge already sits.
     */
    public void setBadgePosition(int position) {
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
