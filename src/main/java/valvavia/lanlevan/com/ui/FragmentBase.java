/*
 * Base for the app's title-bar fragments. onCreate stores the application context and builds a
 * NetControl. If needsNetReceiver returns true, it also registers a NetChangeReceiver on the host
 * activity, which turns connectivity broadcasts into the onNetwork hooks. resumed mirrors onResume
 * and onPause, afterViews hands off to initData, and toasts share one static Toast hidden 1000 ms
 * after the latest call through FragmentToastCanceller. Confirming a tip dialog finishes the host
 * activity.
 */
package valvavia.lanlevan.com.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Toast;

import com.lanlevan.module.app.ActivityWithTitleBar;
import com.lanlevan.module.app.TitleBarFragment;

import valvavia.detu.com.libs.Logger;
import valvavia.detu.com.libs.NetControl;
import valvavia.lanlevan.com.ui.widget.dialog.BaseDialog;
import valvavia.lanlevan.com.ui.widget.dialog.DTTipDialog;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;

@EFragment
public abstract class FragmentBase extends TitleBarFragment {

    private static final String TAG = FragmentBase.class.getSimpleName();

    /**
     * Shared by every FragmentBase instance, so one timer serves the single shared toast.
     */
    private static Handler handler = new Handler();
    private static Runnable hideToastTask = new FragmentToastCanceller();

    /**
     * Created and registered only when needsNetReceiver returns true; otherwise it stays null.
     */
    private NetChangeReceiver netChangeReceiver;
    /**
     * The application context, set in onCreate; showToast and the string lookups rely on it being
     * set.
     */
    protected Context context;
    public boolean resumed = false;

    public NetControl netControl;

    static Toast toast;

    @Override
    protected ActivityWithTitleBar getTitleActivity() {
        return getHostActivity();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext().getApplicationContext();
        // NetControl gets the fragment's own context, while the toasts use the application
        // context.
        netControl = new NetControl(getContext());
        if (needsNetReceiver()) {
            netChangeReceiver = new NetChangeReceiver();
            // The receiver is registered on the host activity, and onDestroy unregisters it
            // through getContext(), which is that same activity while the fragment is attached.
            registerNetReceiver(netChangeReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
        if (isDeferredInit()) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // True only between onResume and onPause.
        resumed = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
    }

    protected ActivityBase getHostActivity() {
        // The cast fails unless the host activity extends ActivityBase.
        return (ActivityBase) getActivity();
    }

    public View findViewById(@IdRes int id) {
        // Searches the whole activity's view hierarchy, not just this fragment's views.
        return getActivity().findViewById(id);
    }

    public View findChildViewById(@NonNull View view, @IdRes int id) {
        return view.findViewById(id);
    }

    @AfterViews
    public void afterViews() {
        // @AfterViews makes initData run only after the subclass's views are bound.
        initData();
    }

    public void registerNetReceiver(final BroadcastReceiver receiver, final IntentFilter filter) {
        getActivity().registerReceiver(receiver, filter);
    }

    public String getSimpleClassName() {
        return getClass().getSimpleName();
    }

    /**
     * Return true to get connectivity callbacks. The value must be the same in onCreate and
     * onDestroy, because both check it to decide whether to register and unregister.
     */
    public boolean needsNetReceiver() {
        return false;
    }

    protected boolean isDeferredInit() {
        return false;
    }

    @Override
    public void showToast(final String message) {
        if (toast != null) {
            // Each call restarts the timer, so the toast hides 1000 ms after the last message.
            handler.removeCallbacks(hideToastTask);
            toast.setText(message);
        } else {
            // The toast is built on the application context, so it does not hold a reference to
            // the activity.
            toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        }
        // For example, with messages at 0 ms and 600 ms, the second call removes the first hide
        // task and the toast is cancelled at 1600 ms.
        handler.postDelayed(hideToastTask, 1000);
        toast.show();
    }

    @Override
    public void showToast(int resId) {
        // Resolving the string needs context, so it fails if called before onCreate.
        showToast(context.getString(resId));
    }

    public void setResultWithIntent(int resultCode, Intent intent) {
        getActivity().setResult(resultCode, intent);
    }

    public void setResultCode(int resultCode) {
        getActivity().setResult(resultCode);
    }

    public void finishIfAdded() {
        // Skipped when the fragment is detached, since getActivity() is then null.
        if (isAdded() && getActivity() != null) {
            getActivity().finish();
        }
    }

    protected void showTipDialog(String message) {
        final DTTipDialog dialog = new DTTipDialog(getActivity());
        // The dialog cannot be cancelled, so the OK button is the only way to close it, and that
        // also closes the host activity.
        dialog.setCancelable(false);
        dialog.setMessage(message);
        dialog.setOnCenterOkClickListener(new DTTipDialog.OnClickListener() {
            @Override
            public void onClick(View view, BaseDialog baseDialog) {
                dialog.dismiss();
                finishIfAdded();
            }
        });
        dialog.show();
    }

    protected void showTip(int resId) {
        showTipDialog(getString(resId));
    }

    /**
     * Empty hooks for subclasses. On every broadcast NetChangeReceiver calls onNetworkChanged
     * first, then the others according to the connection state.
     */
    protected void onNetworkChanged() {
    }

    protected void onWifiNetwork() {
    }

    protected void onMobileNetwork() {
    }

    protected void onNetworkConnected(String ssid) {
    }

    protected void onNetworkLost() {
    }

    public class NetChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Logger.log(getSimpleClassName(), "BroadcastReceiver:-->" + intent.getAction());
            onNetworkChanged();
            // With Wi-Fi connected, the receiver calls onNetworkConnected with the SSID. Otherwise
            // it calls onNetworkLost, then onMobileNetwork if mobile data is up, and onWifiNetwork
            // if it is not.
            if (netControl.isWifiConnected()) {
                onNetworkConnected(netControl.getSsid());
            } else {
                onNetworkLost();
                if (netControl.isMobileNetworkConnected()) {
                    onMobileNetwork();
                } else {
                    onWifiNetwork();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Same check as in onCreate, so it unregisters only a receiver that was registered.
        if (needsNetReceiver()) {
            getContext().unregisterReceiver(netChangeReceiver);
        }
    }

    /**
     * Called from afterViews once the views are bound.
     */
    protected abstract void initData();
}
