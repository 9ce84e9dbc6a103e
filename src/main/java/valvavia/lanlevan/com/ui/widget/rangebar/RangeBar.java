/*
 * The pin position is kept as a tick index, never as pixels. tickX maps an index to an x
 * coordinate across the width, less padding on each side. onDraw and onTouchEvent both use that
 * mapping, so the drawn pin and a touch land on the same ticks. While a gesture is in progress,
 * moves only redraw. On ACTION_UP the final index goes through setPinIndices, and the listener is
 * told only when the tick differs from the one the gesture started on.
 */
package valvavia.lanlevan.com.ui.widget.rangebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import valvavia.detu.com.R;

/**
 * Horizontal bar of evenly spaced ticks, each with an optional label, and a pin on one of them
 * (the left pin; the right pin index is kept as given). Dragging or tapping moves the left pin to
 * the nearest tick and reports the indices to the listener.
 */
public class RangeBar extends View {

    public interface OnRangeBarChangeListener {
        void onIndexChanged(RangeBar rangeBar, int leftPinIndex, int rightPinIndex);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String[] tickTexts = new String[0];
    /**
     * Two ticks by default, so tickX(tickCount - 1) marks the right end even before setTickCount
     * is called.
     */
    private int tickCount = 2;
    private int leftPinIndex;
    private int rightPinIndex;
    /**
     * Left pin index saved at ACTION_DOWN, so ACTION_UP can tell whether the gesture actually
     * changed it.
     */
    private int touchStartIndex;
    private OnRangeBarChangeListener listener;

    public RangeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setTickTexts(String[] tickTexts) {
        this.tickTexts = tickTexts;
        invalidate();
    }

    public void setTickCount(int tickCount) {
        this.tickCount = tickCount;
        invalidate();
    }

    /**
     * With notify true the listener hears of the new indices.
     */
    public void setPinIndices(int leftPinIndex, int rightPinIndex, boolean notify) {
        this.leftPinIndex = leftPinIndex;
        this.rightPinIndex = rightPinIndex;
        invalidate();
        if (notify && listener != null) {
            listener.onIndexChanged(this, leftPinIndex, rightPinIndex);
        }
    }

    public void setOnRangeBarChangeListener(OnRangeBarChangeListener listener) {
        this.listener = listener;
    }

    /**
     * 16 dp on each side, leaving room for the pin circle (radius 8 dp) at the end ticks.
     */
    private float padding() {
        return 16 * getResources().getDisplayMetrics().density;
    }

    private float tickX(int index) {
        float width = getWidth() - 2 * padding();
        // For example, with density 1, a 364 px wide view and 5 ticks, the usable width is 332 and
        // index 2 lands at 16 + 332 * 2 / 4 = 182. With a single tick, every index maps to the
        // left padding.
        return padding() + (tickCount > 1 ? width * index / (tickCount - 1) : 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (48 * getResources().getDisplayMetrics().density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The bar sits at two thirds of the view height, leaving the space above it for the tick
        // labels.
        float lineY = getHeight() * 2 / 3f;
        paint.setColor(getResources().getColor(R.color.color_cccccc));
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        canvas.drawLine(tickX(0), lineY, tickX(tickCount - 1), lineY, paint);
        for (int i = 0; i < tickCount; i++) {
            float x = tickX(i);
            canvas.drawLine(x, lineY - padding() / 4, x, lineY + padding() / 4, paint);
            // Ticks beyond the end of tickTexts, or with an empty label, get no text, so fewer
            // labels than ticks is allowed.
            if (i < tickTexts.length && tickTexts[i].length() > 0) {
                canvas.drawText(tickTexts[i], x, lineY - padding() / 2, paint);
            }
        }
        paint.setColor(getResources().getColor(R.color.color_ffbc09));
        canvas.drawCircle(tickX(leftPinIndex), lineY, padding() / 2, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With fewer than two ticks the step below would divide by zero, so such touches are not
        // handled.
        if (!isEnabled() || tickCount < 2) {
            return false;
        }
        float step = (getWidth() - 2 * padding()) / (tickCount - 1);
        // For example, with a step of 83 and a touch at x = 140, (140 - 16) / 83 is about 1.49,
        // which rounds to tick 1.
        int index = Math.round((event.getX() - padding()) / step);
        // Touches in the padding or past either end snap to the first or last tick.
        index = Math.max(0, Math.min(tickCount - 1, index));
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touchStartIndex = leftPinIndex;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // The right pin index is passed back unchanged. A tap that ends on the starting tick
            // updates silently.
            setPinIndices(index, rightPinIndex, index != touchStartIndex);
        } else {
            leftPinIndex = index;
            invalidate();
        }
        return true;
    }
}
