/*
 * Base screen for recording with four lenses. It holds the capture mode, camera state, lens
 * indicator views and timer that subclasses and response listeners read and write. Back presses
 * are blocked while a photo or recording is in progress. Error messages are shown in a dialog, and
 * a repeat of the current message is suppressed until the dialog is dismissed.
 */
package valvavia.lanlevan.com.ui.cameras.recording;

import android.support.annotation.IdRes;
import android.view.View;
import android.widget.TextView;

import com.lanlevan.sp.SpSdk;

import valvavia.detu.com.R;
import valvavia.lanlevan.com.ui.FragmentBase;
import valvavia.lanlevan.com.ui.cameras.CameraLens;
import valvavia.lanlevan.com.ui.widget.SquareTextView;
import valvavia.lanlevan.com.ui.widget.ViewTimer;
import valvavia.lanlevan.com.ui.widget.dialog.DTTipDialog;

import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment
public abstract class FragmentRecording extends FragmentBase {
	
	/**
	 * 当前的拍摄模式
	 */
	public enum CaptureMode {
		PIC, RECORD, RECORDING
	}
	
	/**
	 * 拍摄状态
	 */
	protected enum CameraState {
		IDLE, TAKE_PHOTO, RECORD
	}
	
	/**
	 * Capture mode, whose ordinal is stored in the camera mode setting and read back by
	 * subclasses.
	 */
	protected CaptureMode captureMode = CaptureMode.PIC;
	/**
	 * Drives back handling and which action the record button takes. Response listeners set it to
	 * RECORD or IDLE.
	 */
	protected CameraState cameraState = CameraState.IDLE;
	/**
	 * Text of the error dialog now showing. showErrorMessage skips a call with equal text, and
	 * ErrorDismissListener resets it on dismiss.
	 */
	String lastErrorMessage = "";
	
	@ViewById(R.id.cameraA) SquareTextView lensA;
	@ViewById(R.id.cameraB) SquareTextView lensB;
	@ViewById(R.id.cameraC) SquareTextView lensC;
	@ViewById(R.id.cameraD) SquareTextView lensD;
	
	@ViewById(R.id.viewTimer) ViewTimer timer;
	
	@Override
	protected void initData() {
		// Starts the timer base at the current time and paints all four lens views green before
		// subclass setup runs.
		timer.setBaseToNow();
		resetLensColors();
	}
	
	/**
	 * Always consumes the back press. Only IDLE closes the activity. RECORD and TAKE_PHOTO show a
	 * toast and keep the screen open.
	 */
	protected boolean handleBack() {
		
		switch (cameraState) {
		case IDLE:
			getActivity().finish();
			break;
			
		case RECORD:
			showToast(R.string.wifi_mediaIsRecording);
			break;
			
		case TAKE_PHOTO:
			showToast(R.string.photoIng);
			break;
		}
		
		return true;
		
	}
	
	@Override
	protected boolean onBackPressedHandled() {
		return handleBack();
	}
	
	/**
	 * Paints the matching lens view green. Any value other than A to D, including null, changes
	 * nothing.
	 */
	void setLensNormal(CameraLens cameraLens) {
		if (CameraLens.A == cameraLens) {
			setViewGreen(R.id.cameraA);
		} else if (CameraLens.B == cameraLens) {
			setViewGreen(R.id.cameraB);
		} else if (CameraLens.C == cameraLens) {
			setViewGreen(R.id.cameraC);
		} else if (CameraLens.D == cameraLens) {
			setViewGreen(R.id.cameraD);
		}
	}
	
	void setLensError(CameraLens cameraLens) {
		if (CameraLens.A == cameraLens) {
			setViewRed(R.id.cameraA);
		} else if (CameraLens.B == cameraLens) {
			setViewRed(R.id.cameraB);
		} else if (CameraLens.C == cameraLens) {
			setViewRed(R.id.cameraC);
		} else if (CameraLens.D == cameraLens) {
			setViewRed(R.id.cameraD);
		}
	}
	
	protected void showErrorCode(int error) {
		showErrorMessage(SpSdk.getInstance().getErrorCodeMsg(error));
	}
	
	/**
	 * Opens a cancelable tip dialog only when msg differs from the one last shown. A second
	 * identical call is ignored until the dialog's dismiss listener resets the stored text.
	 */
	protected void showErrorMessage(String msg) {
		if (!lastErrorMessage.equals(msg)) {
			lastErrorMessage = msg;
			new DTTipDialog(getContext()).setMessage(msg).setOnCenterOkClickListener(null).setOnDismissListener(new ErrorDismissListener(this)).setCancelable(true).show();
		}
	}
	
	/**
	 * Paints all four injected lens views green directly, so it needs the views to be bound.
	 */
	void resetLensColors() {
		lensA.setBackgroundResource(R.drawable.border_button_circle_solid_green);
		lensB.setBackgroundResource(R.drawable.border_button_circle_solid_green);
		lensC.setBackgroundResource(R.drawable.border_button_circle_solid_green);
		lensD.setBackgroundResource(R.drawable.border_button_circle_solid_green);
	}
	
	/**
	 * Looks the view up by id and recolors it only if it is a TextView. A missing id is ignored.
	 */
	private void setViewGreen(@IdRes int id) {
		View v = findViewById(id);
		if (v != null && v instanceof TextView) {
			v.setBackgroundResource(R.drawable.border_button_circle_solid_green);
		}
	}
	
	private void setViewRed(@IdRes int id) {
		View v = findViewById(id);
		if (v != null && v instanceof TextView) {
			v.setBackgroundResource(R.drawable.border_button_circle_solid_red);
		}
	}
	
}
