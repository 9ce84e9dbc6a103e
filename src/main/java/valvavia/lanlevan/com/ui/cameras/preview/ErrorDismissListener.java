/*
 * On dismissal, sets lastErrorMsg to "-1", so the next showErrorMessage with the same text shows a
 * dialog again.
 */
package valvavia.lanlevan.com.ui.cameras.preview;

import android.content.DialogInterface;

class ErrorDismissListener implements DialogInterface.OnDismissListener {
    final BasePreviewFragment fragment;

    ErrorDismissListener(BasePreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        fragment.lastErrorMsg = "-1";
    }
}
