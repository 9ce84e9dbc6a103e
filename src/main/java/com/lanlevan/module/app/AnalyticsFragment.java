/*
 * Fragment helpers that pass toasts, orientation and screen-size requests to the host activity.
 */
package com.lanlevan.module.app;

import android.support.v4.app.Fragment;

public class AnalyticsFragment extends Fragment {

    /**
     * Each helper casts getActivity to ActivityUmengAnalytics. The host must extend it and the
     * fragment must be attached, or a ClassCastException or NullPointerException follows.
     */
    public void showToast(String text) {
        ((ActivityUmengAnalytics) getActivity()).showToast(text);
    }

    public void showToast(int resId) {
        showToast(getString(resId));
    }

    public boolean isLandscape(){
        return ((ActivityUmengAnalytics) getActivity()).isLandscape();
    }

    public int getScreenWidth(){
        return ((ActivityUmengAnalytics) getActivity()).getScreenWidth();
    }

    public int getScreenHeight(){
        return ((ActivityUmengAnalytics) getActivity()).getScreenHeight();
    }

}
