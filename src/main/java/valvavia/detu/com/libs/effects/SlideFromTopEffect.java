package valvavia.detu.com.libs.effects;

import android.view.View;

public class SlideFromTopEffect extends Effect {

    @Override
    protected void animate(View view) {
        // Drops in from 300 above; alpha lasts 3 * duration / 2.
        getAnimatorSet().a(
                com.nineoldandroids.a.m.a(view, "translationY", -300f, 0f).a_(duration),
                com.nineoldandroids.a.m.a(view, "alpha", 0f, 1f).a_(3 * duration / 2)
        );
    }
}
