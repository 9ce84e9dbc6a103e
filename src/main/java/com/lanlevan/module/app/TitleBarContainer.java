/*
 * Title bar layout that reports each setBackgroundResource id to one optional listener and ignores
 * touches while it is not visible.
 */
package com.lanlevan.module.app;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * 标题栏容器。调用setBackgroundResource()时，向监听器广播背景资源ID。
 */
public class TitleBarContainer extends RelativeLayout {

    /**
     * 本类由{@link ActivityWithTitleBar#initTitleBar()}设置监听器，
     * 然后其广播背景颜色的资源ID
     */
    public interface OnBackgroundColorChangedListener {
        /**
         * 其广播给监听器的背景颜色
         */
        void onBackgroundColorChanged(int colorResId);
    }

    /**
     * Only one listener is kept; setting another replaces it, and null stops the reports.
     */
    private OnBackgroundColorChangedListener colorListener;

    /**
     * Only the two-argument constructor exists, which is the one used when inflating from XML.
     */
    public TitleBarContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTitleBarBackgroundColorChangedListener(OnBackgroundColorChangedListener l) {
        this.colorListener = l;
    }

    @Override
    public void setBackgroundResource(int resId) {
        // The background is applied before the listener runs. Only this resource-id setter
        // reports; the other background setters do not pass through this override.
        super.setBackgroundResource(resId);
        if (colorListener != null) {
            colorListener.onBackgroundColorChanged(resId);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning false while INVISIBLE or GONE leaves the touch unconsumed, so it goes on to
        // views underneath instead of the hidden buttons.
        if (getVisibility() == View.VISIBLE) {
            return super.dispatchTouchEvent(ev);
        } else {
            return false;
        }
    }

}
