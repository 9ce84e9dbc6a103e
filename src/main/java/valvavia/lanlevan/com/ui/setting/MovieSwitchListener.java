/*
 * Forwards a switch change to the SDK: the mic switch toggles movie audio and the WDR switch
 * toggles movie HDR, each reporting to the settings screen's sdkResponseListener.
 */
package valvavia.lanlevan.com.ui.setting;

import android.widget.CompoundButton;

import com.lanlevan.sp.SpSdk;

import valvavia.detu.com.R;

class MovieSwitchListener implements CompoundButton.OnCheckedChangeListener{
    private final ActivityAppSetting setting;
    MovieSwitchListener(ActivityAppSetting setting)
    {
        this.setting = setting;
    }

    @Override public void onCheckedChanged(CompoundButton v, boolean isChecked)
    {
        // chosenValue becomes 1 or 0 for any switch that reports here, even one whose id matches
        // no case below.
        if(isChecked)
        {
            setting.chosenValue = 1;
        }
        else
        {
            setting.chosenValue = 0;

        }
        // The switch is identified by its view id; any other id sends nothing to the SDK.
        switch (v.getId())
        {
            case R.id.swb_mic:
                SpSdk.getInstance().toggleMovieAudio(isChecked, setting.sdkResponseListener);
                break;

            case R.id.swb_WDR:
                SpSdk.getInstance().toggleMovieHDR(isChecked,setting. sdkResponseListener);
                break;

            default:
                break;
        }
    }
}
