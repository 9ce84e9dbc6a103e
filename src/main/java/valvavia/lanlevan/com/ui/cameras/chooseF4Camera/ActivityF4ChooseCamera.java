/*
 * Screen that hosts the camera-choosing fragment under the choose-camera title. The ACTION_TO
 * extra it defines tells that fragment which capture screen to open next.
 */
package valvavia.lanlevan.com.ui.cameras.chooseF4Camera;

import valvavia.detu.com.R;
import valvavia.lanlevan.com.ui.ActivityBase;

import org.androidannotations.annotations.EActivity;

/**
 * 手动选择摄像机和设置
 */

@EActivity(R.layout.activity_dtmodule_with_one_fragment)
public class ActivityF4ChooseCamera extends ActivityBase {
	public static final String ACTION_TO_KEY = "ACTION_TO";

	@Override
	protected void initContent() {
		setTitle(R.string.title_chooseCamera);
		setFragment(new FragmentChooseCameraInjected());
	}
}
