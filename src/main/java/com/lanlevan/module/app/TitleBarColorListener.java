/*
 * Listener that copies a title bar background resource onto the owning activity's status bar
 * placeholder.
 */
package com.lanlevan.module.app;

/**
 * 当{@link ActivityWithTitleBar#titleBarContainer}背景变化时，{@link #activity}改变自身占位状态栏的背景
 */
class TitleBarColorListener implements TitleBarContainer.OnBackgroundColorChangedListener {

    final ActivityWithTitleBar activity;

    TitleBarColorListener(ActivityWithTitleBar activity) {
        this.activity = activity;
    }

    @Override
    public void onBackgroundColorChanged(int colorResId) {
        // Runs from TitleBarContainer.setBackgroundResource after the container has set its own
        // background.
        activity.setStatusBarResource(colorResId);
    }
}
