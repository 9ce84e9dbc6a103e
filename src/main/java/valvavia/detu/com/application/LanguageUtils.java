/*
 * Stores the chosen app language as a string in the APP_SETTINGS_INFO preferences and applies it
 * to the app's resources. The stored value is a Locale string (en, zh_CN, zh_TW) or auto.
 * resolveLocale turns it into a Locale, falling back to the system locale through filterLocale,
 * and applyLocale writes that Locale into the resource configuration and broadcasts a refresh
 * intent. Every method reaches storage through App.getContext(), so none works before App.onCreate
 * has stored the context. resolveLocale only ever returns English, simplified Chinese or
 * traditional Chinese.
 */
package valvavia.detu.com.application;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import valvavia.detu.com.R;
import valvavia.detu.com.libs.Logger;

import java.util.Locale;

public class LanguageUtils {
    /**
     * 跟隨系統
     */
    public static final String autoLanguage = "auto";
    private static final String prefsName = "APP_SETTINGS_INFO";
    private static final String languageKey = "applanguage";

    private static final String TAG = LanguageUtils.class.getSimpleName();

    private static SharedPreferences getPrefs() {
        Context context = App.getContext();
        return context.getSharedPreferences(prefsName,
                Context.MODE_PRIVATE);
    }

    private static void saveLanguage(final String text) {
        // commit writes synchronously, so the value is stored before this method returns.
        getPrefs().edit().putString(languageKey, text)
                .commit();
        Log.d(TAG, "save language :" + text);
    }

    public static String getSavedLanguage() {
        String lang = getPrefs()
                .getString(languageKey, "");
        Log.d(TAG, "已保存的语言:" + lang);
        return lang;
    }

    /**
     * 設置語言
     */
    public static void applyLanguage() {
        // Called from App.initialize and again from App.onConfigurationChanged.
        Locale target = resolveLocale();
        Log.d(TAG, "设置语言:" + target.toString());
        applyLocale(target);
    }

    /**
     * 把保存的 字符串形式的语言转换为 Local 对象
     *
     * @return
     */
    public static Locale resolveLocale() {
        Locale target = null;
        String lang = getSavedLanguage();
        // Comparisons ignore case against Locale strings, so a saved zh or zh_CN both give
        // simplified Chinese. Both auto and the empty string fall through to the else branch.
        if (lang.equalsIgnoreCase(Locale.CHINA.toString())) {// zh_CN
            target = Locale.CHINA;
        } else if (lang.equalsIgnoreCase(Locale.CHINESE.toString())) {// zh
            target = Locale.CHINA;
        } else if (lang.equalsIgnoreCase(Locale.TAIWAN.toString())) {// zh_TW
            target = Locale.TAIWAN;
        } else if (lang.equalsIgnoreCase(Locale.ENGLISH.toString())) {// en
            target = Locale.ENGLISH;
        }
        // 否则跟随系统语言
        else {
            Log.d(TAG, "没有保存过数据,语言跟随系统!!!");
            //根据系統,設置語言
            target = filterLocale(App.getContext().getResources()
                    .getSystem().getConfiguration().locale);
        }
        return target;
    }

    /**
     * if not exists , then will return the English
     *
     * @param systemLocale
     * @return
     */
    private static Locale filterLocale(Locale systemLocale) {
        Log.d(TAG, "filterLocal:" + systemLocale.getDisplayName());
        String lang = systemLocale.toString();
        Locale target = null;
        // Matching uses the full Locale string, so a system locale of en_US matches none of the
        // four and lands on the English default; zh_HK likewise gives English.
        if (lang.equalsIgnoreCase(Locale.ENGLISH.toString())) {// en
            target = Locale.ENGLISH;// en
        } else if (lang.equalsIgnoreCase(Locale.CHINA.toString())) {// zh_CN
            target = Locale.CHINA;
        } else if (lang.equalsIgnoreCase(Locale.CHINESE.toString())) {// zh
            target = Locale.CHINA;
        } else if (lang.equalsIgnoreCase(Locale.TAIWAN.toString())) {// zh_TW
            target = Locale.TAIWAN;
        } else {
            target = Locale.ENGLISH;// en
        }
        return target;
    }

