/*
 * Swiping is on by default. Turning it off makes both touch hooks return false, so the pager
 * neither intercepts nor consumes drags, while setCurrentItem keeps working.
 */
package valvavia.lanlevan.com.ui.widget.viewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager whose finger swiping can be switched off; pages still change through setCurrentItem.
 */
public class DTViewPager extends ViewPager {
    private boolean enableSwap = true;

    public DTViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEnableSwap(boolean enableSwap) {
        this.enableSwap = enableSwap;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false here leaves the gesture with the child views instead of letting the
        // pager take it over as a drag.
        return enableSwap && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return enableSwap && super.onTouchEvent(ev);
    }
}
