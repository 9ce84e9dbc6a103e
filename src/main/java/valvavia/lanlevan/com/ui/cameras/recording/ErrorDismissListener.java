/*
 * When the error dialog closes, lastErrorMessage is reset so that showErrorMessage will show the
 * same message again.
 */
package valvavia.lanlevan.com.ui.cameras.recording;

import android.content.DialogInterface;

class ErrorDismissListener implements DialogInterface.OnDismissListener {
	final FragmentRecording fragment;
	
	ErrorDismissListener(FragmentRecording fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onDismiss(DialogInterface dialog) {
		fragment.lastErrorMessage = "-1";
	}
	
}
