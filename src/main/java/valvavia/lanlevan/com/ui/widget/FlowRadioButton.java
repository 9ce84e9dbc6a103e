/*
 * A RadioButton that reports every setChecked call to an extra listener, set through a
 * package-private setter, besides the standard checked-change handling. A flag stops nested
 * setChecked calls made from inside that listener from notifying it again.
 */
package valvavia.lanlevan.com.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;

public class FlowRadioButton extends RadioButton {

    private OnCheckedChangeListener checkedChangeListener;
    private boolean notifyingChecked;

    public FlowRadioButton(Context context) {
        super(context);
    }

    public FlowRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowRadioButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        // If the listener calls setChecked on this button, the nested call still updates the state
        // but returns here, so it cannot recurse. The listener also fires when the state did not
        // change.
        if (notifyingChecked) {
            return;
        }
        notifyingChecked = true;
        if (this.checkedChangeListener != null) {
            this.checkedChangeListener.onCheckedChanged(this, checked);
        }
        notifyingChecked = false;
    }

    /**
     * Package-private and separate from the public setOnCheckedChangeListener, so both listeners
     * can be attached at once.
     */
    void setOnCheckedChangeWidgetListener(OnCheckedChangeListener listener) {
        checkedChangeListener = listener;
    }

}
