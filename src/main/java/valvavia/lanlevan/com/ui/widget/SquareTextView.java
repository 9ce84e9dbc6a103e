/*
 * A TextView that measures normally and then makes itself square, using its larger measured side.
 */
package valvavia.lanlevan.com.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class SquareTextView extends TextView {
    public SquareTextView(Context context) {
        super(context);
    }

    public SquareTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        // E.g. 120x40 becomes 120x120; the text keeps the layout that super measured.
        int size = width > height ? width : height;
        this.setMeasuredDimension(size, size);

    }

}
