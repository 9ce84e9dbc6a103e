/*
 * Builds a settings screen with app entries and a camera section, which is shown only when the
 * phone is on the F4 camera's network with an SSID ending in "A" and the camera is not recording.
 * initContent is the entry point. It decides whether the camera section is visible, fills the
 * camera items from CameraManager's cached setting strings, binds every label, hooks the update
 * listener and registers the language receiver, which onDestroy unregisters. Clicks open list or
 * tip dialogs or other activities, and each list choice goes to a listener object that holds this
 * activity. Reset, power-off and format all report through the one sdkResponseListener. Errors
 * reach the user through showMessage, which drops a message equal to the last one shown.
 */
package valvavia.lanlevan.com.ui.setting;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.lanlevan.module.widget.DTMenuItem;
import com.lanlevan.sp.SpResponseListener;
import com.lanlevan.sp.SpSdk;
import com.lanlevan.sp.hardware.camera.F4Camera;
import com.lanlevan.sp.hardware.camera.cmd.CmdsCamera;
import com.lanlevan.sp.m.entity.BaseEntiy;

import valvavia.detu.com.R;
import valvavia.detu.com.application.App;
import valvavia.detu.com.application.HelpLinks;
import valvavia.detu.com.application.LanguageUtils;
import valvavia.detu.com.application.update.AppUpdateManager;
import valvavia.detu.com.libs.FileSizeFormatter;
import valvavia.detu.com.libs.NetControl;
import valvavia.lanlevan.com.ui.ActivityBase;
import valvavia.lanlevan.com.ui.cameras.F4SensorStatus;
import valvavia.lanlevan.com.ui.cameras.camera_manager.CameraManager;
import valvavia.lanlevan.com.ui.cameras.recording.FragmentRecording;
import valvavia.lanlevan.com.ui.widget.SetMenuView;
import valvavia.lanlevan.com.ui.widget.dialog.BaseDialog;
import valvavia.lanlevan.com.ui.widget.dialog.DTTipDialog;
import valvavia.lanlevan.com.ui.widget.dialog.ListDialog;
import valvavia.lanlevan.com.ui.widget.dialog.ProgressDialog;
import valvavia.lanlevan.com.ui.widget.swichbutton.SwitchButton;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_setting)
public class ActivityAppSetting extends ActivityBase {
    private static final String logTag = ActivityAppSetting.class.getSimpleName();

    @ViewById(R.id.setting_app_title)
    TextView appTitle;

    @ViewById(R.id.setting_version)
    SetMenuView versionItem;
    @ViewById(R.id.setting_language)
    SetMenuView languageItem;
    @ViewById(R.id.setting_problem)
    SetMenuView problemItem;
    @ViewById(R.id.setting_feedback)
    SetMenuView feedbackItem;
    @ViewById(R.id.setting_document)
    SetMenuView documentItem;

    @ViewById(R.id.setting_camera_title)
    TextView cameraTitle;

    @ViewById(R.id.setting_videoquality)
    SetMenuView videoQualityItem;
    @ViewById(R.id.photoQuality)
    SetMenuView photoQualityItem;
    @ViewById(R.id.systemFreq)
    SetMenuView systemFreqItem;
    @ViewById(R.id.swb_WDR)
    SwitchButton wdrSwitch;
    @ViewById(R.id.swb_mic)
    SwitchButton micSwitch;
    @ViewById(R.id.FWVersion)
    SetMenuView fwVersionItem;

    @ViewById(R.id.formatSdCard)
    SetMenuView formatSdCardItem;
    @ViewById(R.id.recoverySys)
    SetMenuView recoverySysItem;
    @ViewById(R.id.power_off)
    SetMenuView powerOffItem;

    NetControl netControl;
    CameraManager cameraManager;
    int chosenValue;

    /**
     * Read only in bindMenuLabels, so setting it after that call shows no badge until the labels
     * are bound again.
     */
    boolean hasUpdate = false;
    BroadcastReceiver languageReceiver = new AppSettingReceiver(this); // 接受到语言切换的广播刷新UI

