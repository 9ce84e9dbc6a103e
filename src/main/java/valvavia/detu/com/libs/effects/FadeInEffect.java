/*
 * Fades the view's alpha from 0 to 1 over the set duration using a single animator.
 */
package valvavia.detu.com.libs.effects;

import android.view.View;

public class FadeInEffect extends Effect {

    @Override
    protected void animate(View view) {
        getAnimatorSet().playTogether(com.nineoldandroids.animation.ObjectAnimator.ofFloat(view, "alpha", 0f, 1f).setDuration(duration));
    }
}
