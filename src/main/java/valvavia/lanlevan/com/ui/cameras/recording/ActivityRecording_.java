/*
 * Makes ActivityRecording's view setup run and builds intents that start it. onCreate points
 * listener registration at this activity's own notifier. setContentView then inflates the layout
 * and fires that notifier, whose onViewChanged callback runs the base-class view hooks.
 * IntentBuilder remembers whether a context, a platform fragment or a support fragment starts the
 * screen. startForResult then uses that to choose the start call.
 */
package valvavia.lanlevan.com.ui.cameras.recording;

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

/**
 * Subclass that sets up views for ActivityRecording. Start this class rather than the base, or the
 * notifier below never runs applyViewPadding and onViewsReady.
 */
public final class ActivityRecording_
    extends ActivityRecording
    implements HasViews, OnViewChangedListener
{

    /**
     * Collects the listeners registered during onCreate. Each setContentView overload fires it
     * after the content is set.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this activity's notifier the current one while init_ and super.onCreate run, so
        // the registration in init_ lands on onViewChangedNotifier_. The previous notifier is put
        // back before setContentView, so later registrations elsewhere are unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Runs after the notifier swap is undone. Because of the override below, it triggers
        // onViewChanged on this activity once the layout exists.
        setContentView(R.layout.activity_dtmodule_with_one_fragment);
    }

    /**
     * Registers this activity as a view-change listener on the notifier that is current at that
     * moment, which onCreate has set to onViewChangedNotifier_.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Use these factories to start the screen, since they target ActivityRecording_ rather than
     * the base class.
     */
    public static ActivityRecording_.IntentBuilder intent(Context context) {
        return new ActivityRecording_.IntentBuilder(context);
    }

    public static ActivityRecording_.IntentBuilder intent(android.app.Fragment fragment) {
        return new ActivityRecording_.IntentBuilder(fragment);
    }

    public static ActivityRecording_.IntentBuilder intent(android.support.v4.app.Fragment fragment) {
        return new ActivityRecording_.IntentBuilder(fragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Below SDK 5, the first press of the back key (repeat count 0) is sent to onBackPressed.
        // Either way the event still goes on to super.onKeyDown.
        if (SdkVersionHelper.getSdkInt() < 5 && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Base-class view setup runs before the subclass hook so onViewsReady can rely on it.
        applyViewPadding();
        onViewsReady();
    }

    /**
     * Keeps the starting fragment, if there is one, so startForResult can deliver the result back
     * to that fragment rather than only to its activity.
     */
    public static class IntentBuilder
        extends ActivityIntentBuilder<ActivityRecording_.IntentBuilder>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder(Context context) {
            super(context, ActivityRecording_.class);
        }

        public IntentBuilder(Fragment fragment) {
            // The fragment's activity serves as the context for building the intent.
            super(fragment.getActivity(), ActivityRecording_.class);
            fragment_ = fragment;
        }

        public IntentBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ActivityRecording_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public void startForResult(int requestCode) {
            // A support fragment wins over a platform fragment, which wins over the context. The
            // platform fragment passes lastOptions only on Jelly Bean and later. When the context
            // is not an Activity, a plain startActivity is used and requestCode is dropped, so no
            // result comes back.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        fragment_.startActivityForResult(intent, requestCode, lastOptions);
                    } else {
                        fragment_.startActivityForResult(intent, requestCode);
                    }
                } else {
                    if (context instanceof Activity) {
                                                ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            context.startActivity(intent, lastOptions);
                        } else {
                            context.startActivity(intent);
                        }
                    }
                }
            }
        }

    }

}
