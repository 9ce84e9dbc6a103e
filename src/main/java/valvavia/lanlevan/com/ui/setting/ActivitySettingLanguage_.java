/*
 * Activity subclass that binds the language radio group after a layout is set, and provides
 * builders that start the language screen. onCreate makes viewBinder the current notifier while it
 * registers itself and runs super.onCreate, then restores the previous notifier and sets the
 * layout. Each setContentView overload notifies viewBinder. That calls onViewChanged, which looks
 * up languageGroup, applies padding and calls onViewsReady. intentFor wraps a Context, a platform
 * Fragment or a support Fragment, and startForResult launches through whichever of these was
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
import android.widget.RadioGroup;

import valvavia.detu.com.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ActivitySettingLanguage_ extends ActivitySettingLanguage
        implements HasViews, OnViewChangedListener {

    /**
     * Per-instance notifier that this activity registers on and that fires after each
     * setContentView overload.
     */
    private final OnViewChangedNotifier viewBinder = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap makes the registration in registerHelper land in viewBinder; the previous
        // notifier is put back right after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewBinder);
        registerHelper(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout after the swap is undone triggers onViewChanged through viewBinder,
        // which fills languageGroup.
        setContentView(R.layout.activity_setting_language);
    }

    private void registerHelper(Bundle savedInstanceState) {
        // Registers with whichever notifier is current, which during onCreate is viewBinder.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // One notification per call, so each of the three overloads binds the views again.
        this.viewBinder.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.viewBinder.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.viewBinder.notifyViewChanged(this);
    }

    public static ActivitySettingLanguage_.SettingLanguageIntentBuilder intentFor(Context context) {
        return new ActivitySettingLanguage_.SettingLanguageIntentBuilder(context);
    }

    public static ActivitySettingLanguage_.SettingLanguageIntentBuilder intentFor(Fragment fragment) {
        return new ActivitySettingLanguage_.SettingLanguageIntentBuilder(fragment);
    }

    public static ActivitySettingLanguage_.SettingLanguageIntentBuilder intentFor(android.support.v4.app.Fragment supportFragment) {
        return new ActivitySettingLanguage_.SettingLanguageIntentBuilder(supportFragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Before API 5 the platform never called onBackPressed, so Back is routed
        // there by hand. Repeat count 0 skips auto-repeat. super still sees the event.
        if (SdkVersionHelper.getSdkInt() < 5 && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            onBackPressed();
        }

        return super.onKeyDown(keyCode, event);
    }

    public void onViewChanged(HasViews hasViews) {
        // languageGroup is assigned before onViewsReady, so setup that runs from there can use it;
        // it is null if the layout lacks rg_language.
        languageGroup = (RadioGroup) hasViews.findViewById(R.id.rg_language);
        applyViewPadding();
        onViewsReady();
    }


    /**
     * Fluent builder that targets ActivitySettingLanguage_ and remembers which fragment, if any,
     * started it, so results go back there.
     */
    public static class SettingLanguageIntentBuilder
            extends ActivityIntentBuilder<SettingLanguageIntentBuilder> {
        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public SettingLanguageIntentBuilder(Context context) {
            super(context, ActivitySettingLanguage_.class);
        }

        public SettingLanguageIntentBuilder(Fragment fragment) {
            // Uses the fragment's activity as context, so the fragment must be attached at this
            // point.
            super(fragment.getActivity(), ActivitySettingLanguage_.class);
            this.fragment = fragment;
        }

        public SettingLanguageIntentBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ActivitySettingLanguage_.class);
            supportFragment = fragment;
        }


        /**
         * Checks the support fragment first, then the platform fragment, then an Activity context;
         * any other context starts the screen without a request code.
         */
        public void startForResult(int requestCode) {
            if (supportFragment != null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else if (fragment != null) {
                // The Fragment overload with an options bundle exists only from API 16; below
                // that, lastOptions is not passed.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    fragment.startActivityForResult(intent, requestCode);
                }
            } else if (context instanceof Activity) {
                // ActivityCompat handles the options bundle for older platforms itself.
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