    @Override
    protected void initContent() {
        Log.i(logTag, "initContent()");

        /**
         *  根据当前网络状态，显示相机设置信息
         *  TODO 当前支持F4网卡下A网络
         */
        netControl = new NetControl(this);
        // Both tests must pass for the camera section to appear. In every other case it stays
        // hidden and cameraManager keeps its default null, because that field is assigned only in
        // the non-recording branch.
        if (netControl.isConnectedTo(F4Camera.get()) && netControl.getSsid().endsWith("A")) {
            // The camera mode setting is compared with the RECORDING ordinal, so reordering
            // FragmentRecording.CaptureMode changes this test. A non-numeric value throws
            // NumberFormatException here.
            if (Integer.parseInt(CameraManager.getInstance().getSetting(CmdsCamera.CMD_GET_CAMERA_MODE)) == FragmentRecording.CaptureMode.RECORDING.ordinal()) {
                // While the camera records, its settings are hidden and a toast tells the user why
                // instead.
                showToast(R.string.wifi_mediaIsRecording);

                findViewById(R.id.lay_menu_set_camera).setVisibility(View.GONE);
            } else {
                findViewById(R.id.lay_menu_set_camera).setVisibility(View.VISIBLE);
                cameraManager = CameraManager.getInstance();
                // cameraManager must be assigned before this call, because applyCameraSettings
                // reads every value through it.
                applyCameraSettings();
            }
        } else {
            findViewById(R.id.lay_menu_set_camera).setVisibility(View.GONE);
        }


        // Runs on every path, so the camera items get their labels even when their section is
        // hidden.
        bindMenuLabels();

        // The listener is set on the shared AppUpdateManager instance and is given this activity.
        AppUpdateManager.getInstance().setListener(new AppUpdateCallback(this));
        registerReceiver(languageReceiver, new IntentFilter(getString(R.string.BROAD_ACTION_LANGUAGE_REFRESH)));
    }

    /**
     * Every camera value is fetched as a string and parsed to an int, which is then used as an
     * array index or compared with 1. The switch listeners are attached only at the end, so on the
     * first call the setChecked calls above run before any listener exists and send nothing to the
     * camera.
     */
    public void applyCameraSettings() {

        // apply older setting to view
        fwVersionItem.setRightText(cameraManager.getSetting(CmdsCamera.getCmd_fw_version()));

        int value;
        // video quality
        value = Integer.parseInt(cameraManager.getSetting(CmdsCamera.getCmd_movie_rec_size()));
        // Only 0, 1, 2 and 4 are kept. For example, a stored 3 becomes 0 and shows array entry 0,
        // while 4 stays 4 and shows entry 4.
        if (value > 2 && value != 4) {
            value = 0;
        }
        String[] mCamerasetting_videoquality_array_Values = App.getContext().getResources().getStringArray(R.array.camerasetting_videoRecordsize_array);
        String quality;
        quality = mCamerasetting_videoquality_array_Values[value];
        videoQualityItem.setRightText(quality);

        // WDR
        value = 1;
        // WDR is shown on only when the stored value is exactly 1, and any other number unchecks
        // the switch.
        if (value == Integer.parseInt(cameraManager.getSetting(CmdsCamera.getCmd_movie_hdr())))
            wdrSwitch.setChecked(true);
        else
            wdrSwitch.setChecked(false);

        // photo size
        value = Integer.parseInt(cameraManager.getSetting(CmdsCamera.getCmd_capturesize()));
        String[] mCamerasetting_photosize_array = App.getContext().getResources().getStringArray(R.array.camerasetting_photosize_array);
        // The stored photo size indexes the array directly, so it must fall within the array's
        // length.
        quality = mCamerasetting_photosize_array[value];
        photoQualityItem.setRightText(quality);

        // system freq
        value = Integer.parseInt(cameraManager.getSetting(CmdsCamera.CMD_SET_SYETEM_FREQ));
        String[] mCamerasetting_system_freq = App.getContext().getResources().getStringArray(R.array.camerasetting_system_freq);
        // The system frequency setting indexes camerasetting_system_freq directly, so its order
        // must follow the camera's numbering.
        quality = mCamerasetting_system_freq[value];
        systemFreqItem.setRightText(quality);

        // audio
        value = 1;
        // The mic switch follows the same rule as WDR: it is on for 1 and off for anything else.
        if (value == Integer.parseInt(cameraManager.getSetting(CmdsCamera.getCmd_movie_audio())))
            micSwitch.setChecked(true);
        else
            micSwitch.setChecked(false);
        //WDR
        wdrSwitch.setOnCheckedChangeListener(checkedChangeListener);
        //audio
        micSwitch.setOnCheckedChangeListener(checkedChangeListener);
    }

