package valvavia.detu.com.libs.effects;

import android.view.View;

public class ScaleRotateSlideEffect extends Effect {

    @Override
    protected void animate(View view) {
        // Scale, 25 degree tilt and 80 slide all settle over duration, while alpha runs half as
        // long again.
        getAnimatorSet().a(
                com.nineoldandroids.a.m.a(view, "scaleX", 2f, 1.5f, 1f).a_(duration),
                com.nineoldandroids.a.m.a(view, "scaleY", 2f, 1.5f, 1f).a_(duration),
                com.nineoldandroids.a.m.a(view, "rotation", 25f, 0f).a_(duration),
                com.nineoldandroids.a.m.a(view, "translationX", 80f, 0f).a_(duration),
                com.nineoldandroids.a.m.a(view, "alpha", 0f, 1f).a_(3 * duration / 2)
        );
    }
}
