/*
 * Zooms the view down from double size, unrotates it from 25 degrees and slides it 80 px in from
 * the right. All four animators share the duration, while alpha runs 1.5 times as long, for
 * example 1050 ms against 700 ms.
 */
package valvavia.detu.com.libs.effects;

import android.view.View;

public class ScaleRotateSlideEffect extends Effect {

    @Override
    protected void animate(View view) {
        getAnimatorSet().playTogether(
                com.nineoldandroids.animation.ObjectAnimator.ofFloat(view, "scaleX", 2f, 1.5f, 1f).setDuration(duration),
                com.nineoldandroids.animation.ObjectAnimator.ofFloat(view, "scaleY", 2f, 1.5f, 1f).setDuration(duration),
                com.nineoldandroids.animation.ObjectAnimator.ofFloat(view, "rotation", 25f, 0f).setDuration(duration),
                com.nineoldandroids.animation.ObjectAnimator.ofFloat(view, "translationX", 80f, 0f).setDuration(duration),
                com.nineoldandroids.animation.ObjectAnimator.ofFloat(view, "alpha", 0f, 1f).setDuration(3 * duration / 2)
        );
    }
}
