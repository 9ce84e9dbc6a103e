/*
 * Base for one-shot view animations. start centers the pivot, lets the subclass add animators to
 * the shared AnimatorSet, then starts it. Subclasses read duration (default 700 ms), so
 * setDuration only takes effect if called before start.
 */
package valvavia.detu.com.libs.effects;

import android.view.View;

import com.nineoldandroids.view.ViewHelper;

public abstract class Effect {

    private static final int DEFAULT_DURATION = 700;

    protected long duration = DEFAULT_DURATION;

    private com.nineoldandroids.animation.AnimatorSet animatorSet = new com.nineoldandroids.animation.AnimatorSet();

    public void start(View view) {
        centerPivot(view);
        animate(view);
        animatorSet.start();
    }

    protected abstract void animate(View view);

    /**
     * The pivot comes from the measured size, so an unmeasured view gets a pivot of 0,0.
     */
    public void centerPivot(View view) {
        ViewHelper.setPivotX(view, view.getMeasuredWidth() / 2.0f);
        ViewHelper.setPivotY(view, view.getMeasuredHeight() / 2.0f);
    }

    public com.nineoldandroids.animation.AnimatorSet getAnimatorSet() {
        return animatorSet;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
