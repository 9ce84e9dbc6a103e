/*
 * A ViewGroup node that holds one integer version number read from XML, 0 when the value attribute
 * is absent; Root reads it through getValue when it looks for the highest version.
 */
package com.lanlevan.module.database.node;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.lanlevan.module.R;

/**
 * Version 版本配置项
 */
public class Version extends ViewGroup {
    private int value;

    public Version(Context context, AttributeSet attrs) {
            super(context, attrs);

            final TypedArray a = context.obtainStyledAttributes(attrs,
            R.styleable.Version);
            value = a.getInt(R.styleable.Version_value, 0);
            a.recycle();
            }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

            }

    public int getValue() {
            return value;
            }
            }
