/*
 * Base activity that builds a fixed frame: a status bar placeholder, a title bar inside the
 * toolbar and a content container. It then places the subclass layout or fragments inside that
 * frame. onCreate builds the status bar and title bar before any subclass calls setContentView.
 * setContentView inflates into the container and places the content below either the placeholder
 * or the toolbar. One click listener sends title-bar clicks to overridable onBackClicked,
 * onRightClicked and onPriorRightClicked hooks, and overridable isXxxVisible hooks set the
 * starting visibility. setFragment stores the active fragment so subclasses can send events to it.
 */
package com.lanlevan.module.app;

import android.annotation.TargetApi;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanlevan.module.R;
import com.lanlevan.module.libs.ViewFinder;
import com.lanlevan.module.widget.DTMenuItem;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;

/**
 * 带有ActionBar的Activity
 */
@EActivity
public abstract class ActivityWithTitleBar extends ActivityUmengAnalytics {

    /**
     * Assigned in initTitleBar; null until onCreate has run.
     */
    public Toolbar toolbar;
    /**
     * 占据状态栏增加的视图
     */
    private TextView statusBarView;
    /**
     * 标题栏：左边返回按钮，右边两个按钮
     */
    private TitleBarContainer titleBarContainer;

    /**
     * The title bar items are found in initTitleBar. The setters below use them directly, so those
     * setters may only be called after onCreate.
     */
    private DTMenuItem titleItem;
    DTMenuItem backButton;
    DTMenuItem rightButton;
    DTMenuItem priorRightButton;
    /**
     * 容纳一个当前Fragment
     */
    private RelativeLayout contentContainer;
    /**
     * The subclass layout currently in contentContainer; each setContentView call replaces it.
     */
    private View contentView;
    /**
     * True when content sits below the status bar placeholder. It also controls whether
     * setTitleBarVisible may move the content.
     */
    private boolean statusBarOffset = false;
    /**
     * Starting toolbar visibility from isTitleBarVisible; setTitleBarVisible does not update it.
     */
    private boolean titleBarVisible = true;

