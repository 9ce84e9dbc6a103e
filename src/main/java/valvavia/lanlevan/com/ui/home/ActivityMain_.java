/*
 * Wires ActivityMain to AndroidAnnotations. During onCreate it registers itself for view-change
 * notification, and each setContentView overload then notifies it, so onViewChanged binds
 * viewPager, applies padding and calls onViewsReady. onCreate sets the activity_main layout itself
 * after super.onCreate, so view binding happens only at that point. The static intentFor methods
 * return a builder that starts ActivityMain_ from a context, a platform fragment or a support
 * fragment.
 */
package valvavia.lanlevan.com.ui.home;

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
import valvavia.lanlevan.com.ui.widget.viewpager.DTViewPager;

import org.androidannotations.api.SdkVersionHelper;

public final class ActivityMain_ extends ActivityMain
  implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {
  private final org.androidannotations.api.view.OnViewChangedNotifier viewsInjector = new org.androidannotations.api.view.OnViewChangedNotifier();


  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The swap makes viewsInjector the current notifier only while super.onCreate runs; the
    // previous one is restored afterwards.
    org.androidannotations.api.view.OnViewChangedNotifier previousViewsInjector = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(viewsInjector);
    initAnnotations(savedInstanceState);
    super.onCreate(savedInstanceState);
    org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousViewsInjector);
    setContentView(R.layout.activity_main);
  }

 private void initAnnotations(Bundle savedInstanceState) {
    org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    viewsInjector.notifyViewChanged(this);
  }

  @Override
  public void setContentView(final View view, ViewGroup.LayoutParams params) {
    super.setContentView(view, params);
    viewsInjector.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view) {
    super.setContentView(view);
    viewsInjector.notifyViewChanged(this);
  }

  public static ActivityMain_.ActivityMainBuilder intentFor(Context context) {
    return new ActivityMain_.ActivityMainBuilder(context);
  }

  public static ActivityMain_.ActivityMainBuilder intentFor(Fragment fragment) {
    return new ActivityMainBuilder(fragment);
  }

  public static ActivityMain_.ActivityMainBuilder intentFor(android.support.v4.app.Fragment supportFragment) {
    return new ActivityMainBuilder(supportFragment);
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
	// On API levels below 5, the first back key press that is not a repeat goes to onBackPressed,
	// so the two-press exit still applies there; super.onKeyDown runs in every case.
	if (SdkVersionHelper.getSdkInt() < 5) {
    	if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            onBackPressed();
    	}
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  public void onViewChanged(final org.androidannotations.api.view.HasViews finder) {
    viewPager = ((DTViewPager) finder.findViewById(R.id.dtvp_main));
    applyViewPadding();
    // onViewsReady runs strictly after applyViewPadding and after viewPager is set.
    onViewsReady();
  }

  public static class ActivityMainBuilder
    extends org.androidannotations.api.builder.ActivityIntentBuilder<ActivityMain_.ActivityMainBuilder> {
    private Fragment fragment;
    private android.support.v4.app.Fragment supportFragment;

    public ActivityMainBuilder(Context context) {
      super(context, ActivityMain_.class);
    }

    /**
     * Launches from the fragment's activity, so the fragment must be attached; if it is not,
     * getActivity() returns null and super receives a null context.
     */
    public ActivityMainBuilder(Fragment fragment) {
      super(fragment.getActivity(), ActivityMain_.class);
      this.fragment = fragment;
    }

    public ActivityMainBuilder(android.support.v4.app.Fragment fragment) {
      super(fragment.getActivity(), ActivityMain_.class);
      supportFragment = fragment;
    }

    /**
     * The launcher is chosen in a fixed order: support fragment, then platform fragment, then an
     * Activity context, and only these deliver a result for requestCode. Any other context falls
     * back to startActivity, and requestCode is dropped. lastOptions is passed on Jelly Bean and
     * later, where the platform calls accept a Bundle; ActivityCompat handles that level check
     * itself.
     */
    @Override
    public void startForResult(int requestCode) {
      if (supportFragment!= null) {
        supportFragment.startActivityForResult(intent, requestCode);
      } else if (fragment!= null) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
          fragment.startActivityForResult(intent, requestCode, lastOptions);
        } else {
          fragment.startActivityForResult(intent, requestCode);
        }
      } else
      if (context instanceof Activity) {
        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
      } else
      {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
          context.startActivity(intent, lastOptions);
        } else {
          context.startActivity(intent);
        }
      }
    }
  }
}