    @Override
    protected boolean isBackVisible(DTMenuItem item) {
        return true;
    }

    /**
     * Sets only static texts plus the language name, app version and optional update badge, so it
     * can be run again to refresh the UI.
     */
    final void bindMenuLabels() {
        setTitle(R.string.setting);

        appTitle.setText(R.string.menu_set_app);
        versionItem.setLeftText(R.string.setting_version);
        problemItem.setLeftText(R.string.setting_problem);
        feedbackItem.setLeftText(R.string.setting_feedback);
        languageItem.setLeftText(R.string.setting_language);
        languageItem.setRightText(LanguageUtils.getLanguageName());
        documentItem.setLeftText(R.string.setting_document_Sphere800);

        versionItem.setRightText(App.getVersionName());
        if (hasUpdate) versionItem.showBadge(R.string.update);

        cameraTitle.setText(R.string.menu_set_f4);
        videoQualityItem.setLeftText(R.string.camerasetting_videoquality);
        photoQualityItem.setLeftText(R.string.camerasetting_photoquality);

        fwVersionItem.setLeftText(R.string.camerasetting_FWVersion);
        formatSdCardItem.setLeftText(R.string.camerasetting_formatSDcard);
        recoverySysItem.setLeftText(R.string.camerasetting_recovery);
        powerOffItem.setLeftText(R.string.power_off);
    }

    @Click(R.id.setting_version)
    void checkUpdate() {
        // The progress dialog is handed to AppUpdateDialogCallback, which gets both it and this
        // activity. It is cancelable, so the user can dismiss it before an answer comes.
        ProgressDialog dialog =
                new ProgressDialog(this);
        dialog.setMessage(R.string.is_checking_latestVersion).setCancelable(true).show();
        // The listener is set after requestVersionInfo(), so the check result must not arrive
        // synchronously, or this dialog would miss it.
        AppUpdateManager.getInstance().setConfirmedDownload(false).requestVersionInfo().setListener(new AppUpdateDialogCallback(this, dialog));
    }

    @Click(R.id.setting_language)
    void openLanguageSettings() {
        ActivitySettingLanguage_.intentFor(this).start();
    }

    @Click(R.id.setting_problem)
    void openProblemPage() {
        ActivityWebView_.intentFor(this).extra(ActivityWebView.EXTRA_URL, HelpLinks.helpUrl()).start();
    }

    @Click(R.id.setting_feedback)
    void openFeedback() {
        // The request code 1002 must match the test in onActivityResult, which shows the success
        // dialog only when this returns RESULT_OK.
        ActivityAppSetting_FeedBack_.intentFor(this).startForResult(1002);
    }

    @Click(R.id.setting_document)
    void openDocument() {
        // This loads the same HelpLinks.helpUrl() page as openProblemPage.
        ActivityWebView_.intentFor(this)
                .extra(ActivityWebView.EXTRA_URL, HelpLinks.helpUrl())
                .start();
    }

    @Click(R.id.setting_videoquality)
    void chooseVideoRecordSize() {
        String[] array = getResources().getStringArray(R.array.camerasetting_videoRecordsize_array);

        // List positions 0, 1 and 2 show array entries 0, 1 and 4, so a chosen position is not the
        // same as the array index that applyCameraSettings reads.
        String[] VideoStrings = new String[]{array[0], array[1], array[4]};

        new ListDialog(this).setItems(VideoStrings,
                new MovieRecordSizeListener(this)).show();
    }

    @Click(R.id.photoQuality)
    void choosePhotoSize() {
        // Here the full array is offered, so a list position equals the index that
        // applyCameraSettings uses for display.
        new ListDialog(this).setItems(getResources().getStringArray(R.array.camerasetting_photosize_array),
                new CaptureSizeListener(this)).show();
    }

