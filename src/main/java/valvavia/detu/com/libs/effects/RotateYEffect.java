/*
 * Swings the view in around the Y axis from -90 degrees to flat over the duration.
 */
package valvavia.detu.com.libs.effects;

import android.view.View;

public class RotateYEffect extends Effect {

    @Override
    protected void animate(View view) {
        getAnimatorSet().playTogether(com.nineoldandroids.animation.ObjectAnimator.ofFloat(view, "rotationY", -90f, 0f).setDuration(duration));
    }
}
