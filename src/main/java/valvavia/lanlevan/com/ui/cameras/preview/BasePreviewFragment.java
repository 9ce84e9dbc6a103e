/*
 * Shows the camera's live panorama preview and lets the user change white balance, ISO and
 * exposure while watching it. initData raises a stored movie size that is below the 1080P30
 * ordinal and asks the camera to start live view. LiveViewListener then hands the preview config
 * to the player, whose callbacks drive the loading view and the refresh button. The menus are
 * filled from CameraManager settings while their listeners are detached; after that, each change
 * goes through SpSdk to a response listener, which stores the value on success or calls
 * showErrorMessage. lastErrorMsg is shared with the dialog listeners and stops the same error from
 * stacking dialogs.
 */
package valvavia.lanlevan.com.ui.cameras.preview;

import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.lanlevan.module.panoplayer.DTPanoPlayerSurfaceView;
import com.lanlevan.module.panoplayer.PlayerListener;
import com.lanlevan.module.panoplayer.PlayerStatus;
import com.lanlevan.module.panoplayer.ResultCode;
import com.lanlevan.module.widget.DTMenuItem;
import com.lanlevan.sp.SpSdk;
import com.lanlevan.sp.hardware.camera.cmd.CmdsCamera;
import com.lanlevan.sp.m.Protocol.WIFI_APP_EXPOSURE;
import com.lanlevan.sp.m.Protocol.WIFI_APP_ISO;
import com.lanlevan.sp.m.Protocol.WIFI_APP_MOVIE_RECORD_SIZE;
import com.lanlevan.sp.m.Protocol.WIFI_APP_WB;
import com.player.util.ViewMode;

import valvavia.detu.com.R;
import valvavia.lanlevan.com.ui.FragmentBase;
import valvavia.lanlevan.com.ui.cameras.camera_manager.CameraManager;
import valvavia.lanlevan.com.ui.widget.dialog.DTTipDialog;
import valvavia.lanlevan.com.ui.widget.rangebar.RangeBar;

import org.androidannotations.annotations.ViewById;

@org.androidannotations.annotations.EFragment(value = R.layout.fragment_preview_f4)
public class BasePreviewFragment extends FragmentBase implements RadioGroup.OnCheckedChangeListener, PlayerListener {


    /**
     * Text of the last error dialog shown. A new dialog with equal text is skipped until
     * ErrorDismissListener resets this field on dismissal.
     */
    String lastErrorMsg = "";


    @ViewById(value = R.id.iv_wb)
    ImageView wbIcon;
    @ViewById(value = R.id.iv_iso)
    ImageView isoIcon;
    @ViewById(value = R.id.menu_iso)
    RadioGroup isoMenu;
    @ViewById(value = R.id.menu_wb)
    RadioGroup wbMenu;
    @ViewById(value = R.id.rangeBar)
    RangeBar evRangeBar;
    @ViewById(value = R.id.iv_ev)
    ImageView evIcon;

    @ViewById(value = R.id.menu_sub)
    RelativeLayout subMenu;
    @ViewById(value = R.id.menu_main)
    LinearLayout mainMenu;

    @ViewById(value = R.id.glView)
    DTPanoPlayerSurfaceView playerView;

    @ViewById(value = R.id.bt_refreshPriview)
    Button refreshButton;

    @ViewById(value = R.id.iv_loading)
    ImageView loadingIcon;

    @ViewById(value = R.id.loadingView)
    LinearLayout loadingView;

    /**
     * Taken from loadingIcon in initData, so that drawable has to be an AnimationDrawable or the
     * cast throws. showLoading starts and stops it.
     */
    private AnimationDrawable loadingAnimation;

    private String cameraSsid;

