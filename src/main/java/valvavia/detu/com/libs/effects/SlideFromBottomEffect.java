/*
 * Slides the view up 300 px from below into place while fading it in over 1.5 times the duration.
 */
package valvavia.detu.com.libs.effects;

import android.view.View;

public class SlideFromBottomEffect extends Effect {

    @Override
    protected void animate(View view) {
        getAnimatorSet().playTogether(com.nineoldandroids.animation.ObjectAnimator.ofFloat(view, "translationY", 300f, 0f).setDuration(duration), com.nineoldandroids.animation.ObjectAnimator.ofFloat(view, "alpha", 0f, 1f).setDuration(3 * duration / 2));
    }
}
