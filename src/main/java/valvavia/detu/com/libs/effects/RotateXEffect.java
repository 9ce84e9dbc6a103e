/*
 * Swings the view in around the X axis from -90 degrees to flat over the duration.
 */
package valvavia.detu.com.libs.effects;

import android.view.View;

public class RotateXEffect extends Effect {

    @Override
    protected void animate(View view) {
        getAnimatorSet().playTogether(com.nineoldandroids.animation.ObjectAnimator.ofFloat(view, "rotationX", -90f, 0f).setDuration(duration));
    }
}
