/*
 * Draws a tab strip that follows a DTViewPager: titles become TextView tabs, and clicking a tab
 * sets the pager's current item while swipeEnabled is set. Page callbacks recolor the selected
 * tab, move a highlight segment along a baseline and scroll the strip, then reach an optional
 * TabSwitchListener. bindViewPager must run before a tab click, onItemClick or setSwip, since
 * those use viewPager.
 */
package valvavia.lanlevan.com.ui.widget.Indicator;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import valvavia.detu.com.R;
import valvavia.lanlevan.com.ui.widget.viewpager.DTViewPager;

import java.util.List;

public class ViewPagerIndicator extends LinearLayout implements ViewPager.OnPageChangeListener, DTLinearLayoutBase.OnItemClickListener {
    private static final int DEFAULT_VISIBLE_TABS = 4;
    private static final int MATCH_PARENT = -1;
    private static final float TAB_WIDTH_RATIO = 0.8333333f;
    private Paint baselinePaint;
    private Path baselinePath;
    private Paint highlightPaint;
    private Path highlightPath;
    private int indicatorWidth;
    private int indicatorX;
    /**
     * Computed during construction as a third of the screen width times TAB_WIDTH_RATIO; a 1080 px
     * screen gives 360 * 0.8333333, which the int cast turns into 299.
     */
    private final int maxIndicatorWidth = ((int) ((getScreenWidth() / 3) * TAB_WIDTH_RATIO));
    private int scrollOffset;
    /**
     * Read by TabClickListener and onItemClick before they move the pager.
     */
    boolean swipeEnabled = true;
    private int tabWidth;
    public TabSwitchListener tabSwitchListener;
    private int visibleTabCount;
    DTViewPager viewPager;

    public interface TabSwitchListener {
        void onTabScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onTabScrollStateChanged(int state);

        void onTabSelected(int position);
    }

    public ViewPagerIndicator(Context context) {
        this(context, null);
    }

