/*
 * A gesture overlay view that currently hands every touch event to GestureOverlayView unchanged,
 * so it behaves like its parent class. The static timeouts and the per-instance touch count and
 * last event time are declared for tap timing but are not read by the code here.
 */
package valvavia.lanlevan.com.ui.widget;

import android.content.Context;
import android.gesture.GestureOverlayView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class DTGestureView extends GestureOverlayView {

    /**
     * System default tap and long-press timeouts in milliseconds, read once when the class loads.
     */
    private static final int tapTimeout = ViewConfiguration.getTapTimeout();
    private static final int longPressTimeout = ViewConfiguration.getLongPressTimeout();

    private int touchCount;
    private long lastEventTime;

    public DTGestureView(Context context) {
        super(context);
    }

    public DTGestureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DTGestureView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return super.dispatchTouchEvent(event);
    }
}
