/*
 * Drives the F4 photo-capture screen. initData reads the camera's mode, storage size, battery
 * level, free space, photo size and shot count through CameraManager. It switches the camera to
 * photo mode and registers this fragment as the camera state listener. Later battery, free-space
 * and sensor callbacks update the labels only while the fragment is attached. A shutter press
 * first checks every lens. It beeps and starts a capture only when the status is all OK, and
 * otherwise reports a sensor error and re-enables the button. Leaving the view switches the camera
 * back to movie mode, releases the sound pool and unregisters the listener.
 */
package valvavia.lanlevan.com.ui.cameras.takePhoto;

import android.media.AudioManager;
import android.media.SoundPool;
import android.widget.TextView;

import com.lanlevan.sp.SpSdk;
import com.lanlevan.sp.hardware.camera.cmd.CmdsCamera;
import com.lanlevan.sp.m.Protocol;

import valvavia.detu.com.R;
import valvavia.detu.com.application.App;
import valvavia.detu.com.libs.FileSizeFormatter;
import valvavia.lanlevan.com.ui.cameras.CameraLens;
import valvavia.lanlevan.com.ui.cameras.F4SensorStatus;
import valvavia.lanlevan.com.ui.cameras.camera_manager.CameraManager;
import valvavia.lanlevan.com.ui.cameras.camera_manager.CameraStateListener;
import valvavia.lanlevan.com.ui.widget.dialog.ProgressDialog;

import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_take_photo_f4)
public class TakePhotoFragment extends FragmentTakePhoto implements CameraStateListener{

    @ViewById(R.id.tv_resolution)
    TextView resolutionView;

    @ViewById(R.id.tv_count)
    TextView countView;

    @ViewById(R.id.tv_sdCardInfo)
    TextView sdCardInfoView;

    @ViewById(R.id.tv_batteryLevel)
    TextView batteryView;

    ProgressDialog progressDialog;

    /**
     * Read once in initData and reused as the total in each free-space label.
     */
    long diskCapacity;

    int shotCount;

    private SoundPool soundPool;
    private int beepSoundId;

    private String initialSsid;

    @Override
    protected void initData() {
        // The button stays disabled during setup. It is disabled before the non-cancelable loading
        // dialog appears.
        takePhotoButton.setEnabled(false);
        super.initData();

        progressDialog = new ProgressDialog(getContext());
        progressDialog.setCancelable(false);
        progressDialog.setMessage(R.string.loading).show();

        // Settings come back as strings. Integer.parseInt throws NumberFormatException if the
        // value is null or not a number.
        int mode = Integer.parseInt(CameraManager.getInstance().getSetting(CmdsCamera.CMD_GET_CAMERA_MODE));

        // The mode number is used as the CaptureMode ordinal, so only 0, 1 and 2 are accepted. Any
        // other value throws ArrayIndexOutOfBoundsException.
        captureMode = CaptureMode.values()[mode];

        SpSdk.getInstance().setCameraMode(Protocol.WIFI_APP_MODE_CMD.WIFI_APP_MODE_PHOTO, new CapturePicListener(this));

        // Must be read before refreshDeviceStatus, which formats this value as the total size.
        diskCapacity = Long.parseLong(CameraManager.getInstance().getSetting(CmdsCamera.GET_STORAGE_TOTAL));
        // The pool allows up to 10 streams at once on the system audio stream. The beep is loaded
        // once here with priority 1 and played on each capture.
        soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
        beepSoundId = soundPool.load(getContext(), R.raw.beep, 1);

        CameraManager.getInstance().setListener(this);

        refreshDeviceStatus();

        // The SSID is recorded here so onResume can detect that the phone has joined a different
        // network.
        initialSsid = netControl.getSsid();
    }

