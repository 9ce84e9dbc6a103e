/*
 * Fragment where the user sees the network state and which lens (A to D) the phone is joined to,
 * and starts preview, recording or photo capture. initData reads the action from the ACTION_TO
 * extra and labels the action button. It also attaches the shared lens click handler and detects
 * the current lens from the last letter of the Wi-Fi SSID, highlighting that lens's button.
 * Network callbacks refresh the status text and the highlight. The action button rechecks the
 * camera connection and lens before opening the matching activity.
 */
package valvavia.lanlevan.com.ui.cameras.chooseF4Camera;

import android.content.Intent;
import android.provider.Settings;
import android.support.annotation.IdRes;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lanlevan.sp.hardware.camera.F4Camera;

import valvavia.detu.com.R;
import valvavia.detu.com.libs.NetControl;
import valvavia.lanlevan.com.ui.FragmentBase;
import valvavia.lanlevan.com.ui.cameras.ActionChoose;
import valvavia.lanlevan.com.ui.cameras.CameraLens;
import valvavia.lanlevan.com.ui.cameras.preview.ActivityPreview_;
import valvavia.lanlevan.com.ui.cameras.recording.ActivityRecording_;
import valvavia.lanlevan.com.ui.cameras.takePhoto.ActivityTakePhoto_;
import valvavia.lanlevan.com.ui.widget.SquareTextView;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * 选择摄像机和设置
 * <p/>
 */
@EFragment(R.layout.fragment_choose_camera)
public class FragmentChooseCamera extends FragmentBase {

	@ViewById(R.id.cameraA)
	SquareTextView cameraAView;

	@ViewById(R.id.cameraB)
	SquareTextView cameraBView;

	@ViewById(R.id.cameraC)
	SquareTextView cameraCView;

	@ViewById(R.id.cameraD)
	SquareTextView cameraDView;


	@ViewById(R.id.tv_netState)
	TextView netStateView;

	@ViewById(R.id.bt_Action)
	Button actionButton;

	/**
	 * Set once in initData from the intent. It decides both the button label and which activity
	 * onActionClick opens.
	 */
	ActionChoose actionChoose;
	NetControl netControl;
	/**
	 * Holds the last detectLens result stored by initData or isCameraReady, and is null when no
	 * lens was recognised.
	 */
	CameraLens lens;

	/**
	 * One instance serves all four lens views and tells them apart by view id.
	 */
	private View.OnClickListener cameraClickListener = new CameraClickListener(this);

	@Override
	protected void initData() {
		netControl = new NetControl(getContext());
		updateNetState();

		Intent intent = getActivity().getIntent();

		// The extra holds an ActionChoose ordinal. When it is absent the default 0 picks the first
		// constant.
		this.actionChoose = ActionChoose.values()[intent.getIntExtra(ActivityF4ChooseCamera.ACTION_TO_KEY, 0)];

		// An action with no branch here keeps the button label from the layout.
		if (actionChoose == ActionChoose.PREVIEW) {
			actionButton.setText(R.string.preview);
		} else if (actionChoose == ActionChoose.RECORDING) {
			actionButton.setText(R.string.recording);
		} else if (actionChoose == ActionChoose.TAKE_PHOTO) {
			actionButton.setText(R.string.photo);
		}

		cameraAView.setOnClickListener(cameraClickListener);
		cameraBView.setOnClickListener(cameraClickListener);
		cameraCView.setOnClickListener(cameraClickListener);
		cameraDView.setOnClickListener(cameraClickListener);

		resetCameraHighlights();

		lens = detectLens();
	}

	void resetCameraHighlights() {
		cameraAView.setBackgroundResource(R.drawable.border_button_circle_solid_white);
		cameraBView.setBackgroundResource(R.drawable.border_button_circle_solid_white);
		cameraCView.setBackgroundResource(R.drawable.border_button_circle_solid_white);
		cameraDView.setBackgroundResource(R.drawable.border_button_circle_solid_white);
	}

	void highlightCamera(@IdRes int id) {
		// If the lookup yields null or a view that is not a TextView, the highlights stay as they
		// are.
		View view = findViewById(id);
		if (view != null && view instanceof TextView) {
			// Clearing all four buttons first keeps at most one highlighted.
			resetCameraHighlights();
			view.setBackgroundResource(R.drawable.border_button_circle_solid_yellow);
		}
	}

