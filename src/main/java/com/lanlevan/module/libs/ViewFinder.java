/*
 * Wraps findViewById in an unchecked generic cast so the caller's expected view type is inferred;
 * a type mismatch fails where the result is assigned.
 */
package com.lanlevan.module.libs;

import android.app.Activity;
import android.view.View;

public class ViewFinder {

    @SuppressWarnings("unchecked")
    public static <T> T findView(Activity activity, int resId){
        return (T) activity.findViewById(resId);
    }

    @SuppressWarnings("unchecked")
    public static <T> T findView(View view, int resId){
        return (T) view.findViewById(resId);
    }
}
