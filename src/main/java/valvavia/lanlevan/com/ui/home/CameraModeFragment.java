/*
 * Mode-choice screen: three entries lead to the preview, recording and photo screens, and a label
 * shows the current network. initData builds NetControl, registers the language receiver and fills
 * the labels; onDestroyView stops CameraManager and unregisters the receiver. Recording and photo
 * open only while connected to the F4Camera network with an SSID ending in "A".
 */
package valvavia.lanlevan.com.ui.home;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.provider.Settings;
import android.widget.TextView;

import com.lanlevan.sp.hardware.camera.F4Camera;

import valvavia.detu.com.R;
import valvavia.detu.com.libs.NetControl;
import valvavia.lanlevan.com.ui.FragmentBase;
import valvavia.lanlevan.com.ui.cameras.ActionChoose;
import valvavia.lanlevan.com.ui.cameras.camera_manager.CameraManager;
import valvavia.lanlevan.com.ui.cameras.chooseF4Camera.ActivityF4ChooseCamera_;
import valvavia.lanlevan.com.ui.cameras.recording.ActivityRecording_;
import valvavia.lanlevan.com.ui.cameras.takePhoto.ActivityTakePhoto_;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * Title: CameraModeFragment
 * <p/>
 * Description:相机模式选择界面
 */
@EFragment(R.layout.fragment_camera_mode)
public class CameraModeFragment extends FragmentBase
{
    /**
     * Created in initData. The click handlers and onNetworkConnected depend on it being set.
     */
    NetControl netControl;

    @ViewById(R.id.tv_preview)
    TextView previewLabel;

    @ViewById(R.id.tv_record)
    TextView recordLabel;

    @ViewById(R.id.tv_photograph)
    TextView photoLabel;

    @ViewById(R.id.tv_netState)
    TextView netStateLabel;

    /**
     * One receiver instance is registered in initData and unregistered in onDestroyView, both
     * through the activity, so the same object reaches both calls.
     */
    BroadcastReceiver languageReceiver=new FragmentLanguageReceiver(this);

    @Override
    protected void initData()
    {
        netControl=new NetControl(getContext());
        getActivity().registerReceiver(languageReceiver,new IntentFilter(getString(R.string.BROAD_ACTION_LANGUAGE_REFRESH)));
        refreshNetState();
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Stops the camera connection before unregistering. initData must have run first;
        // otherwise unregisterReceiver throws IllegalArgumentException for a receiver that was
        // never registered.
        CameraManager.getInstance().stop();
        getActivity().unregisterReceiver(languageReceiver);
    }

    /**
     * These click methods are package-private so that the click listener classes in this package
     * can call them on CameraModeFragment_.
     */
    @Click(R.id.iv__testPreview)
    void onPreviewClick()
    {
        // The target action is passed as ActionChoose's ordinal under "ACTION_TO", so the chooser
        // screen must read it with the same enum order.
        ActivityF4ChooseCamera_.intent(this).extra("ACTION_TO",ActionChoose.PREVIEW.ordinal()).start();
    }

    @Click(R.id.iv_entryRecorder)
    void onRecordClick()
    {
        // Both failure cases show the same tip: not on the camera's network, or on it with an SSID
        // whose last character is not "A". For example, an SSID ending in "B" reaches the inner
        // else and shows the toast.
        if (netControl.isConnectedTo(F4Camera.get())){
            if (netControl.getSsid().endsWith("A")){
                ActivityRecording_.intent(this).start();
            }else {
                showToast(R.string.tipConnectAToRecording);
            }
        }else {
            showToast(R.string.tipConnectAToRecording);
        }
    }

    @Click(R.id.iv_entryTakePhoto)
    void onPhotoClick()
    {
        if (netControl.isConnectedTo(F4Camera.get())){
            if (netControl.getSsid().endsWith("A")){
                ActivityTakePhoto_.intentBuilder(this).start();
            }else {
                showToast(R.string.tipConnectAToTakePhoto);
            }
        }else {
            showToast(R.string.tipConnectAToTakePhoto);
        }
    }

    @Override
    public boolean needsNetReceiver()
    {
        return true;
    }

    @Override
    protected void onMobileNetwork()
    {
        super.onMobileNetwork();
        netStateLabel.setText(String.format(getString(R.string.net_current),getString(R.string.net_mobile)));
    }

    @Override
    protected void onNetworkConnected(String ssid)
    {
        super.onNetworkConnected(ssid);
        netStateLabel.setText(String.format(getString(R.string.net_current),ssid));
        if (netControl.isConnectedTo(F4Camera.get())){
            // The camera is connected only when the Wi-Fi is the camera's, and each such
            // callback connects again.
            CameraManager.getInstance().connect(new CameraConnectCallback(this));
        }
    }

    @Override
    protected void onWifiNetwork()
    {
        super.onWifiNetwork();
        netStateLabel.setText(getString(R.string.net_none));
    }

    @Click(R.id.tv_netState)
    void openWifiSettings(){
        startActivityForResult(new Intent(Settings.ACTION_WIFI_SETTINGS),1001);
    }

    /**
     * The order of checks is mobile, then Wi-Fi, then none, so if both are reported the mobile
     * text wins. The three entry labels are also reset from resources, so a language-refresh
     * broadcast that calls this re-translates them.
     */
    public void refreshNetState(){
        if (netControl.isMobileNetworkConnected()){
            netStateLabel.setText(String.format(getString(R.string.net_current),getString(R.string.net_mobile)));
        }else if (netControl.isWifiConnected()){
            netStateLabel.setText(String.format(getString(R.string.net_current),netControl.getSsid()));
        }else {
            netStateLabel.setText(getString(R.string.net_none));
        }
        photoLabel.setText(R.string.takePhoto);
        recordLabel.setText(R.string.recorderVideo);
        previewLabel.setText(R.string.testPreview);
    }
}
