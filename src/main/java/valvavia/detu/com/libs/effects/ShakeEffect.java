/*
 * Shakes the view sideways: translationX steps through the listed values in order, swinging
 * between -25 and 25 px around near-zero values and ending at 0.
 */
package valvavia.detu.com.libs.effects;

import android.view.View;

public class ShakeEffect extends Effect {

    @Override
    protected void animate(View view) {
        getAnimatorSet().playTogether(
                com.nineoldandroids.animation.ObjectAnimator.ofFloat(view, "translationX", 0f, .1f, -25f, .26f, 25f, .42f,
                        -25f, .58f, 25f, .74f, -25f, .9f, 1f, 0f).setDuration(duration)
        );
    }
}
