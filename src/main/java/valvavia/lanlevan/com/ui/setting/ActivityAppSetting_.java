/*
 * Subclasses the settings activity to inject its views and click handlers, and supplies builders
 * that start it. onCreate installs a private notifier while it registers this activity and runs
 * the base onCreate, then restores the previous notifier. Each setContentView overload fires that
 * notifier. onViewChanged then looks up every view, attaches click listeners to the views it
 * found, and finally calls applyViewPadding and onViewsReady. IntentBuilder starts the activity
 * from a plain context, a framework fragment or a support fragment.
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
import android.widget.TextView;

import valvavia.detu.com.R;
import valvavia.lanlevan.com.ui.widget.SetMenuView;
import valvavia.lanlevan.com.ui.widget.swichbutton.SwitchButton;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ActivityAppSetting_ extends ActivityAppSetting
        implements HasViews, OnViewChangedListener {

    /**
     * Collects the listeners registered while it is the current notifier during onCreate, and
     * notifies them on each setContentView.
     */
    private final OnViewChangedNotifier viewBinder = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier swaps the process-wide current notifier, so the registration in
        // bindCallbacks lands in viewBinder. The previous notifier is restored after
        // super.onCreate, so later registrations elsewhere don't attach to this activity.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewBinder);
        bindCallbacks(savedInstanceState);
        // Because viewBinder is still current here, any listener registered during the base
        // onCreate also attaches to this activity.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // setContentView runs after the notifier is restored. It triggers onViewChanged through
        // viewBinder, which injects the views and then calls onViewsReady.
        setContentView(R.layout.activity_setting);
    }

    private void bindCallbacks(Bundle savedInstanceState) {
        // Registers this activity, so its onViewChanged runs whenever viewBinder is notified.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Each overload notifies only after the layout is set. A second setContentView call therefore
     * repeats the lookups, resets the click listeners and calls onViewsReady again.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        viewBinder.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewBinder.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewBinder.notifyViewChanged(this);
    }

    /**
     * Returns a builder tied to a context, and starting it for a result only delivers that result
     * when the context is an Activity.
     */
    public static ActivityAppSetting_.IntentBuilder intentFor(Context context) {
        return new ActivityAppSetting_.IntentBuilder(context);
    }

    public static ActivityAppSetting_.IntentBuilder intentFor(android.app.Fragment fragment) {
        return new ActivityAppSetting_.IntentBuilder(fragment);
    }

    public static ActivityAppSetting_.IntentBuilder intentFor(android.support.v4.app.Fragment supportFragment) {
        return new ActivityAppSetting_.IntentBuilder(supportFragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Below API 5 the platform does not route the back key to onBackPressed, so the first
        // press, with a repeat count of 0, calls it here. super.onKeyDown still runs in every
        // case.
        if (SdkVersionHelper.getSdkInt() < 5 && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // findViewById returns null for an id absent from the layout, so any of these fields can
        // end up null.
        appTitle = (TextView) hasViews.findViewById(R.id.setting_app_title);
        powerOffItem = (SetMenuView) hasViews.findViewById(R.id.power_off);
        problemItem = (SetMenuView) hasViews.findViewById(R.id.setting_problem);
        languageItem = (SetMenuView) hasViews.findViewById(R.id.setting_language);
        wdrSwitch = (SwitchButton) hasViews.findViewById(R.id.swb_WDR);
        cameraTitle = (TextView) hasViews.findViewById(R.id.setting_camera_title);
        recoverySysItem = (SetMenuView) hasViews.findViewById(R.id.recoverySys);
        fwVersionItem = (SetMenuView) hasViews.findViewById(R.id.FWVersion);
        videoQualityItem = (SetMenuView) hasViews.findViewById(R.id.setting_videoquality);
        systemFreqItem = (SetMenuView) hasViews.findViewById(R.id.systemFreq);
        versionItem = (SetMenuView) hasViews.findViewById(R.id.setting_version);
        formatSdCardItem = (SetMenuView) hasViews.findViewById(R.id.formatSdCard);
        documentItem = (SetMenuView) hasViews.findViewById(R.id.setting_document);
        feedbackItem = (SetMenuView) hasViews.findViewById(R.id.setting_feedback);
        photoQualityItem = (SetMenuView) hasViews.findViewById(R.id.photoQuality);
        micSwitch = (SwitchButton) hasViews.findViewById(R.id.swb_mic);
        // A listener is attached only when its view was found, so a missing view leaves its field
        // null and its handler unreachable rather than throwing here.
        if (photoQualityItem != null) {
            photoQualityItem.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View view) {
                    choosePhotoSize();
                }
            });
        }
        if (fwVersionItem != null) {
            fwVersionItem.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View view) {
                    onVersionClicked();
                }
            });
        }
        if (problemItem != null) {
            problemItem.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View view) {
                    openProblemPage();
                }
            });
        }
        if (versionItem != null) {
            versionItem.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View view) {
                    checkUpdate();
                }
            });
        }
        if (feedbackItem != null) {
            feedbackItem.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View view) {
                    openFeedback();
                }
            });
        }
        if (powerOffItem != null) {
            powerOffItem.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View view) {
                    confirmPowerOff();
                }
            });
        }
        if (documentItem != null) {
            documentItem.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View view) {
                    openDocument();
                }
            });
        }
        if (systemFreqItem != null) {
            systemFreqItem.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View view) {
                    chooseSystemFreq();
                }
            });
        }
        if (languageItem != null) {
            languageItem.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View view) {
                    openLanguageSettings();
                }
            });
        }
        if (videoQualityItem != null) {
            videoQualityItem.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View view) {
                    chooseVideoRecordSize();
                }
            });
        }
        if (formatSdCardItem != null) {
            formatSdCardItem.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View view) {
                    confirmFormatSdCard();
                }
            });
        }
        if (recoverySysItem != null) {
            recoverySysItem.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View view) {
                    confirmReset();
                }
            });
        }
        // applyViewPadding and onViewsReady run only after all fields and click listeners are set, so
        // initContent code can rely on them.
        applyViewPadding();
        onViewsReady();
    }

    /**
     * The internal intent-builder used to start 'ActivityAppSetting'.
     */
    public static class IntentBuilder extends ActivityIntentBuilder<ActivityAppSetting_.IntentBuilder> {

        /**
         * Each constructor sets at most one of these two fields. startForResult checks the support
         * fragment first, then the framework fragment, and falls back to the context.
         */
        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder(Context context) {
            super(context, ActivityAppSetting_.class);
        }

        public IntentBuilder(Fragment fragment) {
            // The fragment's host activity becomes the context, and the fragment is also kept so
            // the result returns to it.
            super(fragment.getActivity(), ActivityAppSetting_.class);
            this.fragment = fragment;
        }

        public IntentBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ActivityAppSetting_.class);
            this.supportFragment = fragment;
        }

        @Override
        public void startForResult(int requestCode) {
            // Starting through the fragment sends onActivityResult to that fragment and not only
            // to its host activity.
            if (supportFragment != null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment != null) {
                    // The Bundle options overload exists only from API 16, so older devices drop
                    // lastOptions.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        fragment.startActivityForResult(intent, requestCode, lastOptions);
                    } else {
                        fragment.startActivityForResult(intent, requestCode);
                    }
                } else {
                    // Only an Activity can receive a result. Any other context starts the activity
                    // with plain startActivity, and the request code is ignored.
                    if (context instanceof Activity) {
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
    }
}
