/*
 * Bound at construction to a single LaunchView, and it does work only once the animation it
 * listens to has finished.
 */
package valvavia.lanlevan.com.ui.widget;

/**
 * Animation listener whose onAnimationEnd callback hands control to LaunchView.showLogoF4; the other callbacks
 * do nothing.
 */
class LaunchStepThreeListener implements com.nineoldandroids.animation.Animator.AnimatorListener {
    /**
     * Set once by the constructor; a null view would make onAnimationEnd throw when the animation
     * finishes.
     */
    final LaunchView launchView;

    LaunchStepThreeListener(LaunchView launchView) {
        this.launchView = launchView;
    }

    public void onAnimationStart(com.nineoldandroids.animation.Animator animation) {
    }

    public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
        this.launchView.showLogoF4();
    }

    public void onAnimationCancel(com.nineoldandroids.animation.Animator animation) {
    }

    public void onAnimationRepeat(com.nineoldandroids.animation.Animator animation) {
    }
}
