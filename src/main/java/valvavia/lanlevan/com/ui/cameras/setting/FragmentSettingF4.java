/*
 * Camera settings page: each menu row opens a list dialog, and the picked position is kept in a
 * field and shown on that row. onClick records the active row and setting id, then fills and shows
 * a dialog. onItemSelected then uses currentSetting to choose the field and currentMenu to show
 * the label, so the two calls must come in that order. Switch changes only update boolean fields
 * through onCheckedChanged. initData must run before any of this, as it builds the dialogs and
 * attaches every listener.
 */
package valvavia.lanlevan.com.ui.cameras.setting;

import android.view.View;
import android.widget.TextView;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import valvavia.detu.com.R;
import valvavia.lanlevan.com.ui.widget.SetMenuView;
import valvavia.lanlevan.com.ui.widget.dialog.ListDialog;
import valvavia.lanlevan.com.ui.widget.swichbutton.SwitchButton;

import org.androidannotations.annotations.EFragment;

@EFragment(R.layout.fragment_camerasetting_f4)
public class FragmentSettingF4 extends CameraSettingBase implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, ListDialog.ItemClickListener {


    /**
     * Each list-opening row has its own id in currentSetting. The values only need to differ from
     * each other and from -1.
     */
    private static final int SETTING_VIDEO_QUALITY_ID = 0x01;
    private static final int SETTING_PHOTO_QUALITY_ID = 0x02;
    private static final int SETTING_ISO_ID = 0x03;
    private static final int SETTING_PHOTO_SIZE_ID = 0x04;
    private static final int SETTING_SDCARD_ID = 0x06;
    private static final int SETTING_RECOVERY_ID = 0x07;
    private static final int SETTING_AUTO_OFF_ID = 0x08;
    private static final int SETTING_BALANCE_ID = 0x09;
    private static final int SETTING_DEF_SHOOTING_MODE_ID = 0x0a;
    private static final int SETTING_VIDEO_LIVE_SIZE_ID = 0x0b;
    private static final int SETTING_EXPOSURE_ID = 0x0c;
    private static final int SETTING_CYCLIC_RECORD_ID = 0x0d;

    /**
     * dialog is shared by most rows. sdCardDialog carries a title and exposureDialog a height
     * ratio of 0.5, which the shared dialog never gets.
     */
    private ListDialog dialog;
    private ListDialog sdCardDialog;
    private ListDialog exposureDialog;

    /**
     * -1 means no list is active. onClick sets an id before showing a dialog, and onDestroy resets
     * it.
     */
    private int currentSetting = -1;
    /**
     * The row clicked last; onItemSelected writes the chosen label onto it.
     */
    private SetMenuView currentMenu;

    /**
     * Each holds the zero-based position picked last in its list; for example, picking the third
     * ISO entry sets iso to 2. All start at 0.
     */
    private int videoQuality;
    private int photoQuality;
    private int iso;
    private int photoSize;
    private int autoOff;
    private int balance;
    private int defShootingMode;
    private int exposure;
    private int videoLiveSize;
    private int cyclicRecord;

    /**
     * Mirror the switches and are updated only in onCheckedChanged. They start false whatever the
     * switches first show.
     */
    private boolean videoTimestamp = false;
    private boolean videoTape = false;
    private boolean hdr = false;
    private boolean beep = false;
    private boolean continuousShot = false;

    public static final int REQUEST_CODE = 1005;


