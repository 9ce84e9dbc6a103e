/*
 * Subclass of ActivityPreview that sets the layout, routes view-change notifications back into the
 * activity, and offers an IntentBuilder for starting it. onCreate makes this instance's notifier
 * current while the superclass creates, registers the activity on it, and then restores the
 * previous notifier. Each later setContentView call notifies it, which lands in onViewChanged.
 * IntentBuilder chooses how to launch depending on whether it was built from a support fragment, a
 * platform fragment or a plain context.
 */
package valvavia.lanlevan.com.ui.cameras.preview;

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

public final class ActivityPreview_ extends ActivityPreview implements HasViews, OnViewChangedListener {
    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in viewChangedNotifier makes the static registration in
        // registerViewChangedListener attach this activity to it; putting the previous notifier
        // back after super.onCreate limits the swap to this creation.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        registerViewChangedListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set only after super.onCreate, so the notification it fires reaches a
        // registered listener once the views exist.
        setContentView(R.layout.activity_dtmodule_with_one_fragment);
    }

    private void registerViewChangedListener(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView variant fires onViewChanged, which runs applyViewPadding and then
        // onViewsReady in that order.
        viewChangedNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewChangedNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewChangedNotifier.notifyViewChanged(this);
    }

    /**
     * Each factory returns a builder whose launch path in startForResult depends on the source
     * passed in.
     */
    public static ActivityPreview_.IntentBuilder intentBuilder(Context context) {
        return new ActivityPreview_.IntentBuilder(context);
    }

    public static ActivityPreview_.IntentBuilder intentBuilder(Fragment fragment) {
        return new ActivityPreview_.IntentBuilder(fragment);
    }

    public static ActivityPreview_.IntentBuilder intentBuilder(android.support.v4.app.Fragment supportFragment) {
        return new ActivityPreview_.IntentBuilder(supportFragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only below SDK level 5 does a first, non-repeated back press call onBackPressed here; on
        // every level the event still goes on to super.onKeyDown.
        if ((SdkVersionHelper.getSdkInt() < 5)
                && (keyCode == KeyEvent.KEYCODE_BACK)
                && (event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        applyViewPadding();
        onViewsReady();
    }

    /**
     * At most one of fragment and supportFragment is set, chosen by the constructor used; the
     * Context constructor leaves both null.
     */
    public static class IntentBuilder extends ActivityIntentBuilder<ActivityPreview_.IntentBuilder> {
        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder(Context context) {
            super(context, ActivityPreview_.class);
        }

        public IntentBuilder(Fragment fragment) {
            // The fragment's host activity becomes the context, so the fragment should be attached
            // when the builder is created.
            super(fragment.getActivity(), ActivityPreview_.class);
            this.fragment = fragment;
        }

        public IntentBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ActivityPreview_.class);
            supportFragment = fragment;
        }

        /**
         * A support fragment takes precedence over a platform fragment, which takes precedence
         * over the context; a builder made from a support fragment always starts through it and
         * never passes lastOptions.
         */
        @Override
        public void startForResult(int requestCode) {
            if (supportFragment != null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else if (fragment != null) {
                // The inherited lastOptions bundle is passed only on API 16 and above and is
                // dropped below that.
                if (Build.VERSION.SDK_INT >= 16) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    fragment.startActivityForResult(intent, requestCode);
                }
            } else {
                // Only an Activity context can receive a result, so any other context starts the
                // activity plainly and requestCode goes unused.
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
                } else {
                    if (Build.VERSION.SDK_INT >= 16) {
                        context.startActivity(intent, lastOptions);
                    } else {
                        context.startActivity(intent);
                    }
                }
            }
        }
    }
}
