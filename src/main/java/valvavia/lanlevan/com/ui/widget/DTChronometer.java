/*
 * Shows the time elapsed since base as text, refreshed once per second while the view is both
 * started and visible in its window. start, stop, setStarted and window visibility or detach
 * events all feed updateRunning, which starts or cancels the tick loop only when the combined
 * state changes. The loop lives in ChronometerHandler, which reposts itself every 1000 ms. Each
 * update stores the sampled clock in currentTime, formats the whole seconds through formatElapsed
 * in the chosen FormatTime layout, optionally wraps the result in the user format string, and
 * notifies the tick listener.
 */
package valvavia.lanlevan.com.ui.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.Chronometer;
import android.widget.TextView;

import valvavia.detu.com.R;

import java.lang.ref.WeakReference;
import java.util.Formatter;
import java.util.IllegalFormatException;
import java.util.Locale;

public class DTChronometer extends TextView {

    private static final String TAG = "DTChronometer";
    /**
     * Message code for the tick; removeMessages uses it to cancel pending ticks.
     */
    private static final int MSG_TICK = 2;
    /**
     * Patterns shared by all instances, reloaded only when the configuration differs from
     * sLastConfiguration.
     */
    private static String sElapsedShortFormat;
    private static String sElapsedLongFormat;
    private static Configuration sLastConfiguration;
    /**
     * Start reference on the SystemClock.elapsedRealtime scale; the displayed seconds are (now -
     * base) / 1000.
     */
    private long base;
    /**
     * isStarted is the caller's request and isWindowVisible the window state; isRunning is true
     * only while both hold and ticks are scheduled, and the handler reads it.
     */
    private boolean isStarted;
    boolean isRunning;
    private boolean isWindowVisible;
    /**
     * Makes sure an illegal format string is logged once per instance rather than on every tick.
     */
    private boolean hasLoggedFormatError;
    private FormatTime formatTime;
    private StringBuilder formatBuilder;
    private Formatter formatter;
    private Locale formatterLocale;
    private Object[] formatArgs = new Object[1];
    private String format;
    /**
     * Buffer handed to formatElapsed on each update and cleared there before use.
     */
    private StringBuilder timeBuilder = new StringBuilder(8);
    private OnChronometerTickListener onTickListener;
    /**
     * Clock value of the last updateText, so getCurrentTime and the content description report the
     * last displayed moment, not the present one.
     */
    private long currentTime;
    private Handler tickHandler = new ChronometerHandler(this);
    /**
     * Holds the view weakly so a queued tick does not keep a discarded chronometer reachable; once
     * the view is gone, the tick is dropped and the loop ends.
     */
    private static class ChronometerHandler extends Handler {
        private WeakReference<DTChronometer> chronometerWeakReference;

        public ChronometerHandler(DTChronometer chronometer) {
            this.chronometerWeakReference = new WeakReference<>(chronometer);
        }

        @Override
        public void handleMessage(Message msg) {
            DTChronometer chronometer = this.chronometerWeakReference.get();

            if (chronometer != null) {
                // A tick that arrives after stopping does nothing and does not repost.
                if (chronometer.isRunning) {
                    chronometer.updateText(SystemClock.elapsedRealtime());
                    chronometer.dispatchTick();
                    sendMessageDelayed(
                            Message.obtain(this, MSG_TICK),
                            1000);
                }
            }
        }
    }

    public DTChronometer(Context context) {
        this(context, null, 0);
    }

    public DTChronometer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Attributes and style go only to TextView; the chronometer starts stopped, with base 0 and no
     * format.
     */
    public DTChronometer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Resets the display to zero, because updateText receives the same value as base. Unlike
     * setBase, it does not notify the tick listener.
     */
    public void setBaseToNow() {
        this.base = SystemClock.elapsedRealtime();
        Log.d("SpSdk", "mBase----------------" + this.base);
        updateText(this.base);
    }

    /**
     * The listener is notified before the text is refreshed, so it still sees the old text, and
     * getCurrentTime called there pairs the new base with the previous currentTime.
     */
    public void setBase(long base) {
        this.base = base;
        Log.d("SpSdk", "mBase----------------" + this.base);
        dispatchTick();
        updateText(SystemClock.elapsedRealtime());
    }

    public long getBase() {
        return base;
    }

    /**
     * The buffer is created once, sized from the first non-null format, and kept across later
     * calls; null turns the extra formatting off.
     */
    public void setFormat(String format) {
        this.format = format;
        if ((format != null) && (this.formatBuilder == null))
            this.formatBuilder = new StringBuilder(2 * format.length());
    }

    public String getFormat() {
        return this.format;
    }

    public void setFormatTime(FormatTime formatTime) {
        this.formatTime = formatTime;
    }

    public FormatTime getFormatTime() {
        return this.formatTime;
    }

    public void setOnChronometerTickListener(OnChronometerTickListener onTickListener)
    {
        this.onTickListener = onTickListener;
    }

    public OnChronometerTickListener getOnChronometerTickListener()
    {
        return this.onTickListener;
    }

    public void start() {
        this.isStarted = true;
        updateRunning();
    }

    public void stop() {
        this.isStarted = false;
        updateRunning();
    }

    public void setStarted(boolean isStarted) {
        this.isStarted = isStarted;
        updateRunning();
    }

    /**
     * Milliseconds between base and the last update, not the live clock; a base of 5000 and a last
     * update at 12500 give 7500.
     */
    public long getCurrentTime() {
        long currentTimes = currentTime - base;

        Log.i(TAG, "当前时间:" + currentTimes);
        return currentTimes;
    }

