/*
 * Keeps the feedback button enabled while either the content or the contact field holds text, and
 * disabled only when both are empty.
 */
package valvavia.lanlevan.com.ui.setting;

import android.text.Editable;
import android.text.TextWatcher;

class FeedBackContactWatcher implements TextWatcher {
    final private ActivityAppSetting_FeedBack activity;

    FeedBackContactWatcher(ActivityAppSetting_FeedBack activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Both fields are read from the activity rather than from s, so the same check works from
        // either watcher; for example, empty content with a contact of "a" still enables the
        // button.
        if(activity.feedbackContent.getText().toString().equals("")&&activity.feedbackContact.getText().toString().equals(""))
            activity.feedbackButton.setEnabled(false);
        else
            activity.feedbackButton.setEnabled(true);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
