package valvavia.detu.com.libs.effects;

import android.view.View;

public class RotateXSlideEffect extends Effect {

    @Override
    protected void animate(View view) {
        // Tilts from 90 and rises from 300 below; alpha lasts 3 * duration / 2.
        getAnimatorSet().a(
                com.nineoldandroids.a.m.a(view, "rotationX", 90f, 0f).a_(duration),
                com.nineoldandroids.a.m.a(view, "translationY", 300f, 0f).a_(duration),
                com.nineoldandroids.a.m.a(view, "alpha", 0f, 1f).a_(3 * duration / 2)
        );
    }
}
