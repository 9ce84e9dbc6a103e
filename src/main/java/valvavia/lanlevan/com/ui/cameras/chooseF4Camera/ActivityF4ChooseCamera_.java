/*
 * Activity subclass that wires view-change notification into the camera-choosing activity and
 * supplies intent builders to start it. During onCreate it swaps in its own notifier, so the
 * listener registered while the base class is created attaches to it, and then restores the
 * previous one. Each setContentView overload fires that notifier, which calls onViewChanged to
 * apply padding and run onViewsReady. IntentBuilder instances can come from a Context, a framework
 * Fragment or a support Fragment, and each picks the launcher that matches its source.
 */
package valvavia.lanlevan.com.ui.cameras.chooseF4Camera;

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

public final class ActivityF4ChooseCamera_ extends ActivityF4ChooseCamera implements HasViews, OnViewChangedListener {

	/**
	 * Per-activity notifier. It gets this activity as its listener in registerNotifier and is
	 * fired from every setContentView overload.
	 */
	private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
		registerNotifier(savedInstanceState);
		super.onCreate(savedInstanceState);
		// Restoring the previous notifier sends registrations made after this point to it rather
		// than to this activity's notifier.
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
		// This call goes through the overload below, so onViewChanged runs for the first time
		// here.
		setContentView(R.layout.activity_dtmodule_with_one_fragment);
	}

	private void registerNotifier(Bundle savedInstanceState) {
		OnViewChangedNotifier.registerOnViewChangedListener(this);
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		viewChangedNotifier_.notifyViewChanged(this);
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
		viewChangedNotifier_.notifyViewChanged(this);
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		viewChangedNotifier_.notifyViewChanged(this);
	}

	public static IntentBuilder intent(Context context) {
		return new IntentBuilder(context);
	}

	public static IntentBuilder intent(Fragment fragment) {
		return new IntentBuilder(fragment);
	}

	public static IntentBuilder intent(android.support.v4.app.Fragment supportFragment) {
		return new IntentBuilder(supportFragment);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// onBackPressed arrived in API level 5, so on older devices only the first back press
			// (repeat count 0) is routed to it by hand. The event still reaches super afterwards.
			if (SdkVersionHelper.getSdkInt() < 5) {
				if (event.getRepeatCount() == 0) {
					onBackPressed();
				}
			}
			break;
		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		// Fires on every setContentView overload, so onViewsReady can run more than once per
		// activity.
		applyViewPadding();
		onViewsReady();
	}

	public static class IntentBuilder
		extends ActivityIntentBuilder<IntentBuilder> {

		private Fragment fragment;
		private android.support.v4.app.Fragment supportFragment;

		public IntentBuilder(Context context) {
			super(context, ActivityF4ChooseCamera_.class);
		}

		public IntentBuilder(Fragment fragment) {
			super(fragment.getActivity(), ActivityF4ChooseCamera_.class);
			this.fragment = fragment;
		}

		public IntentBuilder(android.support.v4.app.Fragment fragment) {
			super(fragment.getActivity(), ActivityF4ChooseCamera_.class);
			this.supportFragment = fragment;
		}

		@Override
		public void startForResult(int requestCode) {
			// The launch source is checked in order: support fragment, then framework fragment,
			// then the Context. The fragment forms deliver the result back to that fragment.
			if (supportFragment != null) {
				supportFragment.startActivityForResult(intent, requestCode);
			} else if (fragment!= null) {
				// Fragment launch options need API 16, so older devices start without lastOptions.
				if (Build.VERSION.SDK_INT >= 16) {
					fragment.startActivityForResult(intent, requestCode, lastOptions);
				} else {
					fragment.startActivityForResult(intent, requestCode);
				}
			} else {
				if (context instanceof Activity) {
					ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
				} else {
					// A Context that is not an Activity cannot receive a result, so requestCode is
					// not passed on this path.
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
