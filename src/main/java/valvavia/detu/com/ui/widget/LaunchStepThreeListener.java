package valvavia.lanlevan.com.ui.widget;

/**
 * Animation listener whose b callback hands control to LaunchView.showLogoF4; the other callbacks
 * do nothing.
 */
class LaunchStepThreeListener implements com.nineoldandroids.a.a.a_2 {
    final LaunchView launchView;

    LaunchStepThreeListener(LaunchView launchView) {
        this.launchView = launchView;
    }

    public void a(com.nineoldandroids.a.a animation) {
    }

    public void b(com.nineoldandroids.a.a animation) {
        this.launchView.showLogoF4();
    }

    public void c(com.nineoldandroids.a.a animation) {
    }

    public void d(com.nineoldandroids.a.a animation) {
    }
}
