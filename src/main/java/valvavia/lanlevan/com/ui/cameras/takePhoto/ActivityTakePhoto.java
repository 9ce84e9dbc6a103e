/*
 * Hosts the photo-capture screen: it sets the title and places a TakePhotoFragment_ in the single
 * fragment slot of its layout.
 */
package valvavia.lanlevan.com.ui.cameras.takePhoto;

import com.lanlevan.module.widget.DTMenuItem;
import com.lanlevan.sp.hardware.ICamera;

import valvavia.detu.com.R;
import valvavia.lanlevan.com.ui.ActivityBase;

import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.activity_dtmodule_with_one_fragment)
public class ActivityTakePhoto extends ActivityBase{

    ICamera camera;

    @Override
    protected void initContent() {
        setTitle(R.string.shoot_photo);
        setFragment(new TakePhotoFragment_());
    }

    /**
     * Clicks on the right-hand menu item are ignored on this screen.
     */
    @Override
    protected void onRightClicked(DTMenuItem item) {
    }
}
