/*
 * Full-screen launch screen. initContent hides the title bar, sets the fullscreen flag and starts
 * LaunchView's animation with this activity as the listener. When the animation ends, it opens the
 * main activity and finishes itself, and Back is ignored in the meantime.
 */
package valvavia.lanlevan.com.ui;

import android.view.WindowManager;

import valvavia.detu.com.R;
import valvavia.lanlevan.com.ui.home.ActivityMain_;
import valvavia.lanlevan.com.ui.widget.LaunchView;

import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.activity_launcher)
public class ActivityLauncher extends ActivityBase implements LaunchView.LaunchAnimationListener {

    @ViewById(R.id.launchView)
    LaunchView launchView;

    @Override
    protected void initContent() {
        setTitleBarVisible(false);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        launchView.setLaunchAnimationListener(this);
        launchView.startLaunchAnimation();
    }

    @Override
    public void onAnimationEnd() {
        ActivityMain_.intentFor(this).start();
        // Finishing here keeps the launch screen out of the back stack, so Back from the main
        // activity does not return to it.
        finish();
    }

    @Override
    protected boolean usesStatusBar() {
        return true;
    }

    @Override
    public void onBackPressed() {
        //disable back key
    }
}
