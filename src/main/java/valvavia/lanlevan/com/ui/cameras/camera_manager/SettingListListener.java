/*
 * Processes the full settings list fetched by connect. Every entry is written to the preference
 * store as text under its key, and some values trigger follow-up commands. A movie or photo size
 * index above 2 is reset to the first option with an extra counted request, and photo mode
 * triggers an uncounted switch to movie mode. This listener's own onRequestFinished comes last,
 * after any follow-up increments, so the count cannot reach zero before those requests are added.
 */
package valvavia.lanlevan.com.ui.cameras.camera_manager;

import com.lanlevan.sp.SpResponseListener;
import com.lanlevan.sp.SpSdk;
import com.lanlevan.sp.hardware.camera.cmd.CmdsCamera;
import com.lanlevan.sp.m.Protocol;
import com.lanlevan.sp.m.entity.SettingListEntiy;

import valvavia.lanlevan.com.ui.cameras.takePhoto.FragmentTakePhoto;

import java.util.Map;
import java.util.Set;

class SettingListListener extends SpResponseListener<SettingListEntiy> {

    final CameraManager manager;

    SettingListListener(CameraManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSuccess(int cmd, int status, SettingListEntiy settings) {
        handleSettings(cmd, status, settings);
    }

    @Override
    public void onError(int cmd, int status) {
        manager.onRequestFinished();
    }

    public void handleSettings(int cmd, int status, SettingListEntiy settings) {
        Set<Map.Entry<Integer, Integer>> entrySet = settings.getSettingState().entrySet();
        // When no command set exists for the connected camera, nothing is stored, but the pending
        // count is still decremented.
        if (SpSdk.getInstance().getCameraCmds(SpSdk.getInstance().getConnectedCamera()) != null) {
            // Store every setting; sizes above index 2 are reset to the first option
            for (Map.Entry<Integer, Integer> e : entrySet) {
                int key = e.getKey();
                int value = e.getValue();
                manager.putIntSetting(key, value);
                if (key == CmdsCamera.getCmd_movie_rec_size() && value > 2) {
                    // The count goes up before sending, so the final onRequestFinished cannot
                    // reach zero while this reset is outstanding; MovieRecordSizeListener
                    // decrements it. Example: value 3 first stores "3", then a reset is sent.
                    manager.pendingCount++; SpSdk.getInstance().setMovieRecordSize(
                    Protocol.WIFI_APP_MOVIE_RECORD_SIZE.values()[0],
                    new MovieRecordSizeListener(this));
                } else if (key == CmdsCamera.getCmd_capturesize() && value > 2) {
                    // Same counting as the movie reset; CaptureSizeListener performs the matching
                    // decrement.
                    manager.pendingCount++; SpSdk.getInstance().setCaptureSize(
                        Protocol.WIFI_APP_PHOTO_SIZE.values()[0],
                        new CaptureSizeListener(this));
                } else if (key == CmdsCamera.CMD_GET_CAMERA_MODE) {
                    // This switch is not counted in pendingCount; CameraModeListener stores the
                    // record mode once it succeeds.
                    if (value == FragmentTakePhoto.CaptureMode.PIC.ordinal()) {
                        // Switch the camera from photo mode to movie mode
                        SpSdk.getInstance().setCameraMode(
                                Protocol.WIFI_APP_MODE_CMD.WIFI_APP_MODE_MOVIE,
                                new CameraModeListener(this));
                    }
                }
            }
        }
        // This releases the single count that connect added for the settings request.
        manager.onRequestFinished();
    }
}
