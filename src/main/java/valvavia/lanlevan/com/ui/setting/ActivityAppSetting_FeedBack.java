/*
 * Collects a feedback message and a contact string and submits them through
 * NetIdentity.sendFeedback. initContent finds the two text fields and the button, then
 * initListeners attaches a watcher to each field and a click handler to the button. The click
 * handler reads both fields. If either is empty it shows a toast; otherwise it shows a progress
 * dialog and passes that dialog, with the activity, to FeedBackSubmitCallback.
 */
package valvavia.lanlevan.com.ui.setting;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lanlevan.module.net.user.NetIdentity;

import valvavia.detu.com.R;
import valvavia.detu.com.libs.StringUtil;
import com.lanlevan.module.libs.ViewFinder;
import valvavia.lanlevan.com.ui.ActivityBase;
import valvavia.lanlevan.com.ui.widget.dialog.ProgressDialog;

import org.androidannotations.annotations.EActivity;

/**
 * The layout must hold feedback_content, feedback_contact and feedback_do, because initContent casts
 * them to EditText and Button.
 */
@EActivity(R.layout.activity_feed_back)
public class ActivityAppSetting_FeedBack extends ActivityBase {
    EditText feedbackContent, feedbackContact;
    Button feedbackButton;

    @Override
    protected void initContent() {
        setTitle(R.string.setting_feedback);
        feedbackContent = ViewFinder.findView(this, R.id.feedback_content);
        feedbackContact = ViewFinder.findView(this, R.id.feedback_contact);
        feedbackButton = ViewFinder.findView(this,R.id.feedback_do);
        // Must run after the three lookups above, because every listener is attached to one of
        // those fields.
        initListeners();
    }

    private void initListeners() {
        feedbackContent.addTextChangedListener(new FeedBackContentWatcher(this));
        feedbackContact.addTextChangedListener(new FeedBackContactWatcher(this));
        feedbackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new dialog is built on every click, but it is only shown when the request is
                // actually sent.
                ProgressDialog progressDialog = new ProgressDialog(ActivityAppSetting_FeedBack.this);
                String content = feedbackContent.getText().toString();
                String feedbackContacts = feedbackContact.getText().toString();

                // Both fields are required; for example, a message with a blank contact only shows
                // the unempty toast and sends nothing.
                if (StringUtil.isEmpty(content) || StringUtil.isEmpty(feedbackContacts)) {
                    showToast(R.string.unempty);
                } else {
                    progressDialog.show();
                    NetIdentity.sendFeedback(content,feedbackContacts,new FeedBackSubmitCallback(ActivityAppSetting_FeedBack.this,progressDialog));
                }

            }
        });
    }
}