    @Override
    protected void initData() {
        // Registers for player callbacks before live view starts, so onLoading, onLoaded and
        // onError can reach the loading view and the refresh button.
        playerView.setPanoPlayerListener(this);
        loadingAnimation = (AnimationDrawable) loadingIcon.getDrawable();
        // The animation runs from the start until onLoaded or onError calls showLoading(false).
        loadingAnimation.start();
        // Comes after the listener and animation are set up, because it starts live view, and the
        // reply to that leads to player callbacks.
        syncMovieRecordSize();

        // Integer.parseInt throws NumberFormatException when the stored setting is null or not a
        // number, which aborts initData.
        int lensSettingMode = Integer.parseInt(CameraManager.getInstance().getSetting(CmdsCamera.LENS_SETTING_MODE));
        cameraSsid = netControl.getSsid();
        // Exposure menus are shown only for names ending in "A" or a lens setting mode of 2 or
        // more; otherwise both menu panels are hidden.
        if (cameraSsid.endsWith("A") || lensSettingMode >= 2) {
            restoreMenuState();
            showWbMenu();
            wbIcon.setSelected(true);
        } else {
            mainMenu.setVisibility(View.GONE);
            subMenu.setVisibility(View.GONE);
        }

        // Pins the sub-menu panel to its first measured size; see PanelSizeListener.
        subMenu.getViewTreeObserver().addOnPreDrawListener(new PanelSizeListener(this));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Reads the stored size again and, when its ordinal is below 1080P30, sends that size back
        // to the camera. This pairs with the raise in syncMovieRecordSize. The reply goes to
        // MovieSizeListener, which ignores it, since the view is already gone.
        int size = Integer.parseInt(CameraManager.getInstance().getSetting(CmdsCamera.getCmd_movie_rec_size()));
        if (size < WIFI_APP_MOVIE_RECORD_SIZE.MOVIE_SIZE_FRONT_1920x1080P30.ordinal())
            SpSdk.getInstance().setMovieRecordSize(WIFI_APP_MOVIE_RECORD_SIZE.values()[size], new MovieSizeListener(this));
    }

    @Override
    protected boolean onBackPressedHandled() {
        return onBackPressed();
    }

    /**
     * onBackPressedHandled routes here, so a subclass can override this method; result code -1 is
     * set before the base handling runs.
     */
    protected boolean onBackPressed() {
        setResultCode(-1);
        return super.onBackPressedHandled();
    }

    /**
     * Example: a stored ordinal one below the 1080P30 ordinal is sent as 1080P30, while that
     * ordinal or higher is left alone. The size request is not awaited, because startLiveView runs
     * right after it. Only a failure is acted on, by MovieSizeErrorListener, whose dialog closes
     * the screen.
     */
    private void syncMovieRecordSize() {
        MovieSizeErrorListener errorCallback = new MovieSizeErrorListener(this);
        int size = Integer.parseInt(CameraManager.getInstance().getSetting(CmdsCamera.getCmd_movie_rec_size()));
        if (size < WIFI_APP_MOVIE_RECORD_SIZE.MOVIE_SIZE_FRONT_1920x1080P30.ordinal()) {
            SpSdk.getInstance().setMovieRecordSize(WIFI_APP_MOVIE_RECORD_SIZE.MOVIE_SIZE_FRONT_1920x1080P30, errorCallback);
        }
        startLiveView();
    }


    /**
     * Listeners are detached first so that checking buttons and moving the pin from stored
     * settings does not send those values back to the camera. They are attached again at the end.
     */
    public void restoreMenuState() {
        isoMenu.setOnCheckedChangeListener(null);
        wbMenu.setOnCheckedChangeListener(null);
        evRangeBar.setOnRangeBarChangeListener(null);

        // Thirteen ticks label exposure from -2 to 2; the labels sit every third index, so each
        // step between ticks is one third of a unit.
        String[] ticks = new String[]{"-2", "", "", "-1", "", "", "0", "", "", "1", "", "", "2"};
        evRangeBar.setTickTexts(ticks);
        evRangeBar.setTickCount(ticks.length);
        String exposureStr = CameraManager.getInstance().getSetting(CmdsCamera.getCmd_movie_ev());
        int exposure = Integer.parseInt(exposureStr);
        // The stored exposure ordinal runs opposite to the bar, with index = 12 - exposure.
        // Ordinal 0 sits at the right on "2", ordinal 6 on "0" and ordinal 12 at the left on "-2",
        // so the stored value is expected to lie between 0 and 12.
        evRangeBar.setPinIndices(ticks.length - exposure - 1, 0, false);

        String awbStr = CameraManager.getInstance().getSetting(CmdsCamera.getCmd_capture_wb());
        // The white balance ordinal is used directly as a child index of wbMenu, so its buttons
        // must be in WIFI_APP_WB order.
        int awb = Integer.parseInt(awbStr);
        //restore wb menu
        ((RadioButton) wbMenu.getChildAt(awb)).setChecked(true);
        //restore iso menu
        String isoStr = CameraManager.getInstance().getSetting(CmdsCamera.getCmd_capture_iso());
        // The ISO value is likewise a child index, so the order of the radio buttons must follow
        // the WIFI_APP_ISO ordinals; ISO_1600 and ISO_3200 have no button and leave none checked.
        int iso = Integer.parseInt(isoStr);
        if (iso < isoMenu.getChildCount())
            ((RadioButton) isoMenu.getChildAt(iso)).setChecked(true);

        isoMenu.setOnCheckedChangeListener(this);
        wbMenu.setOnCheckedChangeListener(this);
        // EvRangeListener gets this same ticks array, so its index-to-exposure mapping uses the
        // same length as the restore above.
        evRangeBar.setOnRangeBarChangeListener(new EvRangeListener(this, ticks));
    }

