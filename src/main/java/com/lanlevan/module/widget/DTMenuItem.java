/*
 * Builds a menu row from an inflated layout holding one icon and one title. The row is styled at
 * construction from the src, text, textSize and textColor attributes and changed later through
 * chainable setters. The constructor reads the attributes into fields and recycles the TypedArray;
 * initView then inflates the layout and applies those values to the children it finds. The checked
 * state is only a stored flag, and nothing in this class reads it.
 */
package com.lanlevan.module.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanlevan.module.R;
import com.lanlevan.module.libs.DTUtils;
import com.lanlevan.module.libs.ViewFinder;

public class DTMenuItem extends RelativeLayout implements Checkable {
    private boolean checked = false;

    private ImageView iconView;
    private TextView titleView;
    private Context context;

    private int iconResId;
    private int textResId;
    private float textSize;
    private int textColor;

    public DTMenuItem(Context context) {
        this(context, null);
    }

    public DTMenuItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DTMenuItem);
        iconResId = a.getResourceId(R.styleable.DTMenuItem_android_src, 0);
        textResId = a.getResourceId(R.styleable.DTMenuItem_android_text, 0);
        // getDimension returns pixels, so the fallback of 18sp is converted to pixels too.
        textSize = a.getDimension(R.styleable.DTMenuItem_android_textSize, DTUtils.spToPx(context, 18));
        textColor = a.getColor(R.styleable.DTMenuItem_android_textColor, context.getResources().getColor(android.R.color.white));

        a.recycle();
        initView();
    }

    private void initView() {
        // Inflating with attachToRoot true adds the layout's children to this RelativeLayout and
        // returns this view, so the lookups below search this item.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_dtmodule_dtmenuitem, this, true);
        titleView = ViewFinder.findView(view, R.id.tv_base_menuitem);
        iconView = ViewFinder.findView(view, R.id.iv_base_menuitem);

        // An id of 0 means the attribute was absent, so the image or text from the layout file is
        // left as it is.
        if (iconView != null && iconResId != 0) {
            iconView.setImageResource(iconResId);
        }

        if (titleView != null && textResId != 0) {
            titleView.setText(textResId);
        }
        // This runs even with no attributes, so the title takes the fallback size and colour.
        if (titleView != null) {
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            titleView.setTextColor(textColor);
        }
    }

    /**
     * The setters use titleView and iconView without a null check, so they rely on the layout
     * holding both ids. Each returns this so calls chain, as in setText(...).setTextColor(c).
     */
    public DTMenuItem setText(String text) {
        titleView.setText(text);
        return this;
    }

    public DTMenuItem setTextResource(int textResId) {
        String text = context.getString(textResId);
        return setText(text);
    }

    public DTMenuItem setText(CharSequence text) {
        titleView.setText(text);
        return this;
    }

    /**
     * Returns null only when the layout had no title view; otherwise it returns a String copy of
     * the current text.
     */
    public String getText() {
        return titleView != null ? titleView.getText().toString() : null;
    }

    public DTMenuItem setIconResource(int resId) {
        iconView.setImageResource(resId);
        return this;
    }

    public DTMenuItem setIconDrawable(Drawable drawable) {
        iconView.setImageDrawable(drawable);
        return this;
    }

    public DTMenuItem setTextColor(int color) {
        titleView.setTextColor(color);
        return this;
    }

    /**
     * The sp value is converted to pixels here and set as pixels.
     */
    public DTMenuItem setTextSize(int sp) {
        // For example, setTextSize(18) gives the same pixel size as the constructor's fallback.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DTUtils.spToPx(context, sp));
        return this;
    }

    public void setMaxWidth(int maxWidth) {
        titleView.setMaxWidth(maxWidth);
    }

    @Override
    public void setChecked(boolean checked) {
        // Only stores the flag; no drawable state is refreshed, so the row's look does not follow
        // the checked state.
        this.checked = checked;
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        checked = !checked;
    }
}
