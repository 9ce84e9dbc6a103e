/*
 * A DTChronometer that listens to its own ticks and alternates its left compound drawable between
 * dot and dot_2 on each tick, so the dot blinks. stop resets the base to the current time and
 * leaves dot_2 showing.
 */
package valvavia.lanlevan.com.ui.widget;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.SystemClock;
import android.util.AttributeSet;

import valvavia.detu.com.R;

public class ViewTimer extends DTChronometer implements
		DTChronometer.OnChronometerTickListener {
	private boolean dotToggle = true;

	public ViewTimer(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnChronometerTickListener(this);
		this.setBase(SystemClock.elapsedRealtime());
		applyPadding();
		// Shifts the view left by the pixel width of the decoded dot bitmap.
		setTranslationX(-BitmapFactory.decodeResource(getResources(),
				R.drawable.dot).getWidth());
	}

	public void applyPadding() {
		int padding = dpToPx(8f);
		setCompoundDrawablePadding(padding / 2);
		// Vertical padding and the gap to the drawable are half the horizontal padding.
		setPadding(padding, padding / 2, padding, padding / 2);
	}

	public int dpToPx(float dp) {
		// Rounds to the nearest pixel: 8 dp at density 1.5 gives 12.5, cast to 12.
		return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
	}

	@Override
	public void start() {
		super.start();
	}

	@Override
	public void stop() {
		super.stop();
		this.setBase(SystemClock.elapsedRealtime());
		setCompoundDrawablesWithIntrinsicBounds(R.drawable.dot_2, 0, 0, 0);
	}

	@Override
	public void onTick(DTChronometer chronometer) {
		setCompoundDrawablesWithIntrinsicBounds(
				dotToggle ? R.drawable.dot : R.drawable.dot_2, 0, 0, 0);
		dotToggle = !dotToggle;
	}
}