    /**
     * Asks the camera to start movie live view. LiveViewListener plays the preview on success, or
     * shows the error and the refresh button on failure.
     */
    private void startLiveView() {
        SpSdk.getInstance().toggleMovieLiveView(true, new LiveViewListener(this));
    }

    @Override
    public boolean needsNetReceiver() {
        return true;
    }

    @Override
    protected void onNetworkLost() {
        super.onNetworkLost();
        // The toast appears only while the fragment is attached and resumed, so a loss during
        // pause or after detach stays silent.
        if (getContext() != null && resumed)
            showToast(R.string.net_error);
    }

    @org.androidannotations.annotations.Click(value = R.id.iv_ev)
    void showEvMenu() {
        // Each show method first hides all three panels and clears the icons, so only one panel is
        // visible and one icon selected at a time.
        hideAllMenus();
        evRangeBar.setVisibility(View.VISIBLE);
        evIcon.setSelected(true);
    }

    @org.androidannotations.annotations.Click(value = R.id.iv_wb)
    void showWbMenu() {
        hideAllMenus();
        wbMenu.setVisibility(View.VISIBLE);
        wbIcon.setSelected(true);
    }

    @org.androidannotations.annotations.Click(value = R.id.iv_iso)
    void showIsoMenu() {
        hideAllMenus();
        isoMenu.setVisibility(View.VISIBLE);
        isoIcon.setSelected(true);
    }

    void hideAllMenus() {
        isoMenu.setVisibility(View.GONE);
        evRangeBar.setVisibility(View.GONE);
        wbMenu.setVisibility(View.GONE);

        wbIcon.setSelected(false);
        isoIcon.setSelected(false);
        evIcon.setSelected(false);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Both radio groups share this listener, which restoreMenuState detaches while it sets the
        // checked buttons.
        switch (group.getId()) {
            case R.id.menu_iso:
                onIsoChecked(checkedId);
                break;
            case R.id.menu_wb:
                onWbChecked(checkedId);
                break;
        }
    }

    protected void setWhiteBalance(WIFI_APP_WB wb) {
        // WbResponseListener stores the ordinal only when the camera accepts it. A failure shows
        // an error dialog but leaves the checked button as it is.
        SpSdk.getInstance().setCameraWB(wb, new WbResponseListener(this, wb));
    }

    void onWbChecked(int id) {
        // Maps each button id to its WIFI_APP_WB value; an id that is not listed sends nothing.
        switch (id) {
            case R.id.rb_wb_auto:
                setWhiteBalance(WIFI_APP_WB.AWB);
                break;
            case R.id.rb_wb_sunlight:
                setWhiteBalance(WIFI_APP_WB.WB_SUNNY);
                break;
            case R.id.rb_wb_cloudy:
                setWhiteBalance(WIFI_APP_WB.WB_CLOUDY);
                break;
            case R.id.rb_wb_tungsten:
                setWhiteBalance(WIFI_APP_WB.WB_TUNGSTEN_LAMP);
                break;
            case R.id.rb_wb_fluorescent:
                setWhiteBalance(WIFI_APP_WB.WB_FLUORESCENT_LAMP);
                break;
        }
    }

    protected void setIso(WIFI_APP_ISO iso) {
        // As with white balance, IsoResponseListener stores the ordinal only after success, and a
        // failure only shows an error dialog.
        SpSdk.getInstance().setCameraISO(iso, new IsoResponseListener(this, iso));
    }

    void onIsoChecked(int id) {
        // Only auto and 100 to 800 have buttons here.
        switch (id) {
            case R.id.rb_iso_auto:
                setIso(WIFI_APP_ISO.AUTO);
                break;
            case R.id.rb_iso_100:
                setIso(WIFI_APP_ISO.ISO_100);
                break;
            case R.id.rb_iso_200:
                setIso(WIFI_APP_ISO.ISO_200);
                break;
            case R.id.rb_iso_400:
                setIso(WIFI_APP_ISO.ISO_400);
                break;
            case R.id.rb_iso_800:
                setIso(WIFI_APP_ISO.ISO_800);
                break;
        }
    }

