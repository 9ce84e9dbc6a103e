/*
 * Activity subclass that binds views once a layout is set, and provides builders that start this
 * screen. onCreate makes viewBinder the current notifier while it registers itself and runs
 * super.onCreate. It then restores the previous notifier and sets the feedback layout. Each
 * setContentView overload notifies viewBinder, which calls onViewChanged, and that applies padding
 * and then calls onViewsReady. intentFor wraps a Context, a platform Fragment or a support
 * Fragment in a FeedBackIntentBuilder, and startForResult launches through whichever of these was
 * supplied.
 */
package valvavia.lanlevan.com.ui.setting;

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
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ActivityAppSetting_FeedBack_ extends ActivityAppSetting_FeedBack implements HasViews, OnViewChangedListener {
    /**
     * Per-instance notifier; it fires after every setContentView overload and reaches this
     * activity because registerHelper registers it while viewBinder is current.
     */
    private final OnViewChangedNotifier viewBinder = new OnViewChangedNotifier();

    public void onCreate(Bundle savedInstanceState) {
        // This instance's notifier is swapped in while super.onCreate runs, so listeners
        // registered during creation land in viewBinder. The previous notifier is put back
        // afterwards, so later registrations go elsewhere.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewBinder);
        this.registerHelper(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set only after the notifier swap is undone, so view binding goes through
        // viewBinder alone.
        this.setContentView(R.layout.activity_feed_back);
    }

    private void registerHelper(Bundle savedInstanceState) {
        // Registers with whichever notifier is current, which during onCreate is viewBinder.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Runs onViewChanged once per setContentView call, so calling it twice binds twice.
        this.viewBinder.notifyViewChanged(this);
    }

    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.viewBinder.notifyViewChanged(this);
    }

    public void setContentView(View view) {
        super.setContentView(view);
        this.viewBinder.notifyViewChanged(this);
    }

    public static FeedBackIntentBuilder intentFor(Context context) {
        return new FeedBackIntentBuilder(context);
    }

    public static FeedBackIntentBuilder intentFor(Fragment fragment) {
        return new FeedBackIntentBuilder(fragment);
    }

    public static FeedBackIntentBuilder intentFor(android.support.v4.app.Fragment supportFragment) {
        return new FeedBackIntentBuilder(supportFragment);
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Before API 5 the platform never called onBackPressed, so Back is routed
        // there by hand. A repeat count of 0 ignores auto-repeat. The event still reaches super.
        if (SdkVersionHelper.getSdkInt() < 5 && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            this.onBackPressed();
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * This class binds no views itself, so it only applies padding and then signals that the views
     * are ready.
     */
    public void onViewChanged(HasViews hasViews) {
        this.applyViewPadding();
        this.onViewsReady();
    }

    public static class FeedBackIntentBuilder extends ActivityIntentBuilder<FeedBackIntentBuilder> {
        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public FeedBackIntentBuilder(Context context) {
            super(context, ActivityAppSetting_FeedBack_.class);
        }

        public FeedBackIntentBuilder(Fragment fragment) {
            // The fragment's activity becomes the context, so the fragment needs to be attached
            // when the builder is created.
            super(fragment.getActivity(), ActivityAppSetting_FeedBack_.class);
            this.fragment = fragment;
        }

        public FeedBackIntentBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ActivityAppSetting_FeedBack_.class);
            this.supportFragment = fragment;
        }

        /**
         * Launch order is support fragment, then platform fragment, then an Activity context; a
         * plain Context uses startActivity, which takes no request code.
         */
        public void startForResult(int requestCode) {
            if(this.supportFragment != null) {
                this.supportFragment.startActivityForResult(this.intent, requestCode);
            } else if(this.fragment != null) {
                // The Fragment overload that takes an options bundle exists only from API 16, so
                // older devices drop lastOptions.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    this.fragment.startActivityForResult(this.intent, requestCode, this.lastOptions);
                } else {
                    this.fragment.startActivityForResult(this.intent, requestCode);
                }
            } else if(this.context instanceof Activity) {
                // ActivityCompat handles the options bundle across platform versions itself.
                ActivityCompat.startActivityForResult((Activity) this.context, this.intent, requestCode, this.lastOptions);
            } else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                this.context.startActivity(this.intent, this.lastOptions);
            } else {
                this.context.startActivity(this.intent);
            }

        }
    }
}
