/*
 * Sends title-bar clicks and the hardware back key to the active fragment first. The default
 * title-bar behaviour runs only when there is no fragment or the fragment's handler returns false.
 */
package com.lanlevan.module.app;

import com.lanlevan.module.widget.DTMenuItem;

import org.androidannotations.annotations.EActivity;

/**
 * 拥有一个{@link #activeFragment 活跃Fragment}
 * 以类型是否为{@link TitleBarFragment 带有ActionBar的Fragment}，对按键的反应
 */
@EActivity
public abstract class ActivityWithOneActiveFragment extends ActivityWithTitleBar {

    /**
     * For example, the back button finishes the activity unless activeFragment.onBackClickHandled
     * returns true.
     */
    @Override
    protected void onBackClicked(DTMenuItem backItem) {
        if (null == activeFragment || !activeFragment.onBackClickHandled()) {
            super.onBackClicked(backItem);
        }
    }

    @Override
    public void onBackPressed() {
        // Same rule for the hardware back key, through onBackPressedHandled, before the default
        // FragmentActivity handling.
        if (null == activeFragment || !activeFragment.onBackPressedHandled()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onRightClicked(DTMenuItem rightItem) {
        if (null == activeFragment || !activeFragment.onRightItemClicked(rightItem)) {
            super.onRightClicked(rightItem);
        }
    }

    @Override
    protected void onPriorRightClicked(DTMenuItem priorItem) {
        if (null == activeFragment || !activeFragment.onPriorRightItemClicked(priorItem)) {
            super.onPriorRightClicked(priorItem);
        }
    }
}
