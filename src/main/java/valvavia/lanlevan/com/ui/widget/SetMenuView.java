/*
 * Builds one menu row from the view_setmenu layout. Each constructor obtains the SetMenuView
 * attributes. initView copies the visibility flags, texts, sizes, colours and icon into fields and
 * recycles the array. buildView then inflates the layout and applies those fields to its child
 * views. After construction, the chainable setters change the inflated children directly and
 * return this, and showBadge attaches a BadgeView to the badge text view.
 */
package valvavia.lanlevan.com.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import valvavia.detu.com.R;
import valvavia.detu.com.libs.DisplayUtils;
import valvavia.detu.com.libs.FileSizeFormatter;
import com.lanlevan.module.libs.DTUtils;
import com.lanlevan.module.libs.ViewFinder;

public class SetMenuView extends SetMenuBase {
    private boolean showTopLine, showArrow, showBottomLine, showImage,
            showRightText;
    /**
     * Held only from a constructor until initView recycles it.
     */
    private TypedArray typedArray;
    private String leftText;
    private float leftTextSize, rightTextSize;
    private int leftTextColor, rightTextColor, lineColor, arrowIconResId;
    /**
     * In sp; initView converts it to pixels.
     */
    private static final int DEFAULT_TEXT_SIZE = 18;
    private static final int DEFAULT_TEXT_COLOR = R.color.color_000000_50;
    private static final int DEFAULT_LINE_COLOR = R.color.color_000000_10;
    private static final int DEFAULT_ARROW_ICON = R.drawable.icon_enter_settings;
    private static final boolean DEFAULT_SHOW_TOP_LINE = true;
    private static final boolean DEFAULT_SHOW_ARROW = true;
    private static final boolean DEFAULT_SHOW_BOTTOM_LINE = true;
    private static final boolean DEFAULT_SHOW_IMAGE = false;
    private static final boolean DEFAULT_SHOW_RIGHT_TEXT = true;

    public void setSize_textLeft(int textSize){
        leftTextSize=textSize;
    }
    public SetMenuView(Context context) {
        super(context);
        // Without an AttributeSet the values come only from the context's theme.
        typedArray = context.obtainStyledAttributes(R.styleable.SetMenuView);
        initView();
    }

