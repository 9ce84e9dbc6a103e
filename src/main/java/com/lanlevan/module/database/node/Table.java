/*
 * A ViewGroup node for one table that reads its name and storage type from XML attributes; its
 * child views are the Version nodes that Root scans.
 */
package com.lanlevan.module.database.node;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.lanlevan.module.R;

import java.util.List;

/**
 * 数据库表配置节点
 */
public class Table extends ViewGroup {
    private String tableName;
    private DBTableType type;
    private List<Version> versions;

            public Table(Context context, AttributeSet attrs) {
            super(context, attrs);

            final TypedArray a = context.obtainStyledAttributes(attrs,
            R.styleable.Table);
            tableName = a.getString(R.styleable.Table_tableName);
            // A missing tableType attribute reads as 0, which is DISK; a value other than 0 or 1
            // leaves type null.
            type = DBTableType.fromCode(a.getInt(R.styleable.Table_tableType, 0));
            a.recycle();
            }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

            }

public String getTableName() {
            return tableName;
            }

public DBTableType getType() {
            return type;
            }
            }
