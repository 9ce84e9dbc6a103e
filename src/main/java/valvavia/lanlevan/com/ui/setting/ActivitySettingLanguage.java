/*
 * Lets the user pick the app language from a radio group and closes itself when a language-refresh
 * broadcast arrives. initContent sets the title and button labels, registers the receiver for that
 * action, checks the button that matches the saved language, and only then attaches
 * LanguageChangeListener. When the receiver gets the broadcast, it re-applies the labels and
 * finishes the activity.
 */
package valvavia.lanlevan.com.ui.setting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import valvavia.detu.com.R;
import valvavia.detu.com.application.LanguageUtils;
import valvavia.lanlevan.com.ui.ActivityBase;

import java.util.Locale;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_setting_language)
public class ActivitySettingLanguage extends ActivityBase {
    private static final String TAG = ActivitySettingLanguage.class.getSimpleName();

    @ViewById(R.id.rg_language)
    RadioGroup languageGroup;

    /**
     * It is registered in initContent and unregistered in onDestroy; unregistering one that was
     * never registered throws.
     */
    private LanguageRefreshReceiver languageReceiver = new LanguageRefreshReceiver();
    @Override
    protected void initContent() {

        refreshLabels();
        // The action string comes from resources, so the receiver and the sender must use the same
        // resource.
        registerReceiver(languageReceiver, new IntentFilter(getString(R.string.BROAD_ACTION_LANGUAGE_REFRESH)));

        // Mapping examples: "auto" selects follow-system; "zh_CN" and "zh" select simplified
        // Chinese; "zh_TW" selects traditional; "en" selects English. Null or any other value
        // falls through to follow-system, because equalsIgnoreCase(null) returns false.
        String language = LanguageUtils.getSavedLanguage();
        if("auto".equalsIgnoreCase(language))
            languageGroup.check(R.id.rb_Language_followSys);
        else if(Locale.CHINA.toString().equalsIgnoreCase(language))
            languageGroup.check(R.id.rb_Language_zh_rcn);
        else if(Locale.CHINESE.toString().equalsIgnoreCase(language))
            languageGroup.check(R.id.rb_Language_zh_rcn);
        else if(Locale.TAIWAN.toString().equalsIgnoreCase(language))
            languageGroup.check(R.id.rb_Language_zh_tw);
        else if(Locale.ENGLISH.toString().equalsIgnoreCase(language))
            languageGroup.check(R.id.rb_Language_en);
        else
            languageGroup.check(R.id.rb_Language_followSys);

        // The listener is attached after check(), so the initial selection above does not trigger
        // it.
        languageGroup.setOnCheckedChangeListener(new LanguageChangeListener(this));


    }

    /**
     * Labels are set in code rather than taken from the layout, so they can be re-read from the
     * current resources when the language changes.
     */
    private void refreshLabels(){
        setTitle(R.string.setting_language);
        RadioButton btnFollowSys =  (RadioButton) findViewById(R.id.rb_Language_followSys);
        btnFollowSys.setText(R.string.language_followSys);

        RadioButton btnChinaSimplify = (RadioButton) findViewById(R.id.rb_Language_zh_rcn);
        btnChinaSimplify.setText(R.string.language_zh_rcn);

        RadioButton btnChinaTaiwan = (RadioButton) findViewById(R.id.rb_Language_zh_tw);
        btnChinaTaiwan.setText(R.string.language_zh_tw);

        RadioButton btnEnglish = (RadioButton) findViewById(R.id.rb_Language_en);
        btnEnglish.setText(R.string.language_en);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(languageReceiver);
    }

    private class LanguageRefreshReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent.getAction().equals(getString(R.string.BROAD_ACTION_LANGUAGE_REFRESH))){
                refreshLabels();
                // The screen closes right after relabelling, so the next screen is built in the
                // new language.
                ActivitySettingLanguage.this.finish();
            }

        }
    }
}
