/*
 * Concrete activity for ActivityCameraSetting: it sets the one-fragment layout and runs the base
 * class's view hooks. onCreate makes its own notifier active while the superclass is created, so
 * this instance registers as a listener there, then restores the previous notifier and sets the
 * content view. Each setContentView overload notifies, which calls onViewChanged, which calls
 * applyViewPadding and then onViewsReady. The nested intent builder starts this activity from a
 * context, a framework fragment or a support fragment.
 */
package valvavia.lanlevan.com.ui.cameras.setting;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import valvavia.detu.com.R;

import org.androidannotations.api.SdkVersionHelper;

public final class ActivityCameraSetting_ extends ActivityCameraSetting
        implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {

    /**
     * Collects the listener registered in onCreate; notifying it is what leads to onViewChanged.
     */
    private final org.androidannotations.api.view.OnViewChangedNotifier viewHelper = new org.androidannotations.api.view.OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(viewHelper);
        registerHelper(savedInstanceState);
        super.onCreate(savedInstanceState);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Called after the previous notifier is restored. It goes through the override below, so
        // onViewChanged runs once this layout is in place.
        setContentView(R.layout.activity_dtmodule_with_one_fragment);
    }

    private void registerHelper(Bundle savedInstanceState) {
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every overload notifies after the view is set, so onViewChanged runs whichever form a
        // caller uses.
        viewHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewHelper.notifyViewChanged(this);
    }

    public static CameraSettingIntentBuilder intentBuilder(Context context) {
        return new CameraSettingIntentBuilder(context);
    }

    public static CameraSettingIntentBuilder intentBuilder(Fragment fragment) {
        return new CameraSettingIntentBuilder(fragment);
    }

    public static CameraSettingIntentBuilder intentBuilder(android.support.v4.app.Fragment supportFragment) {
        return new CameraSettingIntentBuilder(supportFragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only below SDK level 5, and only for the first press (repeat count 0), is BACK routed to
        // onBackPressed. The event still reaches the superclass, and its result is returned.
        if ((SdkVersionHelper.getSdkInt() < 5) && (keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews finder) {
        // applyViewPadding runs before onViewsReady so the base views exist when onViewsReady uses them.
        applyViewPadding();
        onViewsReady();
    }

    public static class CameraSettingIntentBuilder
            extends org.androidannotations.api.builder.ActivityIntentBuilder<CameraSettingIntentBuilder> {

        /**
         * At most one of these is set, by the constructor used. With the Context constructor both
         * stay null.
         */
        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public CameraSettingIntentBuilder(Context context) {
            super(context, ActivityCameraSetting_.class);
        }

        public CameraSettingIntentBuilder(Fragment fragment) {
            // The fragment's activity becomes the launch context, and the fragment itself is kept
            // so the result comes back to it.
            super(fragment.getActivity(), ActivityCameraSetting_.class);
            this.fragment = fragment;
        }

        public CameraSettingIntentBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ActivityCameraSetting_.class);
            this.supportFragment = fragment;
        }

        @Override
        public void startForResult(int requestCode) {
            // Launch order: support fragment, then framework fragment, then an Activity context,
            // then a plain context. Only the last branch starts without a result, so requestCode
            // is not used there.
            if (supportFragment != null) {
                supportFragment.startActivityForResult(this.intent, requestCode);
            } else if (fragment != null) {

                // The overload that takes options exists from API 16, so older versions launch
                // without lastOptions.
                if (Build.VERSION.SDK_INT >= 16) {
                    fragment.startActivityForResult(this.intent, requestCode, this.lastOptions);
                } else {
                    fragment.startActivityForResult(this.intent, requestCode);
                }
            } else if ((this.context instanceof Activity)) {

                ActivityCompat.startActivityForResult((Activity) this.context, this.intent, requestCode, this.lastOptions);

            } else {

                if (Build.VERSION.SDK_INT >= 16) {
                    this.context.startActivity(this.intent, this.lastOptions);
                } else {
                    this.context.startActivity(this.intent);
                }
            }
        }
    }
}
