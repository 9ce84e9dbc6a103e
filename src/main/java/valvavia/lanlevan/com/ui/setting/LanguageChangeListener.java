/*
 * Maps the checked language radio button to a Locale (China, Taiwan or English), then saves it and
 * applies it.
 */
package valvavia.lanlevan.com.ui.setting;

import android.widget.RadioGroup;

import valvavia.detu.com.R;
import valvavia.detu.com.application.LanguageUtils;

import java.util.Locale;

class LanguageChangeListener implements RadioGroup.OnCheckedChangeListener {
	final private ActivitySettingLanguage activity;

	LanguageChangeListener(ActivitySettingLanguage activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// An id that matches none of the cases leaves locale null, and null is still passed to
		// both LanguageUtils calls.
		Locale locale = null;
		switch (checkedId) {
			case R.id.rb_Language_zh_rcn:
				locale = Locale.CHINA;
				break;
			case R.id.rb_Language_zh_tw:
				locale= Locale.TAIWAN;
				break;
			case R.id.rb_Language_en:
				locale = Locale.ENGLISH;
				break;
		}
		LanguageUtils.saveLocale(locale);
		LanguageUtils.applyLocale(locale);
	}
}
