/*
 * Home screen. When content is set up, it makes F4Camera the SDK's active camera, sets the title,
 * and puts a single CameraModeFragment_ page into a pager that cannot be swiped. It also sets up
 * the update check and listens for the language-refresh broadcast, which re-applies the title;
 * that receiver is unregistered in onDestroy. Back needs two presses within two seconds to finish.
 */
package valvavia.lanlevan.com.ui.home;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.util.Log;

import com.lanlevan.module.widget.DTMenuItem;
import com.lanlevan.sp.SpSdk;
import com.lanlevan.sp.hardware.camera.F4Camera;

import valvavia.detu.com.R;
import valvavia.detu.com.application.update.AppUpdateManager;
import valvavia.detu.com.libs.Logger;
import valvavia.lanlevan.com.ui.ActivityBase;
import valvavia.lanlevan.com.ui.setting.ActivityAppSetting_;
import valvavia.lanlevan.com.ui.widget.viewpager.DTViewPager;
import valvavia.lanlevan.com.ui.widget.viewpager.MainPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_main)
public class ActivityMain extends ActivityBase
{
    private static final String TAG=ActivityMain.class.getSimpleName();

    @ViewById(R.id.dtvp_main)
    DTViewPager viewPager;

    BroadcastReceiver languageReceiver= new MainLanguageReceiver(this);

    @Override
    protected void initContent()
    {
        Log.i(TAG, "initViews()");

        SpSdk.getInstance().setCamera(F4Camera.get());

        applyTitle();

        pageFragment=new CameraModeFragment_();

        List<Fragment> targetFrag=new ArrayList<>();
        targetFrag.add(pageFragment);

        MainPagerAdapter adapter=new MainPagerAdapter(getSupportFragmentManager(), targetFrag);
        viewPager.setAdapter(adapter);
        viewPager.setEnableSwap(false);
        checkForUpdate();
        // The receiver is registered here and unregistered in onDestroy; it is created along with
        // the field, so both calls get the same object.
        registerReceiver(languageReceiver,new IntentFilter(getString(R.string.BROAD_ACTION_LANGUAGE_REFRESH)));

    }

    final void applyTitle()
    {
        setTitle(Html.fromHtml("DETU<font color='#d5a603'><b> F4</b></font>"));
    }

    private void checkForUpdate()
    {
        // 检查升级
        AppUpdateManager.getInstance().setConfirmedDownload(false).setListener(new UpdateCheckCallback(this));
    }

    @Override
    protected void onRightClicked(DTMenuItem item)
    {
        // The settings screen is started through pageFragment rather than through the activity
        // itself.
        ActivityAppSetting_.intentFor(pageFragment).start();
    }

    @Override
    protected boolean isRightVisible(DTMenuItem item)
    {
        item.setIconResource(R.drawable.icon_setting);
        return true;
    }

    @Override
    protected boolean isBackVisible(DTMenuItem item)
    {
        return false;
    }

    @Override
    public void onBackPressed()
    {
        handleBackPress();
    }

    /**
     * Set in initContent; onRightClicked uses it, so the settings button depends on initContent
     * having run.
     */
    Fragment pageFragment;

    private long lastBackPressTime=0;


    @Override
    public void finish()
    {
        super.finish();
        Logger.info(TAG,"---->finish()");
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        Logger.info(TAG,"---->onDestroy()");
        unregisterReceiver(languageReceiver);
    }

    public void handleBackPress()
    {
        // lastBackPressTime starts at 0, so the first press always shows the toast. Example: a
        // press at 10000 ms stores 10000. A second press at 11500 ms gives 1500, which is not
        // above 2000, so the activity finishes. A second press at 12500 ms gives 2500, which only
        // shows the toast again.
        if (System.currentTimeMillis() - lastBackPressTime > 2 * 1000)
        {
            showToast(R.string.again_exit);
            lastBackPressTime=System.currentTimeMillis();
        } else
        {
            finish();
        }
    }
}
