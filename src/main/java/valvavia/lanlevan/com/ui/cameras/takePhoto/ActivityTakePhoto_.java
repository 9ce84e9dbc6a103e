/*
 * Extends the photo-capture activity with view binding and intent builders. onCreate registers
 * this activity on its own notifier. Each setContentView overload fires that notifier, and
 * onViewChanged then applies view padding and calls onViewsReady. The nested builder starts the
 * activity and picks the launch route from what it was created with: a support fragment, a
 * platform fragment or a plain context.
 */
package valvavia.lanlevan.com.ui.cameras.takePhoto;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.KeyEvent;
import android.view.View;

import valvavia.detu.com.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ActivityTakePhoto_
    extends ActivityTakePhoto
    implements HasViews, OnViewChangedListener
{

    /**
     * Owned by this activity alone. Any setContentView call notifies it, which leads to
     * onViewChanged.
     */
    private final OnViewChangedNotifier _viewNotifier = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Same swap-and-restore pattern as the fragments use. Registration happens while this
        // notifier is current, and the caller's notifier is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(_viewNotifier);
        initFromBundle(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after onCreate, so onViewChanged, and with it applyViewPadding and
        // onViewsReady, runs once the content exists.
        setContentView(R.layout.activity_dtmodule_with_one_fragment);
    }

    private void initFromBundle(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * All three overloads notify after the content is set, so the binding step runs however the
     * layout is supplied.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        _viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, android.view.ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        _viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        _viewNotifier.notifyViewChanged(this);
    }

    /**
     * The overloads differ only in where a started activity's result is delivered. See
     * startForResult.
     */
    public static ActivityTakePhotoBuilder intentBuilder(Context context) {
        return new ActivityTakePhotoBuilder(context);
    }

    public static ActivityTakePhotoBuilder intentBuilder(Fragment fragment) {
        return new ActivityTakePhotoBuilder(fragment);
    }

    public static ActivityTakePhotoBuilder intentBuilder(android.support.v4.app.Fragment fragment) {
        return new ActivityTakePhotoBuilder(fragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On platform versions below 5 the back key is handled here. A press with repeat count 0
        // calls onBackPressed, so holding the key down triggers it only once. Control then reaches
        // the default branch, which still returns the superclass's result.
        if (SdkVersionHelper.getSdkInt() < 5) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    if (event.getRepeatCount() == 0) {
                        onBackPressed();
                    }
                default:
                    return super.onKeyDown(keyCode, event);
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Padding is applied before onViewsReady, so the ready step sees the final layout.
        applyViewPadding();
        onViewsReady();
    }

    public static class ActivityTakePhotoBuilder
        extends ActivityIntentBuilder<ActivityTakePhotoBuilder>
    {

        /**
         * At most one of these two fields is set, depending on which constructor built this
         * builder. Both stay null for a plain context.
         */
        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public ActivityTakePhotoBuilder(Context context) {
            super(context, ActivityTakePhoto_.class);
        }

        public ActivityTakePhotoBuilder(Fragment fragment) {
            super(fragment.getActivity(), ActivityTakePhoto_.class);
            this.fragment = fragment;
        }

        public ActivityTakePhotoBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ActivityTakePhoto_.class);
            supportFragment = fragment;
        }

        @Override
        public void startForResult(int requestCode) {
            // A support fragment is checked first, then a platform fragment, then an Activity
            // context. This way the result reaches whichever component started the activity.
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    // Options such as lastOptions go with the call only on API 16 (Jelly Bean) or
                    // later. Older versions start the activity without them.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        fragment.startActivityForResult(intent, requestCode, lastOptions);
                    } else {
                        fragment.startActivityForResult(intent, requestCode);
                    }
                } else {
                    // ActivityCompat handles passing options with the request code on every
                    // version.
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A context that is not an Activity cannot receive a result, so the
                        // activity is started without a request code.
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
