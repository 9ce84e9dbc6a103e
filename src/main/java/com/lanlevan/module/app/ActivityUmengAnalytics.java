/*
 * Base activity with helpers for the root content view, screen orientation, screen size, short
 * toasts and a double-click check shared by all screens.
 */
package com.lanlevan.module.app;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

public class ActivityUmengAnalytics extends AppCompatActivity {

    /**
     * Returns the first child of android.R.id.content, which is the view set through
     * setContentView. Returns null if nothing has been set yet.
     */
    public static View getContentView(Activity activity) {
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    public View getContentView() {
        return getContentView(this);
    }

    public Context asContext() {
        return this;
    }

    /**
     * True only for ORIENTATION_LANDSCAPE, so undefined or square orientations count as not
     * landscape.
     */
    public boolean isLandscape() {
        int orientation = getResources().getConfiguration().orientation;
        return orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    public int getScreenWidth() {
        return getWindowManager().getDefaultDisplay().getWidth();
    }

    public int getScreenHeight() {
        return getWindowManager().getDefaultDisplay().getHeight();
    }

    /**
     * This field is static, so a tap in one activity counts against the next tap in any other
     * activity.
     */
    private static long lastClickTime;

    /**
     * If less than 1000 ms has passed since the recorded time, returns true and keeps the old
     * time; otherwise records now and returns false. Taps at T, T+600 and T+1200 give false, true,
     * false, because the third tap is measured from T. A tap in the same millisecond gives 0 and
     * counts as a new first tap.
     */
    public static boolean isDoubleClick() {
        boolean isDoubleClick = false;
        long time = System.currentTimeMillis();
        long offTime = time - lastClickTime;
        if (0 < offTime && offTime < 1000) {
            isDoubleClick = true;
        } else {
            lastClickTime = time;
        }
        return isDoubleClick;
    }

    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    public void showToast(int resId) {
        showToast(getString(resId));
    }

}
