/*
 * Exposes camera control as one singleton facade. init stores the application context, creates the
 * instance, hands the application to FileClient and obtains the shared SpTaskQueue, and setCamera
 * then picks the device. Almost every request method asks CameraManager for the current camera's
 * command table through getCmds, wraps that command id in a RequestParams, optionally adds a "par"
 * or "str" column, and hands it with the caller's listener to the queue, so results arrive through
 * SpResponseListener rather than as return values. A handful of requests use fixed CmdsCamera ids
 * instead, and connection checks go through CameraConnectManager for Novatek-protocol cameras.
 * init must run before getInstance, and setCamera must run before any command method.
 */
package com.lanlevan.sp;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.lanlevan.ambarella.FileClient;
import com.lanlevan.sp.hardware.ICamera;
import com.lanlevan.sp.hardware.camera.Twins360_ACamera;
import com.lanlevan.sp.hardware.camera.cmd.CmdsCamera;
import com.lanlevan.sp.m.Protocol;
import com.lanlevan.sp.m.entity.BaseEntiy;
import com.lanlevan.sp.m.entity.CaptureEntiy;
import com.lanlevan.sp.m.entity.IntValueEntiy;
import com.lanlevan.sp.m.entity.SPFile;
import com.lanlevan.sp.m.entity.SettingListEntiy;
import com.lanlevan.sp.m.entity.StringValueEntity;
import com.lanlevan.sp.m.entity.WiFiInfo;
import com.evbelio.sdk.R;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SpSdk {
    /**
     * Singleton set only by init; getInstance returns it as is, so it stays null until init runs
     * and is replaced by every later init call.
     */
    private static SpSdk mSpSdk;
    /**
     * Queue shared by every request method, each of which passes its RequestParams here, so it
     * must be set by init before any command is sent.
     */
    private static SpTaskQueue mspTaskQueue;
    /**
     * Held weakly so the SDK does not pin the context; getErrorCodeMsg reads string resources
     * through it.
     */
    private static WeakReference<Context> contextWeakReference;
    /**
     * Device chosen by setCamera; getCmds derives the command table from it on every call, and
     * exitCamera clears it.
     */
    private ICamera curCamera;

    /**
     * Column keys for a request: par carries numeric or 1/0 settings, str carries text such as a
     * date, SSID, passphrase or file path.
     */
    private final static String COLUMN_PAR = "par";
    private final static String COLUMN_STR = "str";

    private static final String TAG = SpSdk.class.getSimpleName();

    /**
     * Sets all static state in one go; a second call builds a fresh SpSdk, so a camera set on the
     * earlier instance is not carried over to what getInstance returns next.
     */
    public static void init(Application application) {
        contextWeakReference = new WeakReference<Context>(application);
        mSpSdk = new SpSdk();
        FileClient.getInstance().setApplication(application);
        mspTaskQueue = SpTaskQueue.getInstance(application);
    }

    /**
     * Does not create the instance: when init has not run, the NullPointerException is thrown and
     * caught at once, so only a stack trace is printed and null is returned to the caller.
     */
    public static synchronized SpSdk getInstance() {
        if (mSpSdk == null) {
            try {
                throw new NullPointerException("before this method,you should call the init method to init SpTaskQueue in your application");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return mSpSdk;
    }

    /**
     * Returns the static singleton rather than this, which is the same object whenever the SDK was
     * reached through getInstance, so calls can be chained.
     */
    public SpSdk setCamera(ICamera camera) {
        this.curCamera = camera;
        return mSpSdk;

    }

    /**
     * Looked up fresh on each request, so switching cameras with setCamera changes the command ids
     * of the very next request without any other reset.
     */
    private CmdsCamera getCmds() {
        return CameraManager.getCameraCmds(curCamera);
    }

    /**
     * Check camera connection status
     */

    public SpSdk checkCameraConnectState(ICamera camera, ICheckCameraConnectStateListener checkCameraConnectStateListener) {
        // Three outcomes: a Novatek-protocol camera gets a single check through
        // CameraConnectManager; a camera whose device index equals that of the Twins360_A
        // singleton is reported connected at once with an empty message; any other camera leaves
        // the listener uncalled.
        Log.d(TAG, "checkCameraConnectState()-->" + camera.getName());
        if (CameraManager.usedNovatekProtocol(camera)) {
            CameraConnectManager.getInstance().checkConnectOnce(camera, checkCameraConnectStateListener);
        } else if (camera.getDeviceIndex() == Twins360_ACamera.get().getDeviceIndex()) {
            checkCameraConnectStateListener.connectCameraSuccess(Twins360_ACamera.get(), "");
        }
        return this;
    }

    /**
     * Returns whatever setCamera last stored; it does not test the link, so a non-null result only
     * means a camera was selected.
     */
    public ICamera getConnectedCamera() {
        return curCamera;
    }

    public void exitCamera() {
        curCamera = null;
    }


    /**
     * The looked-up camera is not stored, so setCamera is still needed to make it current.
     */
    public ICamera isCameraDeviceBySSID(String ssid) {
        return CameraManager.isCameraDeviceBySSID(ssid);
    }

    public ICamera getCameraByIndex(int index) {
        return CameraManager.getCameraByIndex(index);
    }

    public boolean usedNovatekProtocol(ICamera camera) {
        return CameraManager.usedNovatekProtocol(camera);
    }

    public CmdsCamera getCameraCmds(ICamera camera) {
        return CameraManager.getCameraCmds(camera);
    }

    /**
     * Works only on the given string through CameraManager, unlike the listener overload further
     * down, which queries the device.
     */
    public String getCameraFwVersion(String firmVersion) {
        return CameraManager.getCameraFwVersion(firmVersion);
    }


    /**
     * Fills the error_camera_response format with two arguments, the message SdkErrorConstans maps
     * for the code and then the code itself; the context is read through the weak reference, so
     * init must have run.
     */
    public String getErrorCodeMsg(int errCode) {
        return String.format(contextWeakReference.get().getString(R.string.error_camera_response), SdkErrorConstans.getErrorCodeMsg(errCode), errCode);
    }

    /**
     * Only applies to cameras using the Novatek protocol
     */
    public SpSdk sendHeartbeat(ICheckCameraConnectStateListener checkCameraConnectStateListener) {
        // Unlike checkCameraConnectState, this uses the current camera and calls checkConnectAll;
        // for a non-Novatek camera nothing happens and the listener is never called.
        if (CameraManager.usedNovatekProtocol(curCamera)) //发送心跳维持与Novatek相机的连接
            CameraConnectManager.getInstance().checkConnectAll(curCamera, checkCameraConnectStateListener);
        return this;
    }

    /**
     * Mirrors sendHeartbeat: whether stopCheck runs depends on the camera that is current at the
     * time of this call, not on the one the heartbeat was started for.
     */
    public SpSdk stopHeartbeat() {
        if (CameraManager.usedNovatekProtocol(curCamera))  //仅仅针对Novatek相机有效
            CameraConnectManager.getInstance().stopCheck();
        return this;
    }


    /**
     * Sends only the phone's current date; the time goes out in a separate request through
     * initSpCameraTime.
     */
    public void initSpCameraData(SpResponseListener<BaseEntiy> responseListener) {
        SpTaskQueue.RequestParams setDateParams = new SpTaskQueue.RequestParams(getCmds().getCmd_set_date());
        // Locale.US keeps the digits ASCII whatever the phone's locale is; the pattern gives a
        // zero-padded year-month-day string joined by hyphens.
        setDateParams.column(COLUMN_STR, new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(System.currentTimeMillis())));
        mspTaskQueue.execute(setDateParams, responseListener);
    }

    public void initSpCameraTime(SpResponseListener<BaseEntiy> responseListener) {
        SpTaskQueue.RequestParams setTimeParams = new SpTaskQueue.RequestParams(getCmds().getCmd_set_time());
        // HH is the 24-hour clock, so 9:05:03 in the evening is sent as 21:05:03.
        setTimeParams.column(COLUMN_STR, new SimpleDateFormat("HH:mm:ss", Locale.US).format(new Date(System.currentTimeMillis())));
        mspTaskQueue.execute(setTimeParams, responseListener);
    }

    /**
     * No column is added; only the capture command id is queued, and the reply is delivered to a
     * listener typed for CaptureEntiy.
     */
    public void capture(SpResponseListener<CaptureEntiy> responseListener) {
        SpTaskQueue.RequestParams captureParams = new SpTaskQueue.RequestParams(getCmds().getCmd_capture());
        mspTaskQueue.execute(captureParams, responseListener);
    }

    public void burstCapture(boolean isbulst, SpResponseListener<BaseEntiy> responseListener) {
        SpTaskQueue.RequestParams bulstParams = new SpTaskQueue.RequestParams(getCmds().getCmd_burst_capture());
        // Booleans are sent as the strings 1 and 0, the same encoding used by every boolean setter
        // in this class.
        bulstParams.column(COLUMN_PAR, isbulst ? "1" : "0");
        mspTaskQueue.execute(bulstParams, responseListener);
    }

    public void setCaptureSize(Protocol.WIFI_APP_PHOTO_SIZE photoSize, SpResponseListener<BaseEntiy> responseListener) {
        int cmd = getCmds().getCmd_capturesize();

        SpTaskQueue.RequestParams captureSizeParams = new SpTaskQueue.RequestParams(cmd);
        // Enum settings are sent as their ordinal, so the wire value depends on declaration order
        // in Protocol: the third constant goes out as 2, and reordering or inserting constants
        // changes what the camera receives.
        captureSizeParams.column(COLUMN_PAR, photoSize.ordinal());
        mspTaskQueue.execute(captureSizeParams, responseListener);
    }

    /**
     * A pure query: no column is added, and the count arrives as an IntValueEntiy.
     */
    public void getFreePicNum(SpResponseListener<IntValueEntiy> responseListener) {
        SpTaskQueue.RequestParams freePicParams = new SpTaskQueue.RequestParams(getCmds().getCmd_free_pic_num());
        mspTaskQueue.execute(freePicParams, responseListener);

    }

    /**
     * The same liveview command id is used to turn it on and off; only par, 1 or 0, differs
     * between the two.
     */
    public void toggleMovieLiveView(boolean islive, SpResponseListener<BaseEntiy> responseListener) {
        SpTaskQueue.RequestParams liveviewParams = new SpTaskQueue.RequestParams(getCmds().getCmd_movie_liveview_start());
        liveviewParams.column(COLUMN_PAR, islive ? "1" : "0");
        mspTaskQueue.execute(liveviewParams, responseListener);
    }

    public void toggleMovieRecord(boolean isRec, SpResponseListener<BaseEntiy> responseListener) {
        SpTaskQueue.RequestParams recordParams = new SpTaskQueue.RequestParams(getCmds().getCmd_record());
        recordParams.column(COLUMN_PAR, isRec ? "1" : "0");
        mspTaskQueue.execute(recordParams, responseListener);
    }

    public void getScreenShot(SpResponseListener<BaseEntiy> responseListener) {
        SpTaskQueue.RequestParams screenShotParams = new SpTaskQueue.RequestParams(getCmds().getCmd_screenShot());
        mspTaskQueue.execute(screenShotParams, responseListener);
    }

    /**
     * No listener is passed to execute, so the caller gets no result or error for this request.
     */
    public void reConnectCamera() {
        SpTaskQueue.RequestParams reConnectParams = new SpTaskQueue.RequestParams(getCmds().getCmd_reconnect_wifi());
        mspTaskQueue.execute(reConnectParams, null);
    }

    /**
     * A pure query like getFreePicNum; the recording time is delivered as an IntValueEntiy.
     */
    public void getMovieRecordingTime(SpResponseListener<IntValueEntiy> responseListener) {
        SpTaskQueue.RequestParams getVideoTimeParams = new SpTaskQueue.RequestParams(getCmds().getCmd_movie_recording_time());
        mspTaskQueue.execute(getVideoTimeParams, responseListener);
    }

    /**
     * Builds the URL locally without queuing anything; for filepath /DCIM/A.JPG the result is
     * httpRoot() followed by /NOVETEK/DCIM/A.JPG?custom=1&cmd=4002, so filepath needs its leading
     * slash and is not URL-encoded here.
     */
    public String getThumbnailUrl(String filepath) {
        return CmdsCamera.httpRoot() + "/NOVETEK" + filepath + "?custom=1&cmd=4002";
    }

    public void setMovieRecordSize(Protocol.WIFI_APP_MOVIE_RECORD_SIZE movieRecordSize, SpResponseListener<BaseEntiy> responseListener) {
        int cmd = getCmds().getCmd_movie_rec_size();
        SpTaskQueue.RequestParams movieRecordParams = new SpTaskQueue.RequestParams(cmd);
        movieRecordParams.column(COLUMN_PAR, movieRecordSize.ordinal());
        mspTaskQueue.execute(movieRecordParams, responseListener);
    }

    /**
     * The TVFORMAT_SETTING ordinal is the par value, following the same declaration-order rule as
     * the other enum setters.
     */
    public void setTvformatSetting(Protocol.TVFORMAT_SETTING tvFormatSetting, SpResponseListener<BaseEntiy> responseListener) {
        SpTaskQueue.RequestParams tvFormatParams = new SpTaskQueue.RequestParams(getCmds().getCmd_tvformat());
        tvFormatParams.column(COLUMN_PAR, tvFormatSetting.ordinal());
        mspTaskQueue.execute(tvFormatParams, responseListener);
    }

    public void toggleMovieCyclicRecord(Protocol.WIFI_APP_MOVIE_CYCLICREC cyclicrec, SpResponseListener<BaseEntiy> responseListener) {
        SpTaskQueue.RequestParams cyclicRecParams = new SpTaskQueue.RequestParams(getCmds().getCmd_cyclic_rec());
        cyclicRecParams.column(COLUMN_PAR, cyclicrec.ordinal());
        mspTaskQueue.execute(cyclicRecParams, responseListener);
    }

    /**
     * The command id is read into a local first, but the request is otherwise built like the other
     * toggles.
     */
    public void toggleMovieHDR(boolean isHDR, SpResponseListener<BaseEntiy> responseListener) {
        int cmd = getCmds().getCmd_movie_hdr();
        SpTaskQueue.RequestParams hdrParams = new SpTaskQueue.RequestParams(cmd);
        hdrParams.column(COLUMN_PAR, isHDR ? "1" : "0");
        mspTaskQueue.execute(hdrParams, responseListener);
    }

    public void setMovieEv(Protocol.WIFI_APP_EXPOSURE movie_ev, SpResponseListener<BaseEntiy> responseListener) {
        int cmd = getCmds().getCmd_movie_ev();
        SpTaskQueue.RequestParams movieEvParams = new SpTaskQueue.RequestParams(cmd);
        // Unlike most enum setters, the ordinal is turned into a string before being added, so the
        // first constant goes out as "0".
        movieEvParams.column(COLUMN_PAR, movie_ev.ordinal() + "");
        mspTaskQueue.execute(movieEvParams, responseListener);
    }

    public void toggleMovieMotionDetection(boolean isMotionDet, SpResponseListener<BaseEntiy> responseListener) {
        SpTaskQueue.RequestParams movieMotionParams = new SpTaskQueue.RequestParams(getCmds().getCmd_motion_det());
        movieMotionParams.column(COLUMN_PAR, isMotionDet ? "1" : "0");
        mspTaskQueue.execute(movieMotionParams, responseListener);
    }

    public void toggleMovieAudio(boolean isAudio, SpResponseListener<BaseEntiy> responseListener) {
        int cmd = getCmds().getCmd_movie_audio();
        SpTaskQueue.RequestParams movieAudioParams = new SpTaskQueue.RequestParams(cmd);
        movieAudioParams.column(COLUMN_PAR, isAudio ? "1" : "0");
        mspTaskQueue.execute(movieAudioParams, responseListener);
    }

    public void setMovieDateInPrint(boolean isDateInPrint, SpResponseListener<BaseEntiy> responseListener) {
        SpTaskQueue.RequestParams dateInPrintParams = new SpTaskQueue.RequestParams(getCmds().getCmd_dateimprint());
        dateInPrintParams.column(COLUMN_PAR, isDateInPrint ? "1" : "0");
        mspTaskQueue.execute(dateInPrintParams, responseListener);
    }

    /**
     * Query only; the maximum record time comes back as an IntValueEntiy.
     */
    public void getMovieMaxRecordTime(SpResponseListener<IntValueEntiy> responseListener) {
        SpTaskQueue.RequestParams getMaxRecordTimeParams = new SpTaskQueue.RequestParams(getCmds().getCmd_max_record_time());
        mspTaskQueue.execute(getMaxRecordTimeParams, responseListener);
    }

    /**
     * Takes the same enum type as setMovieRecordSize, so live view and record size share one set
     * of ordinal values but go out under different command ids.
     */
    public void setMovieLiveViewSize(Protocol.WIFI_APP_MOVIE_RECORD_SIZE movieRecordSize, SpResponseListener<BaseEntiy> responseListener) {
        SpTaskQueue.RequestParams movieLiveViewsize = new SpTaskQueue.RequestParams(getCmds().getCmd_movie_liveview_size());
        movieLiveViewsize.column(COLUMN_PAR, movieRecordSize.ordinal());
        mspTaskQueue.execute(movieLiveViewsize, responseListener);
    }

    public void setMovieGsensor(Protocol.WIFI_APP_GSENSOR movie_gsensor, SpResponseListener<BaseEntiy> responseListener) {
        SpTaskQueue.RequestParams movieGsensorParams = new SpTaskQueue.RequestParams(getCmds().getCmd_movie_gsensor_sens());
        movieGsensorParams.column(COLUMN_PAR, movie_gsensor.ordinal());
        mspTaskQueue.execute(movieGsensorParams, responseListener);
    }

    /**
     * The bitrate is passed through unchanged as a decimal string, so 8000000 becomes "8000000";
     * no range check is made here.
     */
    public void setMovieRecordBitrate(int bitrate, SpResponseListener<BaseEntiy> responseListener) {
        int cmd = getCmds().getCmd_movie_rec_bitrate();
        SpTaskQueue.RequestParams movieBitRateParams = new SpTaskQueue.RequestParams(cmd);
        movieBitRateParams.column(COLUMN_PAR, bitrate + "");
        mspTaskQueue.execute(movieBitRateParams, responseListener);
    }

    public void setMovieLiveViewBitrate(int bitrate, SpResponseListener<BaseEntiy> responseListener) {
        SpTaskQueue.RequestParams movieLiveViewBitrateParams = new SpTaskQueue.RequestParams(getCmds().getCmd_movie_liveview_bitrate());
        movieLiveViewBitrateParams.column(COLUMN_PAR, bitrate + "");
        mspTaskQueue.execute(movieLiveViewBitrateParams, responseListener);
    }

    /**
     * The mode enum's ordinal is the par value; getCameraMode reads the mode back through a
     * different command id and returns an IntValueEntiy.
     */
    public void setCameraMode(Protocol.WIFI_APP_MODE_CMD wifi_app_mode_cmd, SpResponseListener<BaseEntiy> responseListener) {
        SpTaskQueue.RequestParams cameraModeParams = new SpTaskQueue.RequestParams(getCmds().getCmd_modechange());
        cameraModeParams.column(COLUMN_PAR, wifi_app_mode_cmd.ordinal());
        mspTaskQueue.execute(cameraModeParams, responseListener);
    }

    /**
     * Same pattern as setCameraMode but with the light-mode enum and its own command id.
     */
    public void setCameraLightMode(Protocol.WIFI_APP_CAMERA_LIGHT_MODE_CMD cameraLightMode, SpResponseListener<BaseEntiy> responseListener) {
        SpTaskQueue.RequestParams cameraLightModeParams = new SpTaskQueue.RequestParams(getCmds().getCmd_mode_light_change());
        cameraLightModeParams.column(COLUMN_PAR, cameraLightMode.ordinal());
        mspTaskQueue.execute(cameraLightModeParams, responseListener);
    }

    public void getCameraMode(SpResponseListener<IntValueEntiy> responseListener) {
        SpTaskQueue.RequestParams cameraModeParams = new SpTaskQueue.RequestParams(getCmds().getCMD_comera_mode());
        mspTaskQueue.execute(cameraModeParams, responseListener);
    }

    /**
     * The passphrase goes out as given in the str column; no length, character or null check
     * happens here.
     */
    public void setPassword(String psw, SpResponseListener<BaseEntiy> responseListener) {
        SpTaskQueue.RequestParams setPswParams = new SpTaskQueue.RequestParams(getCmds().getCmd_set_passphrase());
        setPswParams.column(COLUMN_STR, psw);
        mspTaskQueue.execute(setPswParams, responseListener);
    }

    /**
     * Same shape as setPassword, using the SSID command; the value is not checked here either.
     */
    public void setSSID(String ssid, SpResponseListener<BaseEntiy> responseListener) {
        SpTaskQueue.RequestParams setSSIDParams = new SpTaskQueue.RequestParams(getCmds().getCmd_set_ssid());
        setSSIDParams.column(COLUMN_STR, ssid);
        mspTaskQueue.execute(setSSIDParams, responseListener);
    }

    public void setCameraWB(Protocol.WIFI_APP_WB wifi_app_wb, SpResponseListener<BaseEntiy> responseListener) {
        int cmd = getCmds().getCmd_capture_wb();
        SpTaskQueue.RequestParams cameraWBParams = new SpTaskQueue.RequestParams(cmd);
        cameraWBParams.column(COLUMN_PAR, wifi_app_wb.ordinal());
        mspTaskQueue.execute(cameraWBParams, responseListener);
    }

    public void setCameraISO(Protocol.WIFI_APP_ISO wifi_app_iso, SpResponseListener<BaseEntiy> responseListener) {
        int cmd = getCmds().getCmd_capture_iso();
        SpTaskQueue.RequestParams cameraIsoParams = new SpTaskQueue.RequestParams(cmd);
        cameraIsoParams.column(COLUMN_PAR, wifi_app_iso.ordinal());
        mspTaskQueue.execute(cameraIsoParams, responseListener);
    }

    public void setCameraOnDefMode(Protocol.WIFI_APP_DEF_MODE wifi_app_def_mode, SpResponseListener<BaseEntiy> responseListener) {
        SpTaskQueue.RequestParams cameraDefModeParams = new SpTaskQueue.RequestParams(getCmds().getCmd_set_def_mode());
        cameraDefModeParams.column(COLUMN_PAR, wifi_app_def_mode.ordinal());
        mspTaskQueue.execute(cameraDefModeParams, responseListener);
    }

    /**
     * Another boolean sent as 1 or 0 in par.
     */
    public void setCameraWarningTone(boolean isTone, SpResponseListener<BaseEntiy> responseListener) {
        SpTaskQueue.RequestParams cameraWarningToneParams = new SpTaskQueue.RequestParams(getCmds().getCmd_set_warning());
        cameraWarningToneParams.column(COLUMN_PAR, isTone ? "1" : "0");
        mspTaskQueue.execute(cameraWarningToneParams, responseListener);
    }

    /**
     * Query only; the configuration comes back as a string inside a StringValueEntity.
     */
    public void getCameraConfig(SpResponseListener<StringValueEntity> responseListener) {
        SpTaskQueue.RequestParams getConfigParams = new SpTaskQueue.RequestParams(getCmds().getCmd_get_config());
        mspTaskQueue.execute(getConfigParams, responseListener);
    }

    /**
     * Carries no value of its own; only the command id from getCmd_save_menuinfo is queued.
     */
    public void saveSettingStates(SpResponseListener<BaseEntiy> responseListener) {
        SpTaskQueue.RequestParams cmd_save_menuinfo = new SpTaskQueue.RequestParams(getCmds().getCmd_save_menuinfo());
        mspTaskQueue.execute(cmd_save_menuinfo, responseListener);
    }

    /**
     * The POWEROFF_SETTING ordinal is sent through the camera-specific command, whereas
     * poweroffImmediately uses the fixed POWER_OFF_IMMEDIATELY id with par 0 regardless of the
     * current camera.
     */
    public void powerOf(Protocol.POWEROFF_SETTING poweroff_setting, SpResponseListener<BaseEntiy> responseListener) {
        int cmd = getCmds().getCmd_poweroff();
        SpTaskQueue.RequestParams powerOffParams = new SpTaskQueue.RequestParams(cmd);
        powerOffParams.column(COLUMN_PAR, poweroff_setting.ordinal());
        mspTaskQueue.execute(powerOffParams, responseListener);
    }

    public void poweroffImmediately(SpResponseListener<BaseEntiy> responseListener) {
        SpTaskQueue.RequestParams powerOffParams = new SpTaskQueue.RequestParams(CmdsCamera.POWER_OFF_IMMEDIATELY);
        powerOffParams.column(COLUMN_PAR, 0);
        mspTaskQueue.execute(powerOffParams, responseListener);
    }

    /**
     * par is 1 when isSDcard is true and 0 otherwise; the same command id is used for both values.
     */
    public void formatSDCard(boolean isSDcard, SpResponseListener<BaseEntiy> responseListener) {
        int cmd = getCmds().getCmd_format();
        SpTaskQueue.RequestParams formatParams = new SpTaskQueue.RequestParams(cmd);
        formatParams.column(COLUMN_PAR, isSDcard ? "1" : "0");
        mspTaskQueue.execute(formatParams, responseListener);
    }

    public void resetCameraSystem(SpResponseListener<BaseEntiy> responseListener) {
        int cmd = getCmds().getCmd_sysreset();
        SpTaskQueue.RequestParams resetParams = new SpTaskQueue.RequestParams(cmd);
        mspTaskQueue.execute(resetParams, responseListener);
    }

    /**
     * Query only; the reply is delivered as a WiFiInfo entity.
     */
    public void getSpCameraWifiInfi(SpResponseListener<WiFiInfo> reponseListener) {
        SpTaskQueue.RequestParams getWifiInfoParams = new SpTaskQueue.RequestParams(getCmds().getCmd_get_wifiinfo());
        mspTaskQueue.execute(getWifiInfoParams, reponseListener);
    }

    /**
     * Query only; the card state arrives as an IntValueEntiy.
     */
    public void getSDCardState(SpResponseListener<IntValueEntiy> responseListener) {
        int cmd = getCmds().getCmd_sdcard_state();
        SpTaskQueue.RequestParams getSDCardParams = new SpTaskQueue.RequestParams(cmd);
        mspTaskQueue.execute(getSDCardParams, responseListener);
    }

    /**
     * The device-side counterpart of getCameraFwVersion(String): it queries the camera and
     * delivers the version through a StringValueEntity.
     */
    public void getCameraFwVersion(SpResponseListener<StringValueEntity> responseListener) {
        int cmd = getCmds().getCmd_fw_version();
        SpTaskQueue.RequestParams getPamFWVersionParams = new SpTaskQueue.RequestParams(cmd);
        mspTaskQueue.execute(getPamFWVersionParams, responseListener);
    }

    /**
     * Fetches the status of all settings in one request, delivered as a SettingListEntiy.
     */
    public void getAllAettingState(SpResponseListener<SettingListEntiy> responseListener) {
        SpTaskQueue.RequestParams getAllAettingStateParams = new SpTaskQueue.RequestParams(getCmds().getCmd_query_cur_status());
        mspTaskQueue.execute(getAllAettingStateParams, responseListener);
    }

    public void getBatteryState(SpResponseListener<IntValueEntiy> reponseListener) {
        SpTaskQueue.RequestParams getBatteryParams = new SpTaskQueue.RequestParams(getCmds().getCmd_get_battery());
        mspTaskQueue.execute(getBatteryParams, reponseListener);
    }

    /**
     * The listener is typed for SPFile, so the file list arrives as that single entity rather than
     * a plain list.
     */
    public void getSPCameraFileList(SpResponseListener<SPFile> responseListener) {
        SpTaskQueue.RequestParams getFilelistParams = new SpTaskQueue.RequestParams(getCmds().getCmd_filelist());
        mspTaskQueue.execute(getFilelistParams, responseListener);
    }

    public void getCameraFreeSpace(SpResponseListener<IntValueEntiy> responseListener) {
        int cmd = getCmds().getCmd_disk_free_space();
        SpTaskQueue.RequestParams freeSpaceParams = new SpTaskQueue.RequestParams(cmd);
        mspTaskQueue.execute(freeSpaceParams, responseListener);
    }

    /**
     * The path is sent unchanged in the str column, with no check for empty or null values.
     */
    public void delFile(String filepath, SpResponseListener<BaseEntiy> responseListener) {
        SpTaskQueue.RequestParams delFileParams = new SpTaskQueue.RequestParams(getCmds().getCmd_delete_one());
        delFileParams.column(COLUMN_STR, filepath);
        mspTaskQueue.execute(delFileParams, responseListener);
    }

    /**
     * Takes no path; only the delete-all command id is queued, unlike delFile.
     */
    public void delAllFile(SpResponseListener<BaseEntiy> responseListener) {
        SpTaskQueue.RequestParams deleteAllParams = new SpTaskQueue.RequestParams(getCmds().getCmd_delete_all());
        mspTaskQueue.execute(deleteAllParams, responseListener);
    }

    /**
     * Carries no parameters; getupLoadPath below is a separate request that returns a path string.
     */
    public void upDateFirmware(SpResponseListener<BaseEntiy> responseListener) {
        SpTaskQueue.RequestParams updatefwParams = new SpTaskQueue.RequestParams(getCmds().getCmd_fwupdate());
        mspTaskQueue.execute(updatefwParams, responseListener);
    }

    public void getupLoadPath(SpResponseListener<StringValueEntity> responseListener) {
        SpTaskQueue.RequestParams uploadPathParams = new SpTaskQueue.RequestParams(getCmds().getCmd_updatefwpath());
        mspTaskQueue.execute(uploadPathParams, responseListener);
    }

    /**
     * A one-off heartbeat through the task queue, separate from the checks started through
     * CameraConnectManager, using whichever command id getCmds resolves for the current camera.
     */
    public void checkSpCameraConnectState(SpResponseListener<BaseEntiy> responseListener) {
        SpTaskQueue.RequestParams heartBeatParams = new SpTaskQueue.RequestParams(getCmds().getCmd_heartbeat());
        mspTaskQueue.execute(heartBeatParams, responseListener);
    }

    /**
     * The calibration file path goes in the str column; readCalibration returns its result as a
     * string.
     */
    public void writeCalibration(String filepath, SpResponseListener<BaseEntiy> responseListener) {
        SpTaskQueue.RequestParams writeCalibrationParams = new SpTaskQueue.RequestParams(getCmds().getCmd_write_calibration());
        writeCalibrationParams.column(COLUMN_STR, filepath);
        mspTaskQueue.execute(writeCalibrationParams, responseListener);
    }

    public void readCalibration(SpResponseListener<StringValueEntity> responseListener) {
        SpTaskQueue.RequestParams readCalibrationParams = new SpTaskQueue.RequestParams(getCmds().getCmd_read_calibration());
        mspTaskQueue.execute(readCalibrationParams, responseListener);
    }

    /**
     * Query only; the sensor status arrives as an IntValueEntiy.
     */
    public void getF4SensorStatus(SpResponseListener<IntValueEntiy> responseListener) {
        int cmd = getCmds().getCmd_F4_4Sensor_Statuse();
        SpTaskQueue.RequestParams f4SensoerStatusParams = new SpTaskQueue.RequestParams(cmd);
        mspTaskQueue.execute(f4SensoerStatusParams, responseListener);
    }

    public void getStorageTotal(SpResponseListener<IntValueEntiy> responseListener) {
        // This is a fixed id, like the others below.
        SpTaskQueue.RequestParams storageTotalParams = new SpTaskQueue.RequestParams(CmdsCamera.GET_STORAGE_TOTAL);
        mspTaskQueue.execute(storageTotalParams, responseListener);
    }

    /**
     * Separate from getBatteryState: it uses getCmd_F4_battery from the same per-camera table and
     * also yields an IntValueEntiy.
     */
    public void getF4BatteryState(SpResponseListener<IntValueEntiy> reponseListener) {
        SpTaskQueue.RequestParams getBatteryParams = new SpTaskQueue.RequestParams(getCmds().getCmd_F4_battery());
        mspTaskQueue.execute(getBatteryParams, reponseListener);
    }

    /**
     * Boolean sent as 1 or 0 in par under the recording-sound command id.
     */
    public void toggleRecordingSound(boolean isVoice, SpResponseListener<BaseEntiy> responseListener) {
        SpTaskQueue.RequestParams cmd_recording_sound = new SpTaskQueue.RequestParams(getCmds().getCmd_recording_sound());
        cmd_recording_sound.column(COLUMN_PAR, isVoice ? "1" : "0");
        mspTaskQueue.execute(cmd_recording_sound, responseListener);
    }

    /**
     * Another fixed id, used for every camera regardless of getCmds.
     */
    public void getPictureCount(SpResponseListener<IntValueEntiy> responseListener) {
        SpTaskQueue.RequestParams getPicCountParams = new SpTaskQueue.RequestParams(CmdsCamera.GET_PICURE_COUNT);
        mspTaskQueue.execute(getPicCountParams, responseListener);
    }

    /**
     * Reads with the same CMD_SET_SYETEM_FREQ id that setSystemFreq writes with; the only
     * difference is that no par column is added here.
     */
    public void getSystemFreq(SpResponseListener<IntValueEntiy> responseListener) {
        SpTaskQueue.RequestParams systemFreqParams = new SpTaskQueue.RequestParams(CmdsCamera.CMD_SET_SYETEM_FREQ);
        mspTaskQueue.execute(systemFreqParams, responseListener);
    }

    /**
     * The frequency enum's ordinal goes in par under the fixed id, independent of the current
     * camera.
     */
    public void setSystemFreq(Protocol.WIFI_APP_SYSTEM_FREQ wifi_app_system_freq, SpResponseListener<BaseEntiy> responseListener) {
        SpTaskQueue.RequestParams setSystemFreqParams = new SpTaskQueue.RequestParams(CmdsCamera.CMD_SET_SYETEM_FREQ);
        setSystemFreqParams.column(COLUMN_PAR, wifi_app_system_freq.ordinal());
        mspTaskQueue.execute(setSystemFreqParams, responseListener);
    }

    /**
     * Fixed LENS_SETTING_MODE id with the lens mode enum's ordinal as par, independent of the
     * current camera.
     */
    public void setLensSettingMode(Protocol.WIFI_APP_LENS_SETTING_MODE wifi_app_lens_setting_mode, SpResponseListener<BaseEntiy> responseListener) {
        SpTaskQueue.RequestParams lensSettingModeParams = new SpTaskQueue.RequestParams(CmdsCamera.LENS_SETTING_MODE);
        lensSettingModeParams.column(COLUMN_PAR, wifi_app_lens_setting_mode.ordinal());
        mspTaskQueue.execute(lensSettingModeParams, responseListener);
    }

}
