/*
 * Activity subclass that binds the web view and refresh button after a layout is set, and provides
 * builders that start the web view screen. onCreate makes viewBinder the current notifier while it
 * registers itself and runs super.onCreate, then restores the previous notifier and sets the
 * layout. Each setContentView overload notifies viewBinder. That calls onViewChanged, which binds
 * webView, wires the refresh click to reload, applies padding and calls onViewsReady. intentFor
 * wraps a Context, a platform Fragment or a support Fragment, and startForResult launches through
 * whichever of these was supplied.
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
import android.webkit.WebView;

import valvavia.detu.com.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ActivityWebView_ extends ActivityWebView implements HasViews, OnViewChangedListener {
    /**
     * Per-instance notifier that this activity registers on and that fires after each
     * setContentView overload.
     */
    private final OnViewChangedNotifier viewBinder = new OnViewChangedNotifier();

    public void onCreate(Bundle savedInstanceState) {
        // While super.onCreate runs, viewBinder is the current notifier, so the registration below
        // goes to it; the previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewBinder);
        this.registerHelper(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout here triggers onViewChanged, which binds webView before the base
        // class uses it.
        this.setContentView(R.layout.activity_webview);
    }

    private void registerHelper(Bundle savedInstanceState) {
        // Registers with whichever notifier is current, which during onCreate is viewBinder.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // One notification per call, so each overload rebinds the views and re-attaches the click
        // listener.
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

    /**
     * Callers normally add the URL under ActivityWebView.EXTRA_URL on the returned builder before
     * starting it.
     */
    public static WebViewIntentBuilder intentFor(Context context) {
        return new WebViewIntentBuilder(context);
    }

    public static WebViewIntentBuilder intentFor(Fragment fragment) {
        return new WebViewIntentBuilder(fragment);
    }

    public static WebViewIntentBuilder intentFor(android.support.v4.app.Fragment supportFragment) {
        return new WebViewIntentBuilder(supportFragment);
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Before API 5 the platform never called onBackPressed, so Back is routed
        // there by hand. Repeat count 0 skips auto-repeat. The event then reaches
        // ActivityWebView.onKeyDown.
        if (SdkVersionHelper.getSdkInt() < 5 && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            this.onBackPressed();
        }

        return super.onKeyDown(keyCode, event);
    }

    public void onViewChanged(HasViews hasViews) {
        // webView is bound before onViewsReady, so later setup can use it. It is null if the
        // layout lacks the web view.
        this.webView = (WebView)hasViews.findViewById(R.id.web);
        // The refresh view is optional: without iv_refresh in the layout no click handler is set,
        // and reload is reachable only by calling it directly.
        View view_refresh = hasViews.findViewById(R.id.iv_refresh);
        if(view_refresh != null) {
            view_refresh.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    ActivityWebView_.this.reload();
                }
            });
        }

        // Padding and onViewsReady come after both lookups, so they see the bound views.
        this.applyViewPadding();
        this.onViewsReady();
    }

    /**
     * Fluent builder that targets ActivityWebView_ and remembers the starting fragment, so results
     * are delivered to it.
     */
    public static class WebViewIntentBuilder extends ActivityIntentBuilder<WebViewIntentBuilder> {
        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public WebViewIntentBuilder(Context context) {
            super(context, ActivityWebView_.class);
        }

        public WebViewIntentBuilder(Fragment fragment) {
            // The fragment's activity is the context, so the fragment must be attached here.
            super(fragment.getActivity(), ActivityWebView_.class);
            this.fragment = fragment;
        }

        public WebViewIntentBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ActivityWebView_.class);
            this.supportFragment = fragment;
        }

        /**
         * Checks the support fragment first, then the platform fragment, then an Activity context;
         * any other context uses startActivity without a request code.
         */
        public void startForResult(int requestCode) {
            if(this.supportFragment != null) {
                this.supportFragment.startActivityForResult(this.intent, requestCode);
            } else if(this.fragment != null) {
                // The options overload of Fragment.startActivityForResult exists only from API 16.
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
