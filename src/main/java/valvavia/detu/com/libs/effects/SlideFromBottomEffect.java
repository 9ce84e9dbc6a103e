package valvavia.detu.com.libs.effects;

import android.view.View;

public class SlideFromBottomEffect extends Effect {

    @Override
    protected void animate(View view) {
        // Rises 300 into place; alpha lasts 3 * duration / 2, so 1050 for the default 700.
        getAnimatorSet().a(com.nineoldandroids.a.m.a(view, "translationY", 300f, 0f).a_(duration), com.nineoldandroids.a.m.a(view, "alpha", 0f, 1f).a_(3 * duration / 2));
    }
}