    @Override
    protected void initData() {
        // The dialogs are built before the click listeners below are attached, so no row can open
        // a null dialog.
        dialog = new ListDialog(getActivity());
        sdCardDialog = new ListDialog(getActivity());
        exposureDialog = new ListDialog(getActivity());
        exposureDialog.setHeightRatio(0.5f);

        // Every row goes to onClick, which tells them apart by view id. onClick casts the clicked
        // view to SetMenuView, so each of these must be one.
        videoQualityMenu.setOnClickListener(this);
        videoLiveSizeMenu.setOnClickListener(this);
        videoTypeMenu.setOnClickListener(this);
        cyclicRecordMenu.setOnClickListener(this);
        photoSizeMenu.setOnClickListener(this);
        photoQualityMenu.setOnClickListener(this);
        isoMenu.setOnClickListener(this);
        balanceMenu.setOnClickListener(this);
        defaultShootingModeMenu.setOnClickListener(this);
        autoOffMenu.setOnClickListener(this);
        exposureMenu.setOnClickListener(this);
        firmwareVersionMenu.setOnClickListener(this);

        sdCardMenu.setOnClickListener(this);
        recoveryMenu.setOnClickListener(this);


        // Clears margins on the right-hand text of the three info rows; findChildViewById must return
        // a view or setMargins throws.
        setMargins(findChildViewById(findViewById(R.id.camerasetting_cameraVersion), R.id.tv_right), 0, 0, 0, 0);
        setMargins(findChildViewById(findViewById(R.id.camerasetting_SnNumber), R.id.tv_right), 0, 0, 0, 0);
        setMargins(findChildViewById(findViewById(R.id.camerasetting_FwVersion), R.id.tv_right), 0, 0, 0, 0);

        bindSwitchListeners();
    }

    /**
     * Routes the five switches to onCheckedChanged. Three are looked up by id and cast, so those
     * ids must resolve to SwitchButton views in this layout.
     */
    private void bindSwitchListeners(){
        ((SwitchButton)findViewById(R.id.camerasetting_videotimestamp)).setOnCheckedChangeListener(this);
        ((SwitchButton)findViewById(R.id.camerasetting_videotape)).setOnCheckedChangeListener(this);
        hdrSwitch.setOnCheckedChangeListener(this);
        beepSwitch.setOnCheckedChangeListener(this);
        ((SwitchButton)findViewById(R.id.camerasetting_continuousshot)).setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Switches are told apart by id, and any other id is ignored.
        switch (buttonView.getId()) {
            case R.id.camerasetting_videotimestamp:
                videoTimestamp = isChecked;
                break;
            case R.id.camerasetting_videotape:
                videoTape = isChecked;
                break;
            case R.id.camerasetting_continuousshot:
                continuousShot = isChecked;
                break;
            case R.id.camerasetting_HDR:
                hdr = isChecked;
                break;
            case R.id.camerasetting_beep:
                beep = isChecked;
                break;
            default:
                break;
        }
    }



