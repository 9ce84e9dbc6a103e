/*
 * Keeps the LaunchView passed to its constructor, so each instance acts on one view, and reacts
 * only when the animation it is registered on finishes.
 */
package valvavia.lanlevan.com.ui.widget;

/**
 * Animation listener whose onAnimationEnd callback hands control to LaunchView.pulseLogoF; the other callbacks
 * do nothing.
 */
class LaunchStepOneListener implements com.nineoldandroids.animation.Animator.AnimatorListener {
    /**
     * Fixed at construction; it must be non-null because onAnimationEnd calls into it without a
     * check.
     */
    final LaunchView launchView;

    LaunchStepOneListener(LaunchView launchView) {
        this.launchView = launchView;
    }

    public void onAnimationStart(com.nineoldandroids.animation.Animator animation) {
    }

    public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
        this.launchView.pulseLogoF();
    }

    public void onAnimationCancel(com.nineoldandroids.animation.Animator animation) {
    }

    public void onAnimationRepeat(com.nineoldandroids.animation.Animator animation) {
    }
}
