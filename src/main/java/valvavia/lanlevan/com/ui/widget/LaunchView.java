/*
 * A LinearLayout that inflates the launcher layout and animates its logos in stages. The
 * constructors run initViews, which fills in the screen size and the logo references, and the
 * animation methods need those. startLaunchAnimation slides both logos in from opposite corners at
 * the same time. The slide-ins, the 4-logo pulse and the F4 reveal each attach a step listener
 * constructed with this view. A LaunchAnimationListener can be registered for the end of the
 * sequence.
 */
package valvavia.lanlevan.com.ui.widget;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

import valvavia.detu.com.R;

/**
 * The launch view for the app
 *
 * Animates the logos of the launcher layout
 */
public class LaunchView extends LinearLayout {

    /**
     * Milliseconds for the slide-ins and the F4 reveal; the pulses use half of this, 500 ms.
     */
    private static final long ANIMATION_DURATION = 1000;
    /**
     * These are looked up from the inflated layout in initViews; they stay null until a
     * constructor has run it.
     */
    ImageView logoView;
    ImageView logoFView;
    /**
     * Stays null unless setLaunchAnimationListener is called.
     */
    LaunchAnimationListener launchListener;

    /**
     * The display size in pixels, captured once at construction and used to scale the slide-in
     * offsets.
     */
    Point screenSize = new Point();

    public LaunchView(Context context) {
        super(context);
        initViews();
    }

    public LaunchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public void setLaunchAnimationListener(LaunchAnimationListener listener) {
        launchListener = listener;
    }

    /**
     * Initializes the views for this launcher view
     * */
    private void initViews() {
        screenSize.y = getResources().getDisplayMetrics().heightPixels;
        screenSize.x = getResources().getDisplayMetrics().widthPixels;

        // Initialize the launcher layout
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // Inflated without a parent, then added with MATCH_PARENT params so it fills this layout.
        // The following findViewById calls search that added hierarchy.
        View launchView = View.inflate(getContext(), R.layout.activity_launcher2, null);
        addView(launchView, params);

        logoView = (ImageView) findViewById(R.id.logo4);
        logoFView = (ImageView) findViewById(R.id.logoF);
    }

    /**
     * Starts the launch animation
     * */
    public void startLaunchAnimation() {
        // Both slide-ins start in the same frame and run in parallel.
        animateLogoFIn();
        animateLogoIn();
    }

    /**
     * Animate the F logo in
     * */
    public void animateLogoFIn() {
        // On a 1080x1920 screen, the F logo starts at translation (-360, 640), left of and below
        // its place, and ends at its layout position. Overshoot tension 0.8 carries it slightly
        // past that position before it settles.
        AnimatorSet anim = new AnimatorSet();
        anim.playTogether(
                ObjectAnimator.ofFloat(logoFView, "translationX", -screenSize.x / 3f, 0f),
                ObjectAnimator.ofFloat(logoFView, "translationY", screenSize.y / 3f, 0f));
        anim.setInterpolator(new OvershootInterpolator(0.8f));
        anim.setDuration(ANIMATION_DURATION).start();
        // Added after start(), so it hears the end of the animation but not the start callback
        // that start() has already delivered.
        anim.addListener(new LaunchStepOneListener(this));
    }

    /**
     * Shrinks and fades the F logo
     * */
    public void pulseLogoF() {
        // Unlike pulseLogo, this attaches no listener, so nothing is chained to its end.
        AnimatorSet anim = new AnimatorSet();
        anim.playTogether(
                ObjectAnimator.ofFloat(logoFView, "ScaleX", 1.2f, 0.8f),
                ObjectAnimator.ofFloat(logoFView, "ScaleY", 1.2f, 0.8f),
                ObjectAnimator.ofFloat(logoFView, "Alpha", 1f, 0.2f));
        anim.setInterpolator(new AccelerateDecelerateInterpolator());
        // Runs for 500 ms and leaves the logo at 80% size and 20% opacity.
        anim.setDuration(ANIMATION_DURATION / 2).start();
    }

    /**
     * Animates the 4 logo in
     * */
    public void animateLogoIn() {
        AnimatorSet anim = new AnimatorSet();
        // Mirrors the F logo, starting right of and above its place, for example at (360, -640) on
        // a 1080x1920 screen.
        anim.playTogether(
                ObjectAnimator.ofFloat(logoView, "translationX", screenSize.x / 3f, 0f),
                ObjectAnimator.ofFloat(logoView, "translationY", -screenSize.y / 3f, 0f));
        anim.setInterpolator(new OvershootInterpolator(0.8f));
        anim.setDuration(ANIMATION_DURATION).start();
        anim.addListener(new LaunchStepTwoListener(this));
    }

    /**
     * Shrinks and fades the 4 logo
     * */
    public void pulseLogo() {
        AnimatorSet anim = new AnimatorSet();
        anim.playTogether(
                ObjectAnimator.ofFloat(logoView, "ScaleX", 1.2f, 0.8f),
                ObjectAnimator.ofFloat(logoView, "ScaleY", 1.2f, 0.8f),
                ObjectAnimator.ofFloat(logoView, "Alpha", 1f, 0.2f));
        anim.setInterpolator(new AccelerateDecelerateInterpolator());
        anim.setDuration(ANIMATION_DURATION / 2).start();
        anim.addListener(new LaunchStepThreeListener(this));
    }

    /**
     * Shows the F4 logo
     * */
    public void showLogoF4() {
        // Looked up on every call rather than cached, and made visible before animating so the
        // scale from 0.8 to 1.2 and the fade from half to full opacity are seen.
        ImageView logoF4 = (ImageView) findViewById(R.id.logoF4);
        logoF4.setVisibility(View.VISIBLE);

        AnimatorSet anim = new AnimatorSet();
        anim.playTogether(
                ObjectAnimator.ofFloat(logoF4, "ScaleX", 0.8f, 1.2f),
                ObjectAnimator.ofFloat(logoF4, "ScaleY", 0.8f, 1.2f),
                ObjectAnimator.ofFloat(logoF4, "Alpha", 0.5f, 1f));
        // A factor of 2.0 starts faster and eases out more strongly than the default factor of 1.
        anim.setInterpolator(new DecelerateInterpolator(2.0f));
        anim.setDuration(ANIMATION_DURATION).start();
        anim.addListener(new LaunchStepFourListener(this));
    }

    /* Launch Animation listener for the entire launch animation */
    public interface LaunchAnimationListener {
        public void onAnimationEnd();
    }

}
