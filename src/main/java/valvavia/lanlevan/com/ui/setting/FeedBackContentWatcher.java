/*
 * Watches the content field and enables the feedback button unless both feedback fields are empty.
 */
package valvavia.lanlevan.com.ui.setting;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Same rule as FeedBackContactWatcher, kept on the content field.
 */
class FeedBackContentWatcher implements TextWatcher {
    final private ActivityAppSetting_FeedBack activity;

    FeedBackContentWatcher(ActivityAppSetting_FeedBack activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // onTextChanged runs after the edit is applied, so getText already holds the new content;
        // the button turns off only when this edit empties the content while the contact is also
        // empty.
        if(activity.feedbackContent.getText().toString().equals("")&&activity.feedbackContact.getText().toString().equals(""))
            activity.feedbackButton.setEnabled(false);
        else
            activity.feedbackButton.setEnabled(true);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