    /**
     * Detaching counts as hidden, which stops the tick loop.
     */
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.isWindowVisible = false;
        updateRunning();
    }

    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Only VISIBLE counts; INVISIBLE and GONE stop ticking.
        this.isWindowVisible = (visibility == VISIBLE);
        updateRunning();
    }

    /**
     * Whole seconds come from integer division, so 1999 ms shows as 1 s.
     */
    private synchronized void updateText(long timeInMillis) {
        this.currentTime = timeInMillis;
        long seconds = (timeInMillis - this.base) / 1000;

        String text = formatElapsed(this.timeBuilder, seconds);

        if (this.format != null) {
            Locale loc = Locale.getDefault();
            // The Formatter is rebuilt when the default locale changes, so the output follows the
            // current locale.
            if (this.formatter == null || !loc.equals(this.formatterLocale)) {
                this.formatterLocale = loc;
                this.formatter = new Formatter(this.formatBuilder, loc);
            }
            // The shared buffer is cleared first because Formatter appends to it.
            this.formatBuilder.setLength(0);
            this.formatArgs[0] = text;
            try {
                this.formatter.format(this.format, this.formatArgs);
                text = this.formatBuilder.toString();
            } catch (IllegalFormatException ex) {
                if (!this.hasLoggedFormatError) {
                    Log.w(TAG, "Illegal format string: " + this.format);
                    this.hasLoggedFormatError = true;
                }
            }
        }
        setText(text);
    }

    /**
     * Acts only when the combined state changes, so repeated start calls do not queue extra ticks.
     * Starting shows the current value and notifies the listener at once, then schedules the first
     * tick; stopping removes any queued tick.
     */
    private void updateRunning() {
        boolean startRun = (this.isWindowVisible) && (this.isStarted);
        if (startRun != this.isRunning) {
            if (startRun) {
                updateText(SystemClock.elapsedRealtime());
                dispatchTick();
                this.tickHandler.sendMessageDelayed(
                        Message.obtain(this.tickHandler, MSG_TICK), 1000);
            } else {
                this.tickHandler.removeMessages(MSG_TICK);
            }
            this.isRunning = startRun;
        }
    }

    void dispatchTick() {
        if (this.onTickListener != null)
            this.onTickListener.onTick(this);
    }

    /**
     * Configurations are compared with equals, so any difference, such as a new locale, reloads
     * both patterns.
     */
    private void updateResourceStrings() {
        Configuration configuration = getResources().getConfiguration();
        if ((sLastConfiguration == null)
                || (!sLastConfiguration.equals(configuration))) {
            sLastConfiguration = configuration;
            sElapsedShortFormat = getResources().getString(
                    R.string.elapsed_time_short_format_mm_ss);
            sElapsedLongFormat = getResources().getString(
                    R.string.elapsed_time_short_format_h_mm_ss);
        }
    }

    /**
     * Splits the seconds into hours, minutes and seconds: 3725 s gives 1 h, 2 min and 5 s. HMMSS,
     * which is also used when no FormatTime is set, passes all three to the long pattern. MMSS
     * folds the hours into the minutes, giving 62 and 5. SS prints the total, 3725.
     */
    private String formatElapsed(StringBuilder recycle, long elapsedSeconds) {
        updateResourceStrings();
        long hours = 0;
        long minutes = 0;
        long seconds;
        if (elapsedSeconds >= 60 * 60) {
            hours = elapsedSeconds / (60 * 60);
            elapsedSeconds -= hours * (60 * 60);
        }
        if (elapsedSeconds >= 60) {
            minutes = elapsedSeconds / 60;
            elapsedSeconds -= minutes * 60;
        }
        seconds = elapsedSeconds;
        // A null buffer gets a fresh one, as from getContentDescription; otherwise the caller's
        // buffer is cleared and reused.
        if (recycle == null) {
            recycle = new StringBuilder(8);
        } else {
            recycle.setLength(0);
        }
        Formatter formatter = new Formatter(recycle, Locale.getDefault());
        if (this.formatTime == null
                || this.formatTime == FormatTime.HMMSS) {
            // A negative input, with now before base, skips both divisions, so hours and minutes
            // stay 0 and the negative seconds pass through unchanged.
            if (hours <= 0)
                hours = 0;
            return formatter.format(sElapsedLongFormat, hours, minutes, seconds).toString();
        }
        if (this.formatTime == FormatTime.MMSS) {
            return formatter.format(sElapsedShortFormat, 60 * hours + minutes, seconds).toString();
        }
        if (this.formatTime == FormatTime.SS) {
            return String.valueOf(60 * 60 * hours + 60 * minutes + seconds);
        }
        return String.valueOf(60 * 60 * hours + 60 * minutes + seconds);
    }

    /**
     * Describes the last displayed time in the same layout as the text, but without the user
     * format string.
     */
    public CharSequence getContentDescription() {
        long contentDescriptionTime = (currentTime - base) / 1000;
        return formatElapsed(null, contentDescriptionTime);
    }

    /**
     * Reports the platform Chronometer class name to accessibility services.
     */
    public CharSequence getAccessibilityClassName() {
        return Chronometer.class.getName();
    }

    public static enum FormatTime {
        HMMSS, MMSS, SS
    }

    public interface OnChronometerTickListener {
        void onTick(DTChronometer chronometer);
    }
}
