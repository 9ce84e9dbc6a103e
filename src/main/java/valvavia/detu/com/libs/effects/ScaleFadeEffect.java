package valvavia.detu.com.libs.effects;

import android.view.View;

public class ScaleFadeEffect extends Effect{

    @Override
    protected void animate(View view) {
        // Scale shrinks from 2 to 1 while alpha runs longer: 3 * duration / 2, e.g. 1050 for 700.
        getAnimatorSet().a(
                com.nineoldandroids.a.m.a(view, "scaleX", 2f, 1.5f, 1f).a_(duration),
                com.nineoldandroids.a.m.a(view, "scaleY", 2f, 1.5f, 1f).a_(duration),
                com.nineoldandroids.a.m.a(view, "alpha", 0f, 1f).a_(3 * duration / 2)
        );
    }
}