    @Click(R.id.systemFreq)
    void chooseSystemFreq() {
        new ListDialog(this).setItems(getResources().getStringArray(R.array.camerasetting_system_freq),
                new SystemFreqListener(this)).show();
    }

    /**
     * Both the WDR and mic switches share this one listener, which is told which CompoundButton
     * changed.
     */
    private CompoundButton.OnCheckedChangeListener checkedChangeListener = new MovieSwitchListener(this);

    /**
     * The reset, power-off and format commands all report their result through this one listener.
     */
    SpResponseListener<BaseEntiy> sdkResponseListener = new CameraSettingResponseListener(this);

    @Click(R.id.FWVersion)
    void onVersionClicked() {
    }

    @Click(R.id.recoverySys)
    void confirmReset() {
        DTTipDialog dialog =
                new DTTipDialog(this);
        // The reset is sent only from the Yes button. Dismissing the dialog sends nothing.
        dialog.setMessage(R.string.willYouResetSysTitle)
                .setOkButton(R.string.yes, new DTTipDialog.OnClickListener() {
                    @Override
                    public void onClick(View view, BaseDialog dialog) {
                        SpSdk.getInstance().resetCameraSystem(sdkResponseListener);
                    }
                }).show();
    }

    @Click(R.id.power_off)
    void confirmPowerOff() {
        DTTipDialog dialog =
                new DTTipDialog(this);
        dialog.setMessage(R.string.confirm_power_off)
                .setOkButton(R.string.yes, new DTTipDialog.OnClickListener() {
                    @Override
                    public void onClick(View view, BaseDialog dialog) {
                        SpSdk.getInstance().poweroffImmediately(sdkResponseListener);
                    }
                }).show();
    }

    @Click(R.id.formatSdCard)
    void confirmFormatSdCard() {
        DTTipDialog dialog =
                new DTTipDialog(this);
        // Unlike reset and power-off, this sets the OK handler without giving a button label.
        dialog.setMessage(R.string.camerasetting_SDcard_title)
                .setOnOkClickListener(new DTTipDialog.OnClickListener() {
                    @Override
                    public void onClick(View view, BaseDialog dialog) {
                        SpSdk.getInstance().formatSDCard(true, sdkResponseListener);
                    }
                }).show();
    }

    private void updateStorageInfo() {

        F4SensorStatus.Status status = CameraManager.getInstance().getSensorStatus();
        if (F4SensorStatus.Status.ALL_OK.equals(status)) {
            String spaceStr = CameraManager.getInstance().getSetting(CmdsCamera.getCmd_disk_free_space());
            formatSdCardItem.setRightText(FileSizeFormatter.format(Long.parseLong(spaceStr)));
        } else {
            formatSdCardItem.setRightText(getString(R.string.none_storage));
            formatSdCardItem.setClickable(false);
        }
    }

    /**
     * Starts empty and is compared against in showMessage.
     */
    String lastError = "";

    /**
     * The SDK turns the code into text, and that text then goes through the same duplicate check
     * as any other message.
     */
    protected void showSdkError(int errorCode) {
        showMessage(SpSdk.getInstance().getErrorCodeMsg(errorCode));
    }

    protected void showMessage(String message) {
        // A message equal to lastError is dropped. For example, two failures in a row that give
        // the same text show a single dialog.
        if (!lastError.equals(message)) {
            lastError = message;

            new DTTipDialog(this).setMessage(message)
                    .setOnCenterOkClickListener(null)
                    .setOnDismissListener(new AppSettingDismissListener(this))
                    .setCancelable(true).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1002 && resultCode == RESULT_OK) {
            new DialogAppSetting_FeedBack_Success(this).show();
        }
    }

    @Override
    protected void onBackClicked(DTMenuItem item) {
        // The toolbar back item is routed into onBackPressed, so both back paths set RESULT_OK.
        super.onBackClicked(item);
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.i(logTag, "onDestroy()");
        // This pairs with the registerReceiver in initContent. If initContent never ran, unregistering
        // throws IllegalArgumentException.
        unregisterReceiver(languageReceiver); // 取消语言的广播接收者
    }
}