    public ViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ViewPagerIndicator);
        this.visibleTabCount = typedArray.getInt(0, DEFAULT_VISIBLE_TABS);
        // Only negative values are replaced; zero reaches the divisions by visibleTabCount below.
        if (this.visibleTabCount < 0) {
            this.visibleTabCount = DEFAULT_VISIBLE_TABS;
        }
        typedArray.recycle();
        this.highlightPaint = new Paint();
        this.highlightPaint.setAntiAlias(true);
        this.highlightPaint.setColor(Color.parseColor("#ffbc09"));
        this.highlightPaint.setStrokeWidth(5.0f);
        this.highlightPaint.setStyle(Paint.Style.STROKE);
        this.highlightPaint.setPathEffect(null);
        this.baselinePaint = new Paint();
        this.baselinePaint.setAntiAlias(true);
        this.baselinePaint.setColor(Color.parseColor("#444444"));
        this.baselinePaint.setStrokeWidth(3.0f);
        this.baselinePaint.setStyle(Paint.Style.STROKE);
        this.baselinePaint.setPathEffect(null);
        // Width of the tabs made by createTabView, for example 1080 / 10 * 7 / 4 = 189; it is not
        // recomputed when setVisibleTabCount changes the count.
        this.tabWidth = ((getScreenWidth() / 10) * 7) / this.visibleTabCount;
    }

    protected void dispatchDraw(Canvas canvas) {
        canvas.save();
        // The paths sit at y -4 and -3, so after this 2 px shift below the bottom they land just
        // inside the view's bottom edge; the x shift moves them with the page scroll.
        canvas.translate(this.indicatorX + this.scrollOffset, getHeight() + 2);
        canvas.drawPath(this.baselinePath, this.baselinePaint);
        canvas.drawPath(this.highlightPath, this.highlightPaint);
        canvas.restore();
        super.dispatchDraw(canvas);
    }

    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Half of the indicator's share of one slot, capped by maxIndicatorWidth: w = 1080 with 4
        // tabs gives 270 * 0.8333333 = 224, halved to 112.
        this.indicatorWidth = ((int) ((w / this.visibleTabCount) * TAB_WIDTH_RATIO)) / 2;
        this.indicatorWidth = Math.min(this.indicatorWidth, this.maxIndicatorWidth);
        // With a 1080 px screen and a tabWidth of 189, this gives (1080 - 378) / 2 - 56 = 295.
        this.indicatorX = (getScreenWidth() - (this.tabWidth * 2)) / 2;
        this.indicatorX -= this.indicatorWidth / 2;
        updateIndicatorPath();
    }

    private int getScreenWidth() {
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    /**
     * Rebuilt on each size change; the baseline spans 4000 px around the origin so it still covers
     * the view after the canvas is shifted by scrollOffset.
     */
    private void updateIndicatorPath() {
        this.highlightPath = new Path();
        this.highlightPath.moveTo(0.0f, -4.0f);
        this.highlightPath.lineTo(this.indicatorWidth, -4.0f);
        this.baselinePath = new Path();
        this.baselinePath.moveTo(-2000.0f, -3.0f);
        this.baselinePath.lineTo(2000.0f, -3.0f);
    }

    /**
     * Called for each onPageScrolled event; moves the highlight by whole tab steps plus the
     * dragged fraction, and can scroll the strip itself.
     */
    public void scrollIndicator(int position, float offset) {
        // Recomputed from the view width, not the screen width used in the constructor: the strip
        // width and the step of one tab.
        int stripWidth = (getWidth() / 10) * 7;
        int tabStep = stripWidth / this.visibleTabCount;
        // With a 1080 px view the step is 189, so position 1 at offset 0.5 gives 283.
        this.scrollOffset = (int) (tabStep * (position + offset));
        // The strip scrolls only from position visibleTabCount - 2, while offset is positive and
        // there are more tabs than fit; with 4 visible tabs, position 3 at offset 0.5 gives (3 -
        // 2) * 189 + 94 = 283.
        if (position >= this.visibleTabCount - 2 && offset > 0.0f && getChildCount() > this.visibleTabCount) {
            if (this.visibleTabCount != 1) {
                Log.e("TAG", "" + (((position - (this.visibleTabCount - 2)) * tabStep) + ((int) (tabStep * offset))));
                scrollTo(((int) (tabStep * offset)) + ((position - (this.visibleTabCount - 2)) * tabStep), 0);
            } else {
                scrollTo(((int) (tabStep * offset)) + (position * tabStep), 0);
            }
        }
        invalidate();
    }

    /**
     * A null or empty list leaves the current tabs in place; otherwise all children are replaced
     * and get fresh click listeners.
     */
    public void setTabItemTitles(List<String> titles) {
        if (titles != null && titles.size() > 0) {
            removeAllViews();
            for (String title : titles) {
                addView(createTabView(title));
            }
            bindTabClickListeners();
        }
    }

    public void setTabItemTitles(String[] titles) {
        if (titles != null && titles.length > 0) {
            removeAllViews();
            for (String title : titles) {
                addView(createTabView(title));
            }
            bindTabClickListeners();
        }
    }

    /**
     * Children declared in XML get a fixed width of screen width divided by visibleTabCount and a
     * weight of 0, so layout weights cannot stretch them.
     */
    protected void onFinishInflate() {
        super.onFinishInflate();
        int count = getChildCount();
        if (count != 0) {
            for (int i = 0; i < count; i++) {
                View view = getChildAt(i);
                LayoutParams lp = (LayoutParams) view.getLayoutParams();
                lp.weight = 0.0f;
                lp.width = getScreenWidth() / this.visibleTabCount;
                view.setLayoutParams(lp);
            }
            bindTabClickListeners();
        }
    }

    /**
     * Only stores the count; tabWidth keeps its constructor value, and the indicator sizes wait
     * for the next onSizeChanged.
     */
    public void setVisibleTabCount(int count) {
        this.visibleTabCount = count;
    }

    private View createTabView(String text) {
        TextView tab = new TextView(getContext());
        LayoutParams lp = new LayoutParams(MATCH_PARENT, MATCH_PARENT);
        lp.width = this.tabWidth;
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        tab.setText(text);
        tab.setGravity(Gravity.CENTER);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
        tab.setTextColor(Color.WHITE);
        tab.setLayoutParams(lp);
        return tab;
    }

    /**
     * Stores the listener only; pager events reach it through this class's own callbacks.
     */
    public void setOnPageChangeListener(TabSwitchListener pageListener) {
        this.tabSwitchListener = pageListener;
    }

    public void bindViewPager(DTViewPager vp, int initPosition) {
        this.viewPager = vp;
        this.viewPager.addOnPageChangeListener(this);
        this.viewPager.setCurrentItem(initPosition);
        // Colors the initial tab directly instead of relying on a page-selected callback from
        // setCurrentItem.
        highlightTab(initPosition);
    }

    private void resetTabColors() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof TextView) {
                ((TextView) child).setTextColor(getResources().getColor(R.color.color_cccccc));
            }
        }
    }

    public void highlightTab(int position) {
        resetTabColors();
        // An index with no child yields null, which fails the instanceof check, so every tab is
        // left in the reset color.
        View pressedChild = getChildAt(position);
        if (pressedChild instanceof TextView) {
            ((TextView) pressedChild).setTextColor(getResources().getColor(R.color.color_ffbc09));
        }
    }

    public void onPageSelected(int position) {
        if (this.tabSwitchListener != null) {
            this.tabSwitchListener.onTabSelected(position);
        }
        highlightTab(position);
        // Returns the strip to its start for pages up to visibleTabCount - 2, for example pages 0
        // to 2 with 4 visible tabs.
        if (position <= this.visibleTabCount - 2) {
            scrollTo(0, 0);
        }
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        scrollIndicator(position, positionOffset);
        if (this.tabSwitchListener != null) {
            this.tabSwitchListener.onTabScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    public void onPageScrollStateChanged(int state) {
        if (this.tabSwitchListener != null) {
            this.tabSwitchListener.onTabScrollStateChanged(state);
        }
    }

    /**
     * Has the same effect as TabClickListener, for tabs hosted in a DTLinearLayoutBase.
     */
    public void onItemClick(DTLinearLayoutBase parent, View view, int position) {
        if (this.swipeEnabled) {
            this.viewPager.setCurrentItem(position);
        }
    }

    public void setSwip(boolean swip) {
        this.swipeEnabled = swip;
        this.viewPager.setEnableSwap(swip);
    }

    private void bindTabClickListeners() {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            // Each child gets its own listener holding its index, which replaces any listener set
            // earlier.
            getChildAt(i).setOnClickListener(new TabClickListener(this, i));
        }
    }
}