	void selectLensA() {
		highlightCamera(R.id.cameraA);
		lens = CameraLens.A;
	}

	void selectLensB() {
		highlightCamera(R.id.cameraB);
		lens = CameraLens.B;
	}

	void selectLensC() {
		highlightCamera(R.id.cameraC);
		lens = CameraLens.C;
	}

	void selectLensD() {
		highlightCamera(R.id.cameraD);
		lens = CameraLens.D;
	}



	@Click(R.id.bt_Action)
	void onActionClick() {
		// Readiness is rechecked on every click because the Wi-Fi may have changed since the last
		// detection.
		if (isCameraReady()) {
			if (actionChoose == ActionChoose.PREVIEW) {
                ActivityPreview_.intentBuilder(this).start();
			} else if (actionChoose == ActionChoose.RECORDING) {
                ActivityRecording_.intent(this).start();
			} else if (actionChoose == ActionChoose.TAKE_PHOTO) {
                ActivityTakePhoto_.intentBuilder(this).start();
			}
		}
	}

	/**
	 * @return true
	 */
	@Override
	public boolean needsNetReceiver() {
		return true;
	}

	@Override
	protected void onNetworkChanged() {
		super.onNetworkChanged();
		// The return value is ignored here, so lens is updated only by isCameraReady or
		// initData, while the highlight still changes.
		detectLens();
	}

	@Override
	protected void onMobileNetwork() {
		super.onMobileNetwork();
		netStateView.setText(String.format(getString(R.string.net_current), getString(R.string.net_mobile)));
	}

	@Override
	protected void onNetworkConnected(String ssid) {
		super.onNetworkConnected(ssid);
		netStateView.setText(String.format(getString(R.string.net_current), ssid));
	}

	@Override
	protected void onWifiNetwork() {
		super.onWifiNetwork();
		netStateView.setText(getString(R.string.net_none));
	}

	@Click(R.id.tv_netState)
	void openWifiSettings() {
		Intent settings = new Intent(Settings.ACTION_WIFI_SETTINGS);
		startActivityForResult(settings, 1001);
	}

	boolean isCameraReady() {
		// 判断当前是否连接到相机wifi
		if (netControl.isConnectedTo(F4Camera.get())) {
			// update cam lens
			lens = detectLens();
			// Being joined to the camera network with an SSID that ends in no lens letter gives
			// the same toast as not being joined.
			if (lens != null) {
				return true;
			} else {
				showToast(R.string.pleaseChooseCameraWifi);
			}
		} else {
			showToast(R.string.pleaseChooseCameraWifi);
		}
		return false;
	}

	private void updateNetState() {
		// Mobile data takes priority over Wi-Fi when both report as connected. When neither is
		// connected, the no-network text is shown.
		if (netControl.isMobileNetworkConnected()) {
			netStateView.setText(String.format(getString(R.string.net_current), getString(R.string.net_mobile)));
		} else  if (netControl.isWifiConnected()){
			netStateView.setText(String.format(getString(R.string.net_current), netControl.getSsid()));
		} else {
			netStateView.setText(getString(R.string.net_none));
		}
	}

	/**
	 * 镜头选择
	 *
	 * @return 当前连接的镜头，未识别时为 null
	 */
	private CameraLens detectLens() {
		String ssid = netControl.getSsid();
		// Suffixes are checked from A to D. An SSID such as "CAMB" selects lens B, highlights its
		// button and returns B.
		if (netControl.isConnectedTo(F4Camera.get())) {
			if (ssid.endsWith("A")) {
				selectLensA();
				return CameraLens.A;
			} else if (ssid.endsWith("B")) {
				selectLensB();
				return CameraLens.B;
			} else if (ssid.endsWith("C")) {
				selectLensC();
				return CameraLens.C;
			} else if (ssid.endsWith("D")) {
				selectLensD();
				return CameraLens.D;
			} else {
				// A recognised camera network with no lens suffix clears every highlight and falls
				// through to null.
				resetCameraHighlights();
			}
		} else {
			resetCameraHighlights();
		}
		return null;
	}
}
