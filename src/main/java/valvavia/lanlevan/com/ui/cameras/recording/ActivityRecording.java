package valvavia.lanlevan.com.ui.cameras.recording;

import com.lanlevan.module.widget.DTMenuItem;

import valvavia.detu.com.R;
import valvavia.lanlevan.com.ui.ActivityBase;

import org.androidannotations.annotations.EActivity;

/**
 * 录像
 */
@EActivity(R.layout.activity_dtmodule_with_one_fragment)
public class ActivityRecording extends ActivityBase {
	
	@Override
	protected void initContent() {
		// The title is a fixed literal rather than a string resource, so it is not localized.
		setTitleText("录像");
		
		// Hosts a fragment of the class FragmentRecordingF4_; the layout is expected to hold the
		// single fragment container.
		setFragment(new FragmentRecordingF4_());
	}
	

	@Override
	protected void onRightClicked(DTMenuItem item) {
		// Every menu item counts as handled and nothing further is done with it.
	}
}
