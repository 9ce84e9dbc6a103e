/*
 * When the movie size error dialog is dismissed, calls finishIfAdded on the fragment reached
 * through its owner.
 */
package valvavia.lanlevan.com.ui.cameras.preview;

import android.content.DialogInterface;

class RetryDismissListener implements DialogInterface.OnDismissListener {
    final MovieSizeErrorListener owner;

    RetryDismissListener(MovieSizeErrorListener owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        owner.fragment.finishIfAdded();
    }
}
