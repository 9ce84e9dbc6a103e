/*
 * Concrete subclass of ActivityLauncher that binds the annotated view fields. In onCreate it
 * installs its own OnViewChangedNotifier, registers itself as a listener, runs super.onCreate,
 * then restores the previous notifier. Every setContentView call notifies it, so onViewChanged
 * looks up launchView, applies padding and calls onViewsReady. IntentBuilder starts the activity
 * from a Context, a platform Fragment or a support Fragment.
 */
package valvavia.lanlevan.com.ui;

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
import valvavia.lanlevan.com.ui.widget.LaunchView;

import org.androidannotations.api.SdkVersionHelper;

public final class ActivityLauncher_ extends ActivityLauncher
    implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {
  private final org.androidannotations.api.view.OnViewChangedNotifier viewHelper = new org.androidannotations.api.view.OnViewChangedNotifier();


  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Swapping the notifier in around super.onCreate makes listeners registered during creation,
    // this one included, attach to viewHelper rather than to another activity's notifier.
    org.androidannotations.api.view.OnViewChangedNotifier previousViewHelper = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(viewHelper);
    registerHelper(savedInstanceState);
    super.onCreate(savedInstanceState);
    org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousViewHelper);
    // The layout is set only after the listener is registered, so the resulting notification
    // reaches onViewChanged.
    setContentView(R.layout.activity_launcher);
  }

  private void registerHelper(Bundle savedInstanceState) {
    org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // Each setContentView overload notifies listeners, so view fields are rebound to whatever
    // hierarchy was set last.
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

  /**
   * Entry points for starting this activity. The Fragment overloads record the fragment so that
   * startForResult returns the result to it.
   */
  public static ActivityLauncher_.IntentBuilder intentFor(Context context) {
    return new ActivityLauncher_.IntentBuilder(context);
  }

  public static ActivityLauncher_.IntentBuilder intentFor(Fragment fragment) {
    return new ActivityLauncher_.IntentBuilder(fragment);
  }

  public static ActivityLauncher_.IntentBuilder intentFor(android.support.v4.app.Fragment supportFragment) {
    return new ActivityLauncher_.IntentBuilder(supportFragment);
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Below SDK 5, a first, non-repeated Back press goes to onBackPressed; the event still
    // reaches super.
    if (SdkVersionHelper.getSdkInt() < 5) {
      if ((keyCode == KeyEvent.KEYCODE_BACK)
          && (event.getRepeatCount() == 0)) {
        onBackPressed();
      }
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
    // launchView stays null until a layout containing R.id.launchView is set, and the cast fails
    // if that view is not a LaunchView.
    launchView = ((LaunchView) hasViews.findViewById(R.id.launchView));
    // Fields are bound first, then the @AfterViews padding from ActivityBase runs, then
    // onViewsReady.
    applyViewPadding();
    onViewsReady();
  }

  public static class IntentBuilder
      extends org.androidannotations.api.builder.ActivityIntentBuilder<ActivityLauncher_.IntentBuilder> {

    /**
     * At most one of these is set, by the matching constructor; both stay null when the builder is
     * built from a Context.
     */
    private Fragment fragment;
    private android.support.v4.app.Fragment supportFragment;

    public IntentBuilder(Context context) {
      super(context, ActivityLauncher_.class);
    }

    public IntentBuilder(Fragment fragment) {
      // getActivity() is the launch context, and it returns null for a fragment that is not
      // attached.
      super(fragment.getActivity(), ActivityLauncher_.class);
      this.fragment = fragment;
    }

    public IntentBuilder(android.support.v4.app.Fragment fragment) {
      super(fragment.getActivity(), ActivityLauncher_.class);
      supportFragment = fragment;
    }

    @Override
    public void startForResult(int requestCode) {
      // The order is support fragment, then platform fragment, then an Activity context, then any
      // other context. A plain Context has no result channel, so the last branch drops requestCode
      // and starts the activity normally.
      if (supportFragment != null) {
        supportFragment.startActivityForResult(intent, requestCode);
      } else if (fragment != null) {
        // The options bundle lastOptions is passed only from Jelly Bean on, where the Bundle overload
        // exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
          fragment.startActivityForResult(intent, requestCode, lastOptions);
        } else {
          fragment.startActivityForResult(intent, requestCode);
        }
      } else if (context instanceof Activity) {
        // ActivityCompat chooses the options-aware call on API levels that support it.
        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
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
