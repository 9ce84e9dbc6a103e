package valvavia.lanlevan.com.ui.widget;

/**
 * Animation listener whose b callback hands control to LaunchView.pulseLogo; the other callbacks
 * do nothing.
 */
class LaunchStepTwoListener implements com.nineoldandroids.a.a.a_2 {
    final LaunchView launchView;

    LaunchStepTwoListener(LaunchView launchView) {
        this.launchView = launchView;
    }

    public void a(com.nineoldandroids.a.a animation) {
    }

    public void b(com.nineoldandroids.a.a animation) {
        this.launchView.pulseLogo();
    }

    public void c(com.nineoldandroids.a.a animation) {
    }

    public void d(com.nineoldandroids.a.a animation) {
    }
}
