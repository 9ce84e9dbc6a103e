/*
 * Slides the view 300 px in from the right while fading it in; the fade lasts 1.5 times the slide.
 */
package valvavia.detu.com.libs.effects;

import android.view.View;

public class SlideFromRightEffect extends Effect {

    @Override
    protected void animate(View view) {
        getAnimatorSet().playTogether(
                com.nineoldandroids.animation.ObjectAnimator.ofFloat(view, "translationX", 300f, 0f).setDuration(duration),
                com.nineoldandroids.animation.ObjectAnimator.ofFloat(view, "alpha", 0f, 1f).setDuration(3 * duration / 2));
    }
}
