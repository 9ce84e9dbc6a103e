package valvavia.detu.com.libs.effects;

import android.view.View;

public class RotateYSlideEffect extends Effect {

    @Override
    protected void animate(View view) {
        // Turns from 90 and slides in from 300 on the left; alpha lasts 3 * duration / 2.
        getAnimatorSet().a(
                com.nineoldandroids.a.m.a(view, "rotationY", 90f, 0f).a_(duration),
                com.nineoldandroids.a.m.a(view, "translationX", -300f, 0f).a_(duration),
                com.nineoldandroids.a.m.a(view, "alpha", 0f, 1f).a_(3 * duration / 2)
        );
    }
}
