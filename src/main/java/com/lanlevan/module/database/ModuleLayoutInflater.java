/*
 * A LayoutInflater that resolves bare tag names in the node package instead of the default widget
 * packages, so a layout tag Table is created as com.lanlevan.module.database.node.Table.
 */
package com.lanlevan.module.database;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

public class ModuleLayoutInflater extends LayoutInflater {

    protected ModuleLayoutInflater(Context context) {
        super(context);
    }

    @Override
    public LayoutInflater cloneInContext(Context newContext) {
        return null;
    }

    @Override
    protected View onCreateView(String name, AttributeSet attrs) 
            throws ClassNotFoundException {
        return createView(name, "com.lanlevan.module.database.node", attrs);
    }
}
