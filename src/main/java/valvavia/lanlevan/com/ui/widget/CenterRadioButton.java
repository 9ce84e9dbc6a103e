/*
 * Radio button that, when its text is empty, draws only one compound drawable, centered
 * horizontally and placed vertically by gravity; with text it draws as usual. setCompoundDrawables
 * records which drawable onDraw uses.
 */
package valvavia.lanlevan.com.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.RadioButton;

/**
 * 无文字时将图标水平居中绘制的 RadioButton
 */
public class CenterRadioButton extends RadioButton {

    /**
     * First non-null drawable taken in the order left, top, right, bottom; a call with all nulls
     * keeps the previous one.
     */
    private Drawable drawable;

    public CenterRadioButton(Context context) {
        super(context);
    }

    public CenterRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setCompoundDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        super.setCompoundDrawables(left, top, right, bottom);
        if (left != null) {
            drawable = left;
        } else if (top != null) {
            drawable = top;
        } else if (right != null) {
            drawable = right;
        } else if (bottom != null) {
            drawable = bottom;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Skipping super.onDraw here also leaves out the radio mark itself.
        if (TextUtils.isEmpty(getText())) {
            if (drawable != null) {
                int verticalGravity = getGravity() & Gravity.VERTICAL_GRAVITY_MASK;
                int height = drawable.getIntrinsicHeight();
                int width = drawable.getIntrinsicWidth();
                int top = 0;
                // Only CENTER_VERTICAL and BOTTOM move the drawable; TOP or no vertical gravity
                // keeps top at 0. For a 100x60 view and a 40x40 drawable, centering gives top
                // (60-40)/2 = 10 and left (100-40)/2 = 30.
                switch (verticalGravity) {
                    case Gravity.CENTER_VERTICAL:
                        top = (getHeight() - height) / 2;
                        break;

                    case Gravity.BOTTOM:
                        top = getHeight() - height;
                        break;
                }
                int left = (getWidth() - width) / 2;

                drawable.setBounds(left, top, left + width, top + height);
                drawable.draw(canvas);
            }
        } else {
            super.onDraw(canvas);
        }
    }
}
