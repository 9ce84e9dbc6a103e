/*
 * A scrolling log panel with one gray TextView as its only child: appendText adds a line and jumps
 * to the bottom, and clearText empties it.
 */
package valvavia.lanlevan.com.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

public class LogView extends ScrollView {
    private static final String LINE_SEPARATOR = System.getProperty("line.separator");
    private TextView textView;

    public LogView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Stretches the child to the viewport, so the gray background covers the whole view even
        // when the log is short.
        setFillViewport(true);

        textView = new TextView(context);
        textView.setBackgroundResource(android.R.color.darker_gray);
        textView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(textView);
    }

    public void appendText(CharSequence text) {
        textView.append(text);
        // The platform line separator ends each appended entry, so every call starts a new line.
        textView.append(LINE_SEPARATOR);

        fullScroll(View.FOCUS_DOWN);
    }

    public void clearText() {
        textView.setText("");
    }
}
