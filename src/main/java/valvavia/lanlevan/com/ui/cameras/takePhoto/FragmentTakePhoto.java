/*
 * Base class for the photo-capture fragments. It owns the four lens indicators and the shutter
 * button, and leaves the actual capture to takePhoto in a subclass. A shutter click disables the
 * button before calling takePhoto, so the subclass has to turn it back on. Lens status is shown by
 * painting each indicator with a green or red background. Error messages go into a tip dialog, and
 * a message that repeats is suppressed until the dialog is dismissed.
 */
package valvavia.lanlevan.com.ui.cameras.takePhoto;

import android.support.annotation.IdRes;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlevan.sp.SpSdk;

import valvavia.detu.com.R;
import valvavia.lanlevan.com.ui.FragmentBase;
import valvavia.lanlevan.com.ui.cameras.CameraLens;
import valvavia.lanlevan.com.ui.widget.SquareTextView;
import valvavia.lanlevan.com.ui.widget.dialog.DTTipDialog;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment
public abstract class FragmentTakePhoto extends FragmentBase {
    private final String tag = this.getClass().getSimpleName();

    /**
     * The subclass overwrites this from the camera's mode number, used as the enum ordinal.
     */
    protected CaptureMode captureMode = CaptureMode.PIC;
    protected CameraState cameraState = CameraState.IDLE;

    @ViewById(R.id.cameraA)
    SquareTextView cameraAView;

    @ViewById(R.id.cameraB)
    SquareTextView cameraBView;

    @ViewById(R.id.cameraC)
    SquareTextView cameraCView;

    @ViewById(R.id.cameraD)
    SquareTextView cameraDView;

    @ViewById(R.id.takePhoto)
    ImageView takePhotoButton;

    @Override
    protected void initData() {

    }

    @Click(R.id.takePhoto)
    void onCaptureClick() {
        // Disabling the button first blocks repeat taps while a capture is running. The subclass
        // re-enables it when capture fails.
        takePhotoButton.setEnabled(false);
        takePhoto();
    }

    /**
     * Called with the shutter button already disabled.
     */
    abstract void takePhoto();

    protected enum CameraState { IDLE, TAKE_PHOTO, RECORD }

    /**
     * The declaration order matters because a camera mode number selects the constant by ordinal:
     * 0 is PIC, 1 is RECORD, 2 is RECORDING.
     */
    public enum CaptureMode { PIC, RECORD, RECORDING }

    /**
     * Maps each lens to its indicator id. A lens that matches none of A to D changes nothing.
     */
    void setLensReady(CameraLens lens) {
        if (CameraLens.A == lens) {
            highlightLensReady(R.id.cameraA);
        } else if (CameraLens.B == lens) {
            highlightLensReady(R.id.cameraB);
        } else if (CameraLens.C == lens) {
            highlightLensReady(R.id.cameraC);
        } else if (CameraLens.D == lens) {
            highlightLensReady(R.id.cameraD);
        }
    }

    void setLensError(CameraLens lens) {
        if (CameraLens.A == lens) {
            highlightLensError(R.id.cameraA);
        } else if (CameraLens.B == lens) {
            highlightLensError(R.id.cameraB);
        } else if (CameraLens.C == lens) {
            highlightLensError(R.id.cameraC);
        } else if (CameraLens.D == lens) {
            highlightLensError(R.id.cameraD);
        }
    }

    /**
     * Uses the bound fields directly, unlike the per-lens methods, which look the view up by id.
     */
    void setAllLensesReady() {
        cameraAView.setBackgroundResource(R.drawable.border_button_circle_solid_green);
        cameraBView.setBackgroundResource(R.drawable.border_button_circle_solid_green);
        cameraCView.setBackgroundResource(R.drawable.border_button_circle_solid_green);
        cameraDView.setBackgroundResource(R.drawable.border_button_circle_solid_green);
    }


    /**
     * The view is painted only if it is found and is a TextView. A missing id or another view type
     * leaves the display unchanged.
     */
    private void highlightLensReady(@IdRes int targetId) {
        View view = findViewById(targetId);
        if (view != null && view instanceof TextView) {
            view.setBackgroundResource(R.drawable.border_button_circle_solid_green);
        }
    }

    private void highlightLensError(@IdRes int targetId) {
        View view = findViewById(targetId);
        if (view != null && view instanceof TextView) {
            view.setBackgroundResource(R.drawable.border_button_circle_solid_red);
        }
    }

    /**
     * Holds the text of the last message shown. The dismiss listener resets it to "-1".
     */
    String lastErrorMessage = "";

    protected void showErrorCode(int code) {
        showErrorMessage(SpSdk.getInstance().getErrorCodeMsg(code));
    }


    protected void showErrorMessage(String msg) {
        // A message equal to the last one shown is skipped. Once the dialog is dismissed the
        // stored text is reset, so the same message can appear again.
        if (!lastErrorMessage.equals(msg)) {
            lastErrorMessage = msg;
            new DTTipDialog(getContext())
                    .setMessage(msg)
                    .setOnCenterOkClickListener(null)
                    .setOnDismissListener(new FragmentTakePhotoDismissListener(this))
                    .setCancelable(true)
                    .show();
        }

    }

}
