/*
 * Holds the LaunchView given at construction and reacts only to the end of an animation; its
 * start, cancel and repeat callbacks are empty.
 */
package valvavia.lanlevan.com.ui.widget;

/**
 * Animation listener whose onAnimationEnd callback reports the launch as finished to LaunchView's
 * launchListener.
 */
class LaunchStepFourListener implements com.nineoldandroids.animation.Animator.AnimatorListener {
    final LaunchView launchView;

    LaunchStepFourListener(LaunchView launchView) {
        this.launchView = launchView;
    }

    public void onAnimationStart(com.nineoldandroids.animation.Animator animation) {
    }

    public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
        // launchListener is dereferenced without a null check, so it must be set before this
        // animation ends.
        this.launchView.launchListener.onAnimationEnd();
    }

    public void onAnimationCancel(com.nineoldandroids.animation.Animator animation) {
    }

    public void onAnimationRepeat(com.nineoldandroids.animation.Animator animation) {
    }
}
