/*
 * Finishes a feedback submission: either outcome dismisses the progress dialog; success clears
 * both input fields, returns RESULT_OK with an empty Intent and closes the activity, while failure
 * keeps the activity open and shows the error message as a toast.
 */
package valvavia.lanlevan.com.ui.setting;

import android.app.Activity;
import android.content.Intent;

import com.lanlevan.module.net.core.ApiResponse;
import com.lanlevan.module.net.core.SimpleResponseCallback;

import valvavia.lanlevan.com.ui.widget.dialog.ProgressDialog;

class FeedBackSubmitCallback extends SimpleResponseCallback<Void> {
	final private ProgressDialog dialog;
    final private ActivityAppSetting_FeedBack parent;

	FeedBackSubmitCallback(ActivityAppSetting_FeedBack parent,ProgressDialog dialog) {
		this.dialog = dialog;
        this.parent=parent;
	}

	@Override
	public void onSuccess(int status, String msg, ApiResponse<Void> response) {
		dialog.dismiss();
        parent.feedbackContent.setText("");
		parent.feedbackContact.setText("");
		parent.setResult(Activity.RESULT_OK, new Intent());
		parent.finish();
	}

	@Override
	public void onFailure(int status, Throwable error) {
		// The base class handles the failure first, then the dialog is closed.
		super.onFailure(status, error);
		dialog.dismiss();
		parent.showToast(error.getMessage());
	}
}