    private void refreshDeviceStatus() {
        int batteryLevel = Integer.parseInt(CameraManager.getInstance().getSetting(CmdsCamera.WIFIAPP_CMD_GET_F4_BATPERCENT));
        // Only values from 1 to 100 are shown as a percentage. For example, 57 shows "57%", while
        // 0, a negative value or anything above 100 shows the charging text.
        if (batteryLevel > 0 && batteryLevel <= 100) {
            batteryView.setText(batteryLevel + "%");
        } else {
            batteryView.setText(R.string.charging);
        }

        // The label reads "free/total". For example, a free-space value and the capacity stored in
        // initData are both passed through FileSizeFormatter and joined with a slash.
        long freeSpace = Long.parseLong(CameraManager.getInstance().getSetting(CmdsCamera.getCmd_disk_free_space()));
        String rest = FileSizeFormatter.format(freeSpace);
        String all = FileSizeFormatter.format(diskCapacity);
        sdCardInfoView.setText((rest + "/" + all));

        updateResolutionText();
        updateShotCount();
    }

    public boolean keepAlive() {
        return true;
    }

    @Override
    protected void onNetworkLost() {
        super.onNetworkLost();
        // The tip is skipped when the fragment is detached or not in the resumed state.
        if (getContext() != null && resumed) {
            showTip(R.string.net_error);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Compares the current SSID with the one stored in initData and shows the network tip if
        // they differ.
        if (!initialSsid.equals(netControl.getSsid())) {
            showTip(R.string.net_error);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The camera is told to return to movie mode, the sound pool is freed, and the listener is
        // cleared, so no later callbacks reach this fragment.
        SpSdk.getInstance().setCameraMode(Protocol.WIFI_APP_MODE_CMD.WIFI_APP_MODE_MOVIE, new RecordModeListener(this));
        soundPool.release();
        CameraManager.getInstance().clearListener();
    }

    @Override
    public void onSensorStatus(F4SensorStatus.Status status) {
        // The status passed in is not used. checkSensorStatus reads the current status from
        // CameraManager and repaints all four lenses.
        if (getActivity() != null && isAdded()) {
            checkSensorStatus();
        }
    }

    @Override
    public void onBatteryLevel(int batteryLevel) {
        // Same range rule as refreshDeviceStatus: only 1 to 100 is shown as a percentage.
        if (getActivity() != null && isAdded()) {
            if (batteryLevel > 0 && batteryLevel <= 100) {
                batteryView.setText(batteryLevel + "%");
            } else {
                batteryView.setText(R.string.charging);
            }
        }
    }

    @Override
    public void onFreeSpace(long freeSpace) {
        if (getActivity() != null && isAdded()) {
            String rest = FileSizeFormatter.format(freeSpace);
            String all = FileSizeFormatter.format(diskCapacity);
            sdCardInfoView.setText((rest + "/" + all));
        }
    }

    @Override
    protected void showErrorMessage(String msg) {
        super.showErrorMessage(msg);
    }

    @Override
    void takePhoto() {
        // The beep plays at full volume on both channels, with priority 0, no loop and normal
        // rate. It plays before the capture is sent.
        if (checkSensorStatus()) {
            soundPool.play(beepSoundId, 1, 1, 0, 0, 1);
            SpSdk.getInstance().capture(new CaptureDoneListener(this));
        } else {
            // On failure the user sees this dialog as well as the toast from checkSensorStatus.
            // The button is re-enabled so another attempt is possible.
            showErrorMessage(getResources().getString(R.string.tipErrorSensor));
            takePhotoButton.setEnabled(true);
        }
    }

    public void requestFreeSpace() {
        // The result arrives later through DiskSpaceListener, not as a return value.
        SpSdk.getInstance().getCameraFreeSpace(new DiskSpaceListener(this));
    }

    public boolean checkSensorStatus() {
        F4SensorStatus.Status status = CameraManager.getInstance().getSensorStatus();
        // The method returns true only for ALL_OK. Each error status paints every lens red or
        // green and then falls through to the toast and returns false. For example, ERROR_AC
        // paints A and C red and B and D green. A null status, or one not listed, repaints nothing
        // and goes straight to the toast.
        if (status != null) {
            switch (status) {
                case ALL_OK:
                    setLensReady(CameraLens.A);
                    setLensReady(CameraLens.B);
                    setLensReady(CameraLens.C);
                    setLensReady(CameraLens.D);
                    return true;
                case ERROR_A: {
                    setLensError(CameraLens.A);

                    setLensReady(CameraLens.B);
                    setLensReady(CameraLens.C);
                    setLensReady(CameraLens.D);
                    break;
                }
                case ERROR_AB: {
                    setLensError(CameraLens.A);
                    setLensError(CameraLens.B);

                    setLensReady(CameraLens.C);
                    setLensReady(CameraLens.D);
                    break;
                }
                case ERROR_AC:
                    setLensError(CameraLens.A);
                    setLensReady(CameraLens.B);
                    setLensError(CameraLens.C);

                    setLensReady(CameraLens.D);
                    break;
                case ERROR_AD:
                    setLensError(CameraLens.A);
                    setLensReady(CameraLens.B);
                    setLensReady(CameraLens.C);
                    setLensError(CameraLens.D);
                    break;
                case ERROR_ABC:
                    setLensError(CameraLens.A);
                    setLensError(CameraLens.B);
                    setLensError(CameraLens.C);

                    setLensReady(CameraLens.D);
                    break;
                case ERROR_ABD:
                    setLensError(CameraLens.A);
                    setLensError(CameraLens.B);
                    setLensReady(CameraLens.C);
                    setLensError(CameraLens.D);
                    break;
                case ERROR_ACD:
                    setLensError(CameraLens.A);
                    setLensReady(CameraLens.B);
                    setLensError(CameraLens.C);
                    setLensError(CameraLens.D);
                    break;
                case ERROR_ABCD:
                    setLensError(CameraLens.A);
                    setLensError(CameraLens.B);
                    setLensError(CameraLens.C);
                    setLensError(CameraLens.D);
                    break;
                case ERROR_B:
                    setLensReady(CameraLens.A);
                    setLensError(CameraLens.B);
                    setLensReady(CameraLens.C);
                    setLensReady(CameraLens.D);
                    break;
                case ERROR_BC:
                    setLensReady(CameraLens.A);
                    setLensError(CameraLens.B);
                    setLensError(CameraLens.C);
                    setLensReady(CameraLens.D);
                    break;
                case ERROR_BD:
                    setLensReady(CameraLens.A);
                    setLensError(CameraLens.B);
                    setLensReady(CameraLens.C);
                    setLensError(CameraLens.D);
                    break;
                case ERROR_BCD:
                    setLensReady(CameraLens.A);
                    setLensError(CameraLens.B);
                    setLensError(CameraLens.C);
                    setLensError(CameraLens.D);
                    break;
                case ERROR_C:
                    setLensReady(CameraLens.A);
                    setLensReady(CameraLens.B);
                    setLensError(CameraLens.C);
                    setLensReady(CameraLens.D);
                    break;
                case ERROR_CD:
                    setLensReady(CameraLens.A);
                    setLensReady(CameraLens.B);
                    setLensError(CameraLens.C);
                    setLensError(CameraLens.D);
                    break;
                case ERROR_D:
                    setLensReady(CameraLens.A);
                    setLensReady(CameraLens.B);
                    setLensReady(CameraLens.C);
                    setLensError(CameraLens.D);
                    break;
            }
        }

        // Reached for every status except ALL_OK.
        showToast(R.string.tipPleaseOpenRecording);

        return false;
    }

    public void updateResolutionText() {

        String photoResolution = CameraManager.getInstance().getSetting(CmdsCamera.getCmd_capturesize());

        int res = Integer.parseInt(photoResolution);

        // values above the known range fall back to the first entry
        if(res > 2){
            res = 0;
        }

        // The index must fall within the photo-size string array. A negative number throws an
        // exception here.
        String resolutionText = App.getContext().getResources().getStringArray(R.array.camerasetting_photosize_array)[res];

        if (!"".equals(resolutionText)) {
            // Keeps the text before the last space. A non-empty entry with no space makes
            // lastIndexOf return -1, and substring then throws an exception.
            resolutionView.setText(resolutionText.substring(0, resolutionText.lastIndexOf(" ")));
        }
    }

    public void updateShotCount() {
        // Stores the count from the camera and shows it. The count is not changed locally when a
        // photo is taken.
        shotCount = Integer.parseInt(CameraManager.getInstance().getSetting(CmdsCamera.GET_PICURE_COUNT));
        countView.setText(String.valueOf(shotCount));
    }

}
