/*
 * Sends a view click to the fragment's onCaptureClick, the same path as a tap on the shutter
 * button.
 */
package valvavia.lanlevan.com.ui.cameras.takePhoto;

import android.view.View;

class TakePhotoClickListener
    implements android.view.View.OnClickListener
{

    final TakePhotoFragment_ fragment;

    TakePhotoClickListener(TakePhotoFragment_ fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.onCaptureClick();
    }

}
