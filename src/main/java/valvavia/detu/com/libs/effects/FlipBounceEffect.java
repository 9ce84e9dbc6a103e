/*
 * Flips the view in around the Y axis from 90 degrees while scaling both axes up from 0 and fading
 * in. Alpha runs 1.5 times as long, which is 1050 ms at the default duration.
 */
package valvavia.detu.com.libs.effects;

import android.view.View;

public class FlipBounceEffect extends Effect {
    @Override
    protected void animate(View view) {
        // The repeated keyframes (88, 88 and .9, .9) hold that value for one keyframe interval.
        getAnimatorSet().playTogether(
                com.nineoldandroids.animation.ObjectAnimator.ofFloat(view, "rotationY", 90f, 88f, 88f, 45f, 0f).setDuration(duration),
                com.nineoldandroids.animation.ObjectAnimator.ofFloat(view, "alpha", 0f, .4f, .8f, 1f).setDuration(3 * duration / 2),
                com.nineoldandroids.animation.ObjectAnimator.ofFloat(view, "scaleX", .0f, .5f, .9f, .9f, 1f).setDuration(duration),
                com.nineoldandroids.animation.ObjectAnimator.ofFloat(view, "scaleY", .0f, .5f, .9f, .9f, 1f).setDuration(duration));
    }
}
