package com.bumptech.glide.request.a;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

/**
 * A factory class that produces concrete {@link com.bumptech.glide.request.a.b} using
 * the provided {@link android.view.animation.Animation} and time duration parameter.
 * If no animation is given, a fade in animation is used by default.
 *
 * @param <T> The type of {@link android.graphics.drawable.Drawable} being loaded.
 */
public class a<T extends Drawable> implements d<T> {
    /**
     * Default duration used by the no-argument constructor.
     */
    private static final int a = 300;

    private final g<T> b;
    private final int c;
    private b<T> d;

    /**
     * Construct a fade transition builder with a default fade in animation and the default duration of 300.
     */
    public a() {
        this(a);
    }

    /**
     * Construct a fade transition builder with a default fade in animation.
     *
     * @param duration the duration of the transition
     */
    public a(int duration) {
        // The default animation is a_2, an alpha fade from 0 to 1.
        this(new g<>(new a_2()), duration);
    }

    /**
     * Construct a fade transition builder with an animation constructed from the given context and
     * resourceId and with the given duration.
     *
     * @param context The context to load the animation from.
     * @param resourceId The id of the animation to run.
     * @param duration the duration of the transition
     */
    public a(Context context, int resourceId, int duration) {
        this(new g<>(context, resourceId), duration);
    }

    /**
     * Constructs an animation scene builder with given animation and duration.
     *
     * @param animation The animation to run.
     * @param duration the duration of the transition
     */
    public a(Animation animation, int duration) {
        this(new g<>(animation), duration);
    }

    a(g<T> animationFactory, int duration) {
        this.b = animationFactory;
        this.c = duration;
    }

    /**
     * {@inheritDoc}
     * @param isFromMemoryCache {@inheritDoc}
     * @param isFirstResource {@inheritDoc}
     */
    @Override
    public c<T> a(boolean isFromMemoryCache, boolean isFirstResource) {
        final c result;
        // Results from the memory cache never get this transition; they always receive e.b()
        // instead.
        if (isFromMemoryCache) {
            result = e.b();
        } else {
            // Built lazily on the first call that is not a memory-cache hit and then reused. The
            // isFirstResource value of that first call stays baked in, and later calls' values are
            // ignored.
            if (d == null) {
                c<T> animator = b.a(false /*isFromMemoryCache*/, isFirstResource);
                d = new b<>(animator, c);
            }
            result = d;
        }
        return result;
    }

    private static class a_2 implements f.a {

        @Override
        public Animation a() {
            final AlphaAnimation animation = new AlphaAnimation(0f, 1f);
            // This 150 is the alpha animation's own duration. It is separate from c, which
            // defaults to 300 and is passed to b.
            animation.setDuration(150);
            return animation;
        }
    }
}