    @org.androidannotations.annotations.Click(value = R.id.glView)
    void onPlayerViewClick() {
    }

    @Override
    public void onLoading() {
        showLoading(true);
    }

    @Override
    public void onLoaded() {
        // Once the preview has loaded, the player switches to plane mode without animation and the
        // loading view is hidden.
        playerView.setViewModeWithAnimation(ViewMode.VIEWMODE_PLANE, false);
        showLoading(false);
    }

    @Override
    public void onError(ResultCode errorCode) {
        // The refresh button stays visible after a player error; pressing it runs
        // onRefreshPreview.
        refreshButton.setVisibility(View.VISIBLE);
        showLoading(false);
    }

    @Override
    public void onProgressChanged(int progress, int max, int secondaryProgress) {
    }

    @Override
    public void onStatusChanged(PlayerStatus playerStatus) {

    }

    @org.androidannotations.annotations.Click(value = R.id.bt_refreshPriview)
    void onRefreshPreview() {
        // INVISIBLE keeps the button's space in the layout, unlike GONE; startLiveView then
        // repeats the request made in initData.
        refreshButton.setVisibility(View.INVISIBLE);
        startLiveView();
    }

    /**
     * The animation is started and stopped together with showing and hiding the view, so it does
     * not run while hidden.
     */
    public void showLoading(boolean show) {
        if (show) {
            loadingAnimation.start();
            loadingView.setVisibility(View.VISIBLE);
        } else {
            loadingAnimation.stop();
            loadingView.setVisibility(View.GONE);
        }

    }

    protected void setExposure(int exposure) {
        // exposure is a WIFI_APP_EXPOSURE ordinal, 0 to 12 as given by EvRangeListener.
        SpSdk.getInstance().setMovieEv(WIFI_APP_EXPOSURE.values()[exposure], new ExposureResponseListener(this, exposure));
    }

    private void updateLayoutForOrientation() {
        // Portrait clears the full-screen flag and passes MATCH_PARENT. Landscape sets full screen
        // and passes 85% of the screen height, truncated: a 1080 px screen gives 918.
        if (!isLandscape()) {
            setPanelVisible(true);
            setFullScreen(false);
            setPanelHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            setPanelVisible(false);
            setFullScreen(true);
            setPanelHeight((int) (getScreenHeight() * 0.85));
        }
    }


    /**
     * getActivity() is dereferenced, so the fragment must be attached when this runs.
     */
    private void setFullScreen(boolean fullScreen) {
        if (fullScreen) {
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    private void setPanelVisible(boolean visible) {

    }

    private void setPanelHeight(int height) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // The player is resumed and paused along with the fragment, and released only in
        // onDestroy.
        playerView.resume();
        // The fragment kept the camera name in initData; if it now differs, the camera has
        // changed while the screen was paused.
        if (!cameraSsid.equals(netControl.getSsid())) {
            showToast(R.string.net_error);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        playerView.pause();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateLayoutForOrientation();
    }

    @Override
    protected boolean onRightItemClicked(DTMenuItem item) {
        return super.onRightItemClicked(item);
    }

    protected void showErrorMessage(int errorCode) {
        String msg = SpSdk.getInstance().getErrorCodeMsg(errorCode);
        // A message equal to the last one shown is dropped, so repeated failures of the same kind
        // do not stack dialogs. ErrorDismissListener resets the field when the dialog closes.
        if (lastErrorMsg.equals(msg))
            return;
        lastErrorMsg = msg;
        new DTTipDialog(getContext()).setMessage(msg).setOnCenterOkClickListener(null)
                .setOnDismissListener(new ErrorDismissListener(this))
                .setCancelable(true).show();
    }

    /**
     * Uses the same duplicate check, but the caller's listener takes the place of
     * ErrorDismissListener. So lastErrorMsg stays set after this dialog closes, and the same
     * message is suppressed later.
     */
    protected void showErrorMessageWithListener(int errorCode, DialogInterface.OnDismissListener listener) {
        String msg = SpSdk.getInstance().getErrorCodeMsg(errorCode);
        if (lastErrorMsg.equals(msg))
            return;
        lastErrorMsg = msg;
        new DTTipDialog(getContext()).setMessage(msg).setOnCenterOkClickListener(null)
                .setOnDismissListener(listener)
                .setCancelable(true).show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Released after super.onDestroy, once onPause has already paused the player.
        playerView.release();
    }

}
