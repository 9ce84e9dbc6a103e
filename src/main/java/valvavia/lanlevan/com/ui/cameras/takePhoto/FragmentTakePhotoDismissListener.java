/*
 * Resets the fragment's last error text when its tip dialog is closed, so the next message, even a
 * repeat, is shown.
 */
package valvavia.lanlevan.com.ui.cameras.takePhoto;

import android.content.DialogInterface;

class FragmentTakePhotoDismissListener implements DialogInterface.OnDismissListener {

    final FragmentTakePhoto photoFragment;

    FragmentTakePhotoDismissListener(FragmentTakePhoto fragment) {
        this.photoFragment = fragment;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Any text other than this sentinel now differs from the stored value and passes the
        // duplicate check.
        photoFragment.lastErrorMessage = "-1";
    }
}
