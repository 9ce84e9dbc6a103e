/*
 * Ties one animation's completion to a single LaunchView fixed at construction, and acts on no
 * other animation event.
 */
package valvavia.lanlevan.com.ui.widget;

/**
 * Animation listener whose onAnimationEnd callback hands control to LaunchView.pulseLogo; the other callbacks
 * do nothing.
 */
class LaunchStepTwoListener implements com.nineoldandroids.animation.Animator.AnimatorListener {
    /**
     * Final and set once; onAnimationEnd dereferences it without a check, so it must be non-null.
     */
    final LaunchView launchView;

    LaunchStepTwoListener(LaunchView launchView) {
        this.launchView = launchView;
    }

    public void onAnimationStart(com.nineoldandroids.animation.Animator animation) {
    }

    public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
        this.launchView.pulseLogo();
    }

    public void onAnimationCancel(com.nineoldandroids.animation.Animator animation) {
    }

    public void onAnimationRepeat(com.nineoldandroids.animation.Animator animation) {
    }
}
