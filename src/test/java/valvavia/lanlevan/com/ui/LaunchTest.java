/*
 * Runs the app's start in Robolectric. It checks the application class, then lets the launch
 * screen's delayed work run until that screen starts the main screen and finishes. It then builds
 * the main screen from that intent and checks its home page and its two-step exit. The
 * before-method resets nineoldandroids' animation state, so no test inherits animators from an
 * earlier one.
 */
package valvavia.lanlevan.com.ui;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.nineoldandroids.animation.ValueAnimator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import valvavia.detu.com.R;
import valvavia.detu.com.application.App_;
import valvavia.lanlevan.com.ui.home.ActivityMain_;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start: App_ from the manifest, the launch animation, the main screen with the home page, and its exit. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    /** Robolectric empties the main looper between tests, but not the animation lists nineoldandroids keeps per thread. */
    @Before
    public void clearAnimations() {
        ValueAnimator.clearAllAnimations();
    }

    @Test
    public void launchAnimationEndsInMainScreenAndBackTwiceExits() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof App_);
        ActivityLauncher_ launcher = Robolectric.buildActivity(ActivityLauncher_.class).setup().get();
        // Nothing is started right after setup, so the switch to the main screen waits on time
        // passing on the main looper.
        assertNull(shadowOf(launcher).getNextStartedActivity());
        // Ten seconds of looper time lets the launcher's delayed tasks run through to starting the
        // next screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(ActivityMain_.class.getName(), next.getComponent().getClassName());
        assertTrue(launcher.isFinishing());

        // Built from the launcher's own intent, so any extras it carries reach the main screen.
        ActivityMain_ main = Robolectric.buildActivity(ActivityMain_.class, next).setup().get();
        assertEquals(main.getString(R.string.testPreview), ((TextView) main.findViewById(R.id.tv_preview)).getText().toString());
        assertTrue(main.findViewById(R.id.tv_netState).isShown());

        // The first back press only shows the again_exit toast and leaves the screen open; the
        // second one finishes it.
        main.onBackPressed();
        assertEquals(main.getString(R.string.again_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
