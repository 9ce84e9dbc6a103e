/*
 * Builds the F4 camera settings fragment and binds its views by hand. onCreate registers this
 * fragment as a view-change listener on its own notifier. onCreateView inflates the layout, and
 * onViewCreated then fires the notifier. onViewChanged looks up every menu row by id, wires the
 * Wi-Fi row's click listener and, last of all, calls initCamera. Instances are built through the
 * nested builder, which passes the argument bundle on to the fragment.
 */
package valvavia.lanlevan.com.ui.cameras.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import valvavia.detu.com.R;
import valvavia.lanlevan.com.ui.widget.SetMenuView;
import valvavia.lanlevan.com.ui.widget.swichbutton.SwitchButton;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * This class is final, so no subclass can change how its views are bound. New instances come from
 * builder() and not from a subclass.
 */
public final class CameraSettingFragment extends FragmentSettingF4
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier _viewNotifier = new OnViewChangedNotifier();

    /**
     * Returns null before onCreateView has run and after onDestroyView, so any lookup made outside
     * that window gets null.
     */
    @Override
    public View findViewById(int id) {
        return ((rootView == null)?null:rootView.findViewById(id));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static current notifier is swapped for this fragment's own notifier so that
        // initFromBundle registers this listener on it. The previous notifier is restored after
        // super.onCreate, which keeps other components' registrations apart from this one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(_viewNotifier);
        initFromBundle(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private View rootView;

    @Override
    public android.view.View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view from the superclass is kept if there is one. Only a null result falls back to
        // inflating the F4 settings layout, and it is not attached, because the container adds the
        // returned view itself.
        this.rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_camerasetting_f4, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Clearing the reference makes findViewById return null once the view hierarchy is gone.
        rootView = null;
        super.onDestroyView();
    }

    private void initFromBundle(Bundle savedInstanceState) {
        // This only works while _viewNotifier is the current notifier, as set up in onCreate.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The notifier fires after super.onViewCreated, so onViewChanged can find views under the
        // root that has just been stored.
        _viewNotifier.notifyViewChanged(this);
    }

    public static CameraSettingFragmentBuilder builder() {
        return new CameraSettingFragmentBuilder();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup may return null if the layout lacks that id. Only the Wi-Fi row is checked
        // before use here.
        videoQualityMenu = ((SetMenuView) hasViews.findViewById(R.id.camerasetting_videoquality));
            recoveryMenu = ((SetMenuView) hasViews.findViewById(R.id.camerasetting_recovery));
            balanceMenu = ((SetMenuView) hasViews.findViewById(R.id.camerasetting_balance));
            cyclicRecordMenu = ((SetMenuView) hasViews.findViewById(R.id.camerasetting_cyclicRecord));
            cameraVersionMenu = ((SetMenuView) hasViews.findViewById(R.id.camerasetting_cameraVersion));
            beepSwitch = ((SwitchButton) hasViews.findViewById(R.id.camerasetting_beep));
            photoSizeMenu = ((SetMenuView) hasViews.findViewById(R.id.camerasetting_photosize));
            exposureMenu = ((SetMenuView) hasViews.findViewById(R.id.camerasetting_exposure));
            hdrSwitch = ((SwitchButton) hasViews.findViewById(R.id.camerasetting_HDR));
            defaultShootingModeMenu = ((SetMenuView) hasViews.findViewById(R.id.camerasetting_defshootingmode));
            isoMenu = ((SetMenuView) hasViews.findViewById(R.id.camerasetting_ISO));
            snNumberMenu = ((SetMenuView) hasViews.findViewById(R.id.camerasetting_SnNumber));
            videoTypeMenu = ((SetMenuView) hasViews.findViewById(R.id.camerasetting_videotype));
            firmwareVersionMenu = ((SetMenuView) hasViews.findViewById(R.id.camerasetting_FwVersion));
            wifiSettingMenu = ((SetMenuView) hasViews.findViewById(R.id.camerasetting_WIFIsetting));
            photoQualityMenu = ((SetMenuView) hasViews.findViewById(R.id.camerasetting_photoquality));
            autoOffMenu = ((SetMenuView) hasViews.findViewById(R.id.camerasetting_autooff));
            sdCardMenu = ((SetMenuView) hasViews.findViewById(R.id.camerasetting_SDcard));
            videoLiveSizeMenu = ((SetMenuView) hasViews.findViewById(R.id.camerasetting_videolivesize));

        if (wifiSettingMenu != null) {
            wifiSettingMenu.setOnClickListener(new WifiSettingClickListener(this));
        }
        // Runs after every field is bound, so the camera setup and the afterViews step that
        // follows can touch the menus.
        initCamera();
    }

    public static class CameraSettingFragmentBuilder
        extends FragmentBuilder
    {


        /**
         * Uses the argument bundle collected by FragmentBuilder, and the fragment is returned as
         * its FragmentSettingF4 supertype.
         */
        @Override
        public FragmentSettingF4 build() {
            CameraSettingFragment fragment_ = new CameraSettingFragment();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