    /**
     * 活跃的Fragment
     */
    protected TitleBarFragment activeFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Calls the superclass directly because the override below inflates into contentContainer,
        // which this base layout has to create first.
        super.setContentView(R.layout.activity_dtmodule_base);
        initStatusBar();
        contentContainer = ViewFinder.findView(this, R.id.rl_base_content_container);
        // Must run after initStatusBar, because it paints statusBarView with the title bar
        // background.
        initTitleBar();
    }

    /**
     * 初始化状态栏。状态栏显示部分是占位版本
     */
    private void initStatusBar() {
        statusBarView = ViewFinder.findView(this, R.id.tv_dtmodule_base_statusbar);
        // A translucent status bar needs API 19. The placeholder is shown only when usesStatusBar
        // returns false, so content has a view to sit below instead of under the system bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatusBar(true);
            statusBarView.setVisibility(usesStatusBar() ? View.GONE : View.VISIBLE);
        } else {
            statusBarView.setVisibility(View.GONE);
        }
        // 判定是否全屏。全屏隐藏状态栏
        if ((getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0) {
            statusBarView.setVisibility(View.GONE);
        }
    }

    /**
     * 设置 状态栏 是否 全屏显示（Android 4.4以上系统）
     *
     * @param on 是否在系统状态栏显示一个布满屏幕的背景
     */
    @TargetApi(19)
    private void setTranslucentStatusBar(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            // Sets or clears only the translucent-status bit and leaves the other window flags as
            // they were; setAttributes applies the change.
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    /**
     * 初始化MenuTitleBar
     */
    private void initTitleBar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar_base);
        setSupportActionBar(toolbar);
        final ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            // setDisplayOptions replaces all options, so DISPLAY_SHOW_CUSTOM alone hides the
            // default title and home icon and leaves only the custom title bar.
            supportActionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        }

        titleBarContainer = ViewFinder.findView(this, R.id.rl_dtmodule_base_titlebar);
        // The listener passes later setBackgroundResource calls on the container to the status bar
        // placeholder. The next line copies the current background once so both start with the
        // same look.
        titleBarContainer.setOnTitleBarBackgroundColorChangedListener(new TitleBarColorListener(this));
        setStatusBarDrawable(titleBarContainer.getBackground());
        backButton = ViewFinder.findView(titleBarContainer, R.id.dtmi_back);
        priorRightButton = ViewFinder.findView(titleBarContainer, R.id.dtmi_prior_right);
        rightButton = ViewFinder.findView(titleBarContainer, R.id.dtmi_right);
        titleItem = ViewFinder.findView(titleBarContainer, R.id.dtmi_dtmodule_title);
        // 绑定监听器
        backButton.setOnClickListener(clickListener);
        priorRightButton.setOnClickListener(clickListener);
        rightButton.setOnClickListener(clickListener);

        // 根据设置初始化隐藏的视图菜单
        titleBarVisible = isTitleBarVisible(titleBarContainer);
        // INVISIBLE rather than GONE keeps the toolbar's space, so content placed below it does
        // not move up.
        toolbar.setVisibility(titleBarVisible ? View.VISIBLE : View.INVISIBLE);
        setBackVisible(isBackVisible(backButton));
        setRightVisible(isRightVisible(rightButton));
        setPriorRightVisible(isPriorRightVisible(priorRightButton));
    }

    /**
     * One listener serves the three buttons and picks the hook by view id. The title item gets no
     * listener, so it does not react to clicks.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.dtmi_back) {
                onBackClicked(backButton);
            } else if (id == R.id.dtmi_right) {
                onRightClicked(rightButton);
            } else if (id == R.id.dtmi_prior_right) {
                onPriorRightClicked(priorRightButton);
            }
        }
    };

    /**
     * Called by the androidannotations-generated subclass once its views are bound; it passes
     * control to initContent.
     */
    @AfterViews
    public void onViewsReady() {
        initContent();
    }

    /**
     * 初始化中部的视图
     */
    protected abstract void initContent();

    // 设置视图

    @Override
    public void setContentView(int layoutResID) {
        // Removes the previous subclass layout only if it is still in the container, so repeated
        // calls replace the layout instead of stacking it.
        if (contentView != null && contentContainer.indexOfChild(contentView) != -1) {
            contentContainer.removeView(contentView);
        }

        // Inflating with the container as parent, without attaching, creates RelativeLayout
        // params, which applyStatusBarOffset later casts to. Index 1 requires the container to
        // already hold at least one child from the base layout.
        contentView = LayoutInflater.from(this).inflate(layoutResID, contentContainer, false);
        contentContainer.addView(contentView, 1);
        // Each new layout resets the choice from shouldOffsetContent, replacing any earlier
        // setStatusBarOffset call.
        statusBarOffset = shouldOffsetContent();
        setStatusBarOffset(statusBarOffset);
    }

    /**
     * {@link #shouldOffsetContent()}可以返回false，提供手动调用功能。
     */
    public void setStatusBarOffset(boolean statusBarOffset) {
        this.statusBarOffset = statusBarOffset;
        // Before any layout is set, only the flag changes, and the next setContentView overwrites
        // it.
        if (contentView != null) {
            applyStatusBarOffset(this.statusBarOffset);
        }
    }

    /**
     * 设置是否需要占位状态栏
     */
    private void applyStatusBarOffset(boolean need) {
        // Only the BELOW rule is replaced; other rules from the inflated layout stay. true places
        // content under the status bar placeholder, false places it under the toolbar.
        final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) contentView.getLayoutParams();
        if (need) {
            params.addRule(RelativeLayout.BELOW, R.id.tv_dtmodule_base_statusbar);
        } else {
            params.addRule(RelativeLayout.BELOW, R.id.toolbar_base);
        }
        contentView.setLayoutParams(params);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * {@link #setTitleText(String)}大多数情况只需展示文字。需要更高扩展能力时需要直接{@link #getTitleBarContainer() 获取容器类}
     *
     * @param maxWidth 标题栏TextView是否需要一个固定最大宽度，以便不影响绘制其他控件
     */
    public void setTitleMaxWidth(int maxWidth) {
        titleItem.setMaxWidth(maxWidth);
    }

    /**
     * 标题的位置
     */
    public enum TitlePosition {
        /**居中显示。需要确保控件个数不会让标题按钮移动过程中占用返回键的位置*/
        MID,
        /**后退按钮与右侧按钮之间，居左显示*/
        BACK_ARROW_RIGHT
    }

    /**
     * 将标题放在后退按钮右侧
     */
    public final void setTitlePosition(TitlePosition position) {
        final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) titleItem.getLayoutParams();
        params.addRule(RelativeLayout.RIGHT_OF, R.id.dtmi_back);
        titleItem.setLayoutParams(params);
    }

    /**
     * 标记Title按钮，在后退按钮移动到其左侧，在右侧的两个按钮移动到其右侧
     */
    public final void layoutTitleBetweenButtons() {
        final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) titleItem.getLayoutParams();
        // 将Title按钮居中：在后退按钮之右，在优先右侧按钮的之左
        params.addRule(RelativeLayout.RIGHT_OF, R.id.dtmi_back);
        params.addRule(RelativeLayout.LEFT_OF, R.id.dtmi_prior_right);
        titleItem.setLayoutParams(params);
    }

    public void setTitleText(String title) {
        // Updates both the custom title view and the activity title so they stay in step;
        // setTitle(int) resolves the string and calls this method.
        titleItem.setText(title);
        super.setTitle(title);
    }

    @Override
    public void setTitle(CharSequence title) {
        titleItem.setText(title);
        super.setTitle(title);
    }

    @Override
    public void setTitle(int titleId) {
        setTitleText(getString(titleId));
    }

    /**
     * 右侧主按钮被点击
     */
    protected void onRightClicked(DTMenuItem rightButton) {
    }

    /**
     * 右侧优先按钮被点击
     */
    protected void onPriorRightClicked(DTMenuItem priorRightButton) {
    }

    /**
     * 点返回键
     */
    protected void onBackClicked(DTMenuItem backButton) {
        // Default back-button action closes the activity; ActivityWithOneActiveFragment first
        // offers the click to the active fragment.
        this.finish();
    }

    /**
     * 初始显示标题栏按钮
     */
    protected boolean isRightVisible(DTMenuItem rightButton) {
        // initTitleBar reads these hooks once. The defaults hide both right buttons and show the
        // back button and the title bar, and later visibility changes go through the setters.
        return false;
    }

    protected boolean isPriorRightVisible(DTMenuItem priorRightButton) {
        return false;
    }

    protected boolean isBackVisible(DTMenuItem backButton) {
        return true;
    }

    protected boolean isTitleBarVisible(TitleBarContainer titleBarContainer) {
        return true;
    }

    /**
     * 是否让{@link #statusBarView 占位状态栏}呈现Drawable。如果设置为true，则呈现透明色
     */
    protected boolean usesStatusBar() {
        // Default false keeps the placeholder visible on API 19 and above, showing the title bar
        // background behind the status bar.
        return false;
    }

    /**
     * 动态设置{@link #setStatusBarOffset(boolean) 为内容区域设置占位状态栏}
     */
    protected boolean shouldOffsetContent() {
        // Default false places each new content layout under the toolbar.
        return false;
    }

    // setting public methods -------------------------------------------------------------

    /**
     * 设置占位状态栏的呈现Drawable
     *
     * @param resId Drawable资源ID
     */
    public void setStatusBarResource(int resId) {
        // Also called by TitleBarColorListener each time the title bar container's background
        // resource changes.
        statusBarView.setBackgroundResource(resId);
    }

    /**
     * 设置占位状态栏的背景Drawable
     */
    private void setStatusBarDrawable(Drawable drawable) {
        statusBarView.setBackgroundDrawable(drawable);
    }

    public void setBackVisible(boolean visible) {
        // GONE removes the button from layout, so views placed relative to it move.
        backButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置整个ActionBar是否显示
     */
    public void setTitleBarVisible(boolean visible) {
        // If content is not offset, hiding the toolbar moves content under the placeholder and
        // showing it moves content back under the toolbar. For example, with statusBarOffset
        // false, visible false calls applyStatusBarOffset(true). Requires setContentView to have
        // run, since contentView is used without a null check.
        toolbar.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        if (!statusBarOffset) {
            applyStatusBarOffset(!visible);
        }
    }

    public void setRightVisible(boolean visible) {
        rightButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setPriorRightVisible(boolean visible) {
        priorRightButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    // getting public methods ------------------------------------------------------------

    public DTMenuItem getRightButton() {
        return rightButton;
    }

    public DTMenuItem getPriorRightButton() {
        return priorRightButton;
    }

    public DTMenuItem getBackButton() {
        return backButton;
    }

    public DTMenuItem getTitleItem() {
        return titleItem;
    }

    public TitleBarContainer getTitleBarContainer() {
        return titleBarContainer;
    }

    public RelativeLayout getContentContainer() {
        return contentContainer;
    }

    // Fragment ----------------------------------------------

    public void setFragment(TitleBarFragment fragment) {
        // A null fragment is ignored; any other fragment goes into the default fragment container.
        if (null != fragment) {
            setFragment(fragment, R.id.fl_dtmodule_base_container);
        }
    }

    public void setFragment(TitleBarFragment fragment, @IdRes int containerId) {
        // Stores the fragment before the commit so routed events reach it at once. commit runs
        // asynchronously, so the fragment's views may not exist yet, and a commit after the state
        // is saved throws IllegalStateException.
        activeFragment = fragment;
        getSupportFragmentManager().beginTransaction()
                .replace(containerId, activeFragment)
                .commit();
    }
}