    public SetMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        typedArray = context.obtainStyledAttributes(attrs, R.styleable.SetMenuView);
        initView();
    }

    public SetMenuView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        typedArray = context.obtainStyledAttributes(attrs, R.styleable.SetMenuView);
        initView();
    }

    private void initView() {
        // The defaults show the top and bottom lines, the arrow and the right text, and hide the
        // image.
        showBottomLine = typedArray
                .getBoolean(11, DEFAULT_SHOW_BOTTOM_LINE);
        showTopLine = typedArray.getBoolean(10, DEFAULT_SHOW_TOP_LINE);
        showRightText = typedArray.getBoolean(8, DEFAULT_SHOW_RIGHT_TEXT);
        showArrow = typedArray.getBoolean(12, DEFAULT_SHOW_ARROW);
        showImage = typedArray.getBoolean(13, DEFAULT_SHOW_IMAGE);

        // Null when the attribute is absent.
        leftText = typedArray.getString(1);

        // Sizes are in pixels, so the default in sp is converted too.
        leftTextSize = typedArray.getDimension(3,
                DTUtils.spToPx(getContext(), DEFAULT_TEXT_SIZE));
        rightTextSize = typedArray.getDimension(6,
                DTUtils.spToPx(getContext(), DEFAULT_TEXT_SIZE));
        // The colour defaults are resource ids resolved through getResources, whereas attribute
        // values arrive as colours already.
        leftTextColor = typedArray.getColor(7,
                getResources().getColor(DEFAULT_TEXT_COLOR));
        rightTextColor = typedArray.getColor(4,
                getResources().getColor(DEFAULT_TEXT_COLOR));
        lineColor = typedArray.getColor(5,
                getResources().getColor(DEFAULT_LINE_COLOR));
        arrowIconResId = typedArray.getResourceId(0,
                DEFAULT_ARROW_ICON);
        // The array cannot be read after this, so initView runs once for each array a constructor
        // obtains.
        typedArray.recycle();
        buildView();
    }

    private SetMenuView buildView() {
        // Clears earlier children so that a rebuild does not add a second copy of the layout.
        this.removeAllViews();
        // Inflated with a null parent, so the root's own layout attributes are dropped and
        // addView's defaults apply.
        addView(View.inflate(getContext(), R.layout.view_setmenu, null));
        /**
         * 各部件的可见
         */
        findViewById(R.id.tv_menuBadge).setPadding(0, DisplayUtils.dpToPx(15f),
                DisplayUtils.dpToPx(20f), DisplayUtils.dpToPx(15f));
        findViewById(R.id.line_top).setVisibility(
                showTopLine ? VISIBLE : GONE);
        findViewById(R.id.iv_menuGo).setVisibility(
                showArrow ? VISIBLE : GONE);
        findViewById(R.id.line_bottom).setVisibility(
                showBottomLine ? VISIBLE : GONE);
        findViewById(R.id.tv_right).setVisibility(
                showRightText ? VISIBLE : GONE);
        findViewById(R.id.tv_imageview).setVisibility(
                showImage ? VISIBLE : GONE);
        /**
         * 各部件的颜色
         */
        findViewById(R.id.line_top).setBackgroundColor(lineColor);
        findViewById(R.id.line_bottom).setBackgroundColor(lineColor);

        /**
         * 各部件的字体
         */
        TextView tv = (TextView) findViewById(R.id.tv_left);
        tv.setText(leftText);
        tv.setTextColor(leftTextColor);
        // The stored sizes are already pixels, so the PX unit prevents a second sp scaling.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, leftTextSize);

        tv = (TextView) findViewById(R.id.tv_right);
        tv.setTextColor(rightTextColor);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, rightTextSize);

        ((ImageView) findViewById(R.id.tv_imageview)).setBackgroundResource(arrowIconResId);
        return this;
    }

    public SetMenuView setArrowVisible(boolean visible) {
        findViewById(R.id.iv_menuGo).setVisibility(visible ? VISIBLE : GONE);
        return this;
    }

    /**
     * Each call wraps tv_menuBadge in a new BadgeView; null or empty text hides the badge, and any
     * other text is set and shown.
     */
    public SetMenuView showBadge(String num) {
        BadgeView view = new BadgeView(getContext(), (TextView) ViewFinder.findView(this,
                R.id.tv_menuBadge));
        view.setBadgeBackgroundColor(getResources().getColor(R.color.red));
        view.setBadgePosition(5);
        if (num != null && num.length() > 0) {
            view.setText(num);
            view.show();
        } else
            view.hide();
        return this;
    }

    public SetMenuView showBadge(int resId) {
        // resId is a string resource id, not a count.
        return showBadge(getResources().getString(resId));
    }

    public SetMenuView setRightText(String text) {
        // Text that FileSizeFormatter.isEmpty accepts leaves the current label unchanged, so this
        // setter cannot clear the label.
        if (!FileSizeFormatter.isEmpty(text))
            ((TextView) findViewById(R.id.tv_right)).setText(text);
        return this;
    }

    public SetMenuView setRightTextColor(int color) {
        ((TextView) findViewById(R.id.tv_right)).setTextColor(color);
        return this;
    }

    public SetMenuView setLeftText(String text) {
        if (!FileSizeFormatter.isEmpty(text))
            ((TextView) findViewById(R.id.tv_left)).setText(text);
        return this;
    }

    /**
     * Resolves the string resource, then applies the same empty-text rule.
     */
    public SetMenuView setLeftText(@StringRes int text) {
        return setLeftText(getResources().getString(text));
    }
}