    public static String getLanguageName() {
        String lang = getSavedLanguage();
        String value = "";
        // Maps the saved value to a display string resource. Auto, an empty value and any
        // unrecognized value all show the follow-system label.
        if (autoLanguage.equalsIgnoreCase(lang)) {
            value = App.getContext().getString(
                    R.string.language_followSys);
        }
        else if (Locale.CHINA.toString().equalsIgnoreCase(lang)) {
            value = App.getContext().getString(
                    R.string.language_zh_rcn);
        } else if (Locale.CHINESE.toString().equalsIgnoreCase(lang)) {
            value = App.getContext().getString(
                    R.string.language_zh_rcn);
        } else if (Locale.TAIWAN.toString().equalsIgnoreCase(lang)) {
            value = App.getContext().getString(
                    R.string.language_zh_tw);
        } else if (Locale.ENGLISH.toString().equalsIgnoreCase(lang)) {
            value = App.getContext().getString(
                    R.string.language_en);
        } else {
            value = App.getContext().getString(
                    R.string.language_followSys);
        }
        return value;
    }

    public static String getLanguageMode() {
        String lang = getSavedLanguage();
        // An empty saved value is reported as auto, matching how resolveLocale follows the system
        // when nothing is saved.
        if (TextUtils.isEmpty(lang)) {
            lang = autoLanguage;
        }
        return lang;
    }

    /**
     * 保存语言
     *
     * @param locale
     */
    public static void saveLocale(Locale locale) {
        String lang = null;
        // A null locale means follow the system, so auto is what gets saved.
        if (locale == null) {
            lang = autoLanguage;
            locale = App.getContext().getResources().getSystem()
                    .getConfiguration().locale;// 設備本身支持的語言
            saveLanguage(lang);
            Logger.log(TAG, "save auto language");
        } else {
            // Other locales are normalized before saving: zh becomes zh_CN, and an unsupported one
            // such as fr is saved as en.
            lang = locale.toString();
            if (lang.equalsIgnoreCase(Locale.ENGLISH.toString())) {// en
                locale = Locale.ENGLISH;
            } else if (lang.equalsIgnoreCase(Locale.CHINA.toString())) {// zh_CN
                locale = Locale.CHINA;
            } else if (lang.equalsIgnoreCase(Locale.CHINESE.toString())) {// zh
                locale = Locale.CHINA;
            } else if (lang.equalsIgnoreCase(Locale.TAIWAN.toString())) {// zh_TW
                locale = Locale.TAIWAN;
            } else {
                locale = Locale.ENGLISH;
            }
            saveLanguage(locale.toString());
        }
    }

    /**
     * 设置语言
     *
     * @param target
     */
    public static void applyLocale(Locale target) {
        // A null target falls back to the system locale exactly as it is, without passing through
        // filterLocale.
        if (target == null) {
            target = App.getContext().getResources().getSystem()
                    .getConfiguration().locale;
        }
        Resources resources = App.getContext().getResources();// 获得res资源对象
        Configuration config = resources.getConfiguration();// 获得设置对象
        DisplayMetrics dm = resources.getDisplayMetrics();// 获得屏幕参数：主要是分辨率，像素等。
        config.locale = target;
        // Changes the locale of the application's Resources in place. The broadcast that follows
        // uses the action string from BROAD_ACTION_LANGUAGE_REFRESH, so receivers must filter on
        // that same resource value.
        resources.updateConfiguration(config, dm);
        // 发送广播通知语言变更
        App.getContext().sendBroadcast(new Intent(App.getContext().getString(R.string.BROAD_ACTION_LANGUAGE_REFRESH)));
    }

}
