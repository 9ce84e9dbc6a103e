/*
 * A ViewGroup at the top of an XML database description: it reads the database name from its
 * attributes, and its child views are Table nodes, each holding Version children. onLayout does
 * nothing, so the tree serves as a container for settings and lays nothing out.
 * getMaxVersionNumber walks that two-level child tree to find the highest version. The tables list
 * is kept apart from the children and is filled only through setTables.
 */
package com.lanlevan.module.database.node;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.lanlevan.module.R;

import java.util.List;

/**
 * 数据库配置根节点
 */
public class Root extends ViewGroup {
    private String dbName;
    private String geneAbsolutePath;
    private String genePackageName;
    private List<Table> tables;

            public Root(Context context, AttributeSet attrs) {
            super(context, attrs);

            final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Root);
            // Only dbName is read from XML; the generation path and package name stay null.
            dbName = a.getString(R.styleable.Root_dbName);
            a.recycle();
            }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

            }

public String getDbName() {
            return dbName;
            }

public String getGeneAbsolutePath() {
            return geneAbsolutePath;
            }

public String getGenePackageName() {
            return genePackageName;
            }

public List<Table> getTables() {
        return tables;
            }

    public void setTables(List<Table> tables) {
        this.tables = tables;
    }

    /**
     * Scans every Version under every Table child and keeps the largest value, so versions 1, 3
     * and 2 give 3; with no tables or no versions it returns 0. A child of any other class fails
     * its cast here.
     */
    public int getMaxVersionNumber() {
            int ret = 0;

            for (int i = 0, size = getChildCount(); i < size; i++) {
            final Table table = (Table) getChildAt(i);

            for (int j = 0; j < table.getChildCount(); j++) {
            final Version version = (Version) table.getChildAt(j);

            ret = version.getValue() > ret ? version.getValue() : ret;
            }
            }

            return ret;
            }
            }
