/*
 * Spins the view three full turns (1080 degrees down to 0) while it zooms from a tenth of its size
 * to full size. The fade-in runs 1.5 times the duration, so the view is still fading after the
 * spin stops.
 */
package valvavia.detu.com.libs.effects;

import android.view.View;

public class SpinZoomEffect extends Effect {

    @Override
    protected void animate(View view) {
        getAnimatorSet().playTogether(
                com.nineoldandroids.animation.ObjectAnimator.ofFloat(view, "rotation", 1080f, 720f, 360f, 0f).setDuration(duration),
                com.nineoldandroids.animation.ObjectAnimator.ofFloat(view, "alpha", 0f, 1f).setDuration(3 * duration / 2),
                com.nineoldandroids.animation.ObjectAnimator.ofFloat(view, "scaleX", .1f, .5f, 1f).setDuration(duration),
                com.nineoldandroids.animation.ObjectAnimator.ofFloat(view, "scaleY", .1f, .5f, 1f).setDuration(duration)
        );
    }
}
