package valvavia.lanlevan.com.ui.widget;

/**
 * Animation listener whose b callback reports the launch as finished to LaunchView's
 * launchListener.
 */
class LaunchStepFourListener implements com.nineoldandroids.a.a.a_2 {
    final LaunchView launchView;

    LaunchStepFourListener(LaunchView launchView) {
        this.launchView = launchView;
    }

    public void a(com.nineoldandroids.a.a animation) {
    }

    public void b(com.nineoldandroids.a.a animation) {
        // Throws if launchListener is null when this callback fires.
        this.launchView.launchListener.onLaunchFinished();
    }

    public void c(com.nineoldandroids.a.a animation) {
    }

    public void d(com.nineoldandroids.a.a animation) {
    }
}
