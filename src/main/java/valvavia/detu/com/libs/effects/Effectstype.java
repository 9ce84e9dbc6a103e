package valvavia.detu.com.libs.effects;

/**
 * Dialog entrance effects; getAnimator() returns a new Effect each time.
 */
public enum Effectstype {
    SlideBottom {
        @Override
        public Effect getAnimator() {
            return new SlideFromBottomEffect();
        }
    };

    /**
     * Each constant must override this with its own Effect.
     */
    public abstract Effect getAnimator();
}
