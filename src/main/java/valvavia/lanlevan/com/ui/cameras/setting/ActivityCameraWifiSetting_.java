/*
 * Concrete activity for ActivityCameraWifiSetting: it sets the shared one-fragment layout and
 * drives the base class's view hooks. Its own notifier is active while super.onCreate runs, which
 * is when this instance registers as a listener, and the earlier notifier is put back afterward.
 * Every setContentView overload notifies that listener, so onViewChanged runs after each content
 * change. WifiSettingIntentBuilder launches the screen from a context, a framework fragment or a
 * support fragment, with or without a result.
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

public final class ActivityCameraWifiSetting_ extends ActivityCameraWifiSetting
        implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {
    /**
     * One per instance. During onCreate, replaceNotifier makes it the target of
     * registerOnViewChangedListener.
     */
    private final org.androidannotations.api.view.OnViewChangedNotifier viewHelper = new org.androidannotations.api.view.OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Saved so that the notifier active before this activity's creation is restored right
        // after super.onCreate.
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(viewHelper);
        registerHelper(savedInstanceState);
        super.onCreate(savedInstanceState);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Triggers the setContentView override, which fires onViewChanged and so applyViewPadding and
        // onViewsReady.
        setContentView(R.layout.activity_dtmodule_with_one_fragment);
    }

    private void registerHelper(Bundle savedInstanceState) {
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifies only after super.setContentView has replaced the content, so the hooks see the
        // new views.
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

    public static WifiSettingIntentBuilder intentBuilder(Context context) {
        return new WifiSettingIntentBuilder(context);
    }

    public static WifiSettingIntentBuilder intentBuilder(Fragment fragment) {
        return new WifiSettingIntentBuilder(fragment);
    }

    public static WifiSettingIntentBuilder intentBuilder(android.support.v4.app.Fragment supportFragment) {
        return new WifiSettingIntentBuilder(supportFragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // BACK is forwarded to onBackPressed by hand only below SDK 5 and only on the first press.
        // The superclass still handles the event, and its result is what is returned.
        if ((SdkVersionHelper.getSdkInt() < 5) && (keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {

            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews finder) {
        // Base views are set up first because onViewsReady may depend on them.
        applyViewPadding();
        onViewsReady();
    }


    public static class WifiSettingIntentBuilder
            extends org.androidannotations.api.builder.ActivityIntentBuilder<WifiSettingIntentBuilder> {
        /**
         * Set by the matching constructor. With the Context constructor both stay null, and
         * startForResult launches from the context.
         */
        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public WifiSettingIntentBuilder(Context context) {
            super(context, ActivityCameraWifiSetting_.class);
        }

        public WifiSettingIntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), ActivityCameraWifiSetting_.class);
            this.fragment = fragment;
        }

        public WifiSettingIntentBuilder(android.support.v4.app.Fragment fragment) {
            // getActivity() supplies the context. The support fragment itself is kept so
            // startForResult launches through it and the result goes back to that fragment.
            super(fragment.getActivity(), ActivityCameraWifiSetting_.class);
            this.supportFragment = fragment;
        }

        @Override
        public void startForResult(int requestCode) {
            // A support fragment is used before a framework fragment, which is used before an
            // Activity context. For example, a builder made from an Activity reaches the
            // ActivityCompat branch with lastOptions.
            if (supportFragment != null) {
                supportFragment.startActivityForResult(this.intent, requestCode);
            } else if (fragment != null) {
                if (Build.VERSION.SDK_INT >= 16) {
                    fragment.startActivityForResult(this.intent, requestCode, this.lastOptions);
                } else {
                    fragment.startActivityForResult(this.intent, requestCode);
                }
            } else if ((this.context instanceof Activity)) {
                ActivityCompat.startActivityForResult((Activity) this.context, this.intent, requestCode, this.lastOptions);
            } else if (Build.VERSION.SDK_INT >= 16) {
                // A context that is not an Activity cannot receive a result, so requestCode is not
                // used here. Options are passed only from API 16.
                this.context.startActivity(this.intent, this.lastOptions);
            } else {
                this.context.startActivity(this.intent);
            }
        }
    }
}
