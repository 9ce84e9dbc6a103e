package com.lanlevan.module.app;

import com.lanlevan.module.widget.DTMenuItem;

/**
 * <p>{@link TitleBarFragment}可以通过{@link #getTitleActivity()}
 * 获取Activity为{@link ActivityWithTitleBar}类型，所以能对带有ActionBar的Activity进行自定义调整
 * <ol>
 * <li>设置其标题为字符串，并且返回图标不可用</li>
 * <li>获取ActionBar中菜单按钮中的一个，调整其文字图案背景颜色。这里一般是Activity默认的菜单按钮布局，也可以添加自定义按钮布局</li>
 * <li>可以截获{@link ActivityWithTitleBar#onBackPressed()}、{@link ActivityWithTitleBar#onBackClicked(DTMenuItem)}、
 * {@link ActivityWithTitleBar#onRightClicked(DTMenuItem)}、{@link ActivityWithTitleBar#onPriorRightClicked(DTMenuItem)}四个按键冒泡事件</li>
 * </ol>
 * </p>
 * <p>{@link ActivityWithOneActiveFragment ActivityWithOneActiveFragment}拥有一个当前Fragment引用，
 * 所以能按照是否截流而拦截{@link ActivityWithTitleBar ActivityWithTitleBar}的按键点击事件</p>
 * <p>{@link TitleBarContainer TitleBarContainer}是{@link ActivityWithTitleBar ActivityWithTitleBar}中ActionBar的容器类，
 * 其设置监听器，监听背景颜色变化的其他操作</p>
 */
public class TitleBarFragment extends AnalyticsFragment {

    /**
     * 本类返回键按下事件时，默认调用{@link android.support.v4.app.FragmentActivity#onBackPressed()}方法
     *
     * @return true 则不再调用父Activity的该方法
     */
    protected boolean onBackPressedHandled() {
        return false;
    }

    /**
     * 本类返回按钮在状态栏的单击事件，默认调用{@link android.app.Activity#finish() finish()}方法
     *
     * @return true 则不再调用父Activity的该方法
     */
    protected boolean onBackClickHandled() {
        return false;
    }

    /**
     * 右侧主按钮的点击事件
     *
     * @return true 则不再调用父Activity的该方法
     */
    protected boolean onRightItemClicked(DTMenuItem item) {
        return false;
    }

    /**
     * 右侧优先按钮的点击事件
     *
     * @return true 则不再调用父Activity的该方法
     */
    protected boolean onPriorRightItemClicked(DTMenuItem item) {
        return false;
    }

    /**
     * Sets both the title view and the Activity title.
     */
    public final void setTitleText(String title) {
        getTitleActivity().setTitleText(title);
    }

    public final void setTitleRes(int title) {
        getTitleActivity().setTitle(title);
    }

    /**
     * 获取当前Fragment所在的Activity
     *
     * @return 当前Fragment对应Activity为{@link ActivityWithTitleBar}时
     */
    protected ActivityWithTitleBar getTitleActivity() {
        return (ActivityWithTitleBar) getActivity();
    }

    /**
     * These delegates need the fragment attached to its Activity; detached, getTitleActivity
     * returns null and they throw.
     */
    public final DTMenuItem getBackButton() {
        return getTitleActivity().getBackButton();
    }
    public final DTMenuItem getRightButton() {
        return getTitleActivity().getRightButton();
    }
    public final DTMenuItem getPriorRightButton() {
        return getTitleActivity().getPriorRightButton();
    }

    public final void setBackVisible(boolean visible) {
        getTitleActivity().setBackVisible(visible);
    }
    /**作用于toolbar*/
    public final void setTitleBarVisible(boolean visible) {
        getTitleActivity().setTitleBarVisible(visible);
    }
    public final void setRightVisible(boolean visible) {
        getTitleActivity().setRightVisible(visible);
    }
    public final void setPriorRightVisible(boolean visible) {
        getTitleActivity().setPriorRightVisible(visible);
    }
}
