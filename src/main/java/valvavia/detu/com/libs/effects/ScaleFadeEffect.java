/*
 * Shrinks the view from double size through 1.5 to normal on both axes while it fades in. The fade
 * lasts 1.5 times the duration, so it ends after the scaling.
 */
package valvavia.detu.com.libs.effects;

import android.view.View;

public class ScaleFadeEffect extends Effect{

    @Override
    protected void animate(View view) {
        getAnimatorSet().playTogether(
                com.nineoldandroids.animation.ObjectAnimator.ofFloat(view, "scaleX", 2f, 1.5f, 1f).setDuration(duration),
                com.nineoldandroids.animation.ObjectAnimator.ofFloat(view, "scaleY", 2f, 1.5f, 1f).setDuration(duration),
                com.nineoldandroids.animation.ObjectAnimator.ofFloat(view, "alpha", 0f, 1f).setDuration(3 * duration / 2)
        );
    }
}
