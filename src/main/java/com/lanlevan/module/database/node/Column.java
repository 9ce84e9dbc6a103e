/*
 * A View that carries one column's settings, read from XML attributes when the layout is inflated:
 * a name, a change action, a data type and a constraint string. The constructor reads all four
 * once and recycles the attribute array, and the getters only return what it stored.
 */
package com.lanlevan.module.database.node;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import com.lanlevan.module.R;

/**
 * 数据库列配置节点
 */
public class Column extends View {
            private String name;
            private DBColumnAction action;
            private DBColumnType type;
            private String constraint;

            public Column(Context context, AttributeSet attrs) {
            super(context, attrs);

            final TypedArray a = context.obtainStyledAttributes(attrs,
            R.styleable.Column);

            name = a.getString(R.styleable.Column_name);
            // A missing action attribute reads as code 0 (INSERT) and a missing type as code 3
            // (Int); codes outside the known range fall back inside each fromCode.
            action = DBColumnAction.fromCode(a.getInt(R.styleable.Column_action, 0));
            type = DBColumnType.fromCode(a.getInt(R.styleable.Column_type, 3));
            constraint = a.getString(R.styleable.Column_constraint);
            a.recycle();
            }

public String getName() {
            return name;
            }

public DBColumnAction getAction() {
            return action;
            }

public DBColumnType getType() {
            return type;
            }

public String getConstraint() {
            return constraint;
            }

            }