    /**
     * Only views whose layout params support margins are changed; others are left alone.
     * requestLayout makes the new margins take effect.
     */
    private static void setMargins(View view, int left, int top, int right, int bottom) {
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            p.setMargins(left, top, right, bottom);
            view.requestLayout();
        }
    }

    @Override
    public void onClick(View v) {
        // Stored before the switch so onItemSelected can later update the clicked row.
        currentMenu = (SetMenuView) v;

        switch (v.getId()) {


            case R.id.camerasetting_videoquality: //f4 相机的视频清晰度
                currentSetting = SETTING_VIDEO_QUALITY_ID;
                // This row lists the F4 live view size array, so videoQuality is a position in
                // that array.
                dialog.setItems(getResources().getStringArray(R.array.camerasetting_f4_videoliveViewsize_array), this);
                dialog.show();
                break;
            case R.id.camerasetting_videolivesize:
                currentSetting = SETTING_VIDEO_LIVE_SIZE_ID;
                dialog.setItems(getResources().getStringArray(R.array.camerasetting_videoliveViewsize_array), this);
                dialog.show();
                break;
            case R.id.camerasetting_cyclicRecord:
                currentSetting = SETTING_CYCLIC_RECORD_ID;
                dialog.setItems(getResources().getStringArray(R.array.camerasetting_cyclicRecord), this);
                dialog.show();
                break;
            case R.id.camerasetting_photosize:
                currentSetting = SETTING_PHOTO_SIZE_ID;
                dialog.setItems(getResources().getStringArray(R.array.camerasetting_photosize_array), this);
                dialog.show();
                break;
            case R.id.camerasetting_photoquality:
                currentSetting = SETTING_PHOTO_QUALITY_ID;
                dialog.setItems(getResources().getStringArray(R.array.camerasetting_photoquality_array), this);
                dialog.show();
                break;
            case R.id.camerasetting_exposure:
                currentSetting = SETTING_EXPOSURE_ID;
                 // Exposure uses its own dialog, the one with the 0.5 height ratio.
                 exposureDialog.setItems(getResources().getStringArray(R.array.camerasetting_exposure_array), this);
                 exposureDialog.show();
                break;
            case R.id.camerasetting_WIFIsetting:
                // This row closes the hosting activity instead of opening a list, and
                // currentSetting keeps its previous value.
                getActivity().finish();
                break;
            case R.id.camerasetting_ISO:
                currentSetting = SETTING_ISO_ID;
                dialog.setItems(getResources().getStringArray(R.array.camerasetting_ISO_array), this);
                dialog.show();
                break;
            case R.id.camerasetting_SDcard:
                currentSetting = SETTING_SDCARD_ID;
                // The items are yes then no, so position 0 is yes and position 1 is no; the same
                // order holds for the recovery list.
                sdCardDialog.setTitle(R.string.camerasetting_SDcard_title)
                .setItems(new String[]{getResources().getString(R.string.yes),getResources().getString(R.string.no)}, this);
                sdCardDialog.show();
                break;
            case R.id.camerasetting_recovery:
                currentSetting = SETTING_RECOVERY_ID;
                dialog.setItems(new String[]{getResources().getString(R.string.yes),getResources().getString(R.string.no)}, this);
                dialog.show();
                break;
            case R.id.camerasetting_balance:
                currentSetting = SETTING_BALANCE_ID;
                dialog.setItems(getResources().getStringArray(R.array.camerasetting_balance_array), this);
                dialog.show();
                break;
            case R.id.camerasetting_autooff:
                currentSetting = SETTING_AUTO_OFF_ID;
                dialog.setItems(getResources().getStringArray(R.array.camerasetting_autooff_array), this);
                dialog.show();
                break;
            case R.id.camerasetting_defshootingmode:
                currentSetting = SETTING_DEF_SHOOTING_MODE_ID;
                dialog.setItems(getResources().getStringArray(R.array.camerasetting_defmode_array), this);
                dialog.show();
                break;
        }
    }

    @Override
    public void onItemSelected(ListDialog dialog, View view, int position) {
        // The dialog passed in is whichever one the item came from, so the shared, SD card and
        // exposure lists are all dismissed here.
        dialog.dismiss();
        // currentSetting selects the field that receives position. SD card, recovery and -1 change
        // no field.
        switch (currentSetting) {
            case SETTING_VIDEO_QUALITY_ID: //f4 相机的视频清晰度
                videoQuality = position;
                break;
            case SETTING_PHOTO_QUALITY_ID:
                photoQuality = position;
                break;
            case SETTING_ISO_ID:
                iso = position;
                break;
            case SETTING_PHOTO_SIZE_ID:
                photoSize = position;
                break;
            case SETTING_RECOVERY_ID:
                break;
            case SETTING_BALANCE_ID:
                balance = position;
                break;
            case SETTING_AUTO_OFF_ID:
                autoOff = position;
                break;
            case SETTING_EXPOSURE_ID:
                exposure = position;
                break;
            case SETTING_DEF_SHOOTING_MODE_ID:
                defShootingMode = position;
                break;
            case SETTING_VIDEO_LIVE_SIZE_ID:
                videoLiveSize = position;
                break;
            case SETTING_CYCLIC_RECORD_ID:
                cyclicRecord = position;
                break;

        }
        // The row shows the choice it keeps (the SD card and recovery rows ask yes or no).
        if (currentMenu != sdCardMenu && currentMenu != recoveryMenu) {
            // The label is read from the tapped item's tv_title, so the list item layout must
            // contain that id as a TextView.
            currentMenu.setRightText(((TextView) view.findViewById(R.id.tv_title)).getText().toString());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Reset to -1, so a selection arriving afterward matches no case and stores nothing.
        currentSetting = -1;
    }
}
