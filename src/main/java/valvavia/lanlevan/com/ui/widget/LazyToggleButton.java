/*
 * An ImageButton that shows one of two drawables for a checked flag but never flips that flag on
 * tap. A click only reports the current state to the registered OnCheckListener. The picture and
 * the flag change only when code calls setChecked or toggle. Every constructor goes through
 * initAttributes, which applies the first state and installs the view as its own click handler.
 */
package valvavia.lanlevan.com.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;

import valvavia.detu.com.R;

/**
 * Toggle Buttons that only change their visible state when you call setChecked(boolean).
 */
public class LazyToggleButton extends ImageButton implements View.OnClickListener {

    /**
     * Stays false when the view is built without attributes, so the setChecked(false) in
     * initAttributes then changes nothing while both drawables are still null.
     */
    private boolean checked = false;
    private Drawable checkedDrawable;
    private Drawable uncheckedDrawable;
    private LazyToggleButton.OnCheckListener listener;

    public void setOnCheckLazyToggleButtonListener(LazyToggleButton.OnCheckListener listener) {
        this.listener = listener;
    }

    public LazyToggleButton(Context context) {
        super(context);
        initAttributes(null);
    }

    public LazyToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
    }

    public LazyToggleButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(attrs);
    }

    /**
     * With attributes, index 0 defaults to checked, and indices 1 and 2 supply the checked and
     * unchecked drawables. The array is recycled as soon as they are read.
     */
    public void initAttributes(AttributeSet attrs) {
        if (attrs != null) {
            final TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.LazyToggleButton);
            checked = typedArray.getBoolean(0, true);
            checkedDrawable = typedArray.getDrawable(1);
            uncheckedDrawable = typedArray.getDrawable(2);
            typedArray.recycle();
        }
        setChecked(checked);
        LazyToggleButton.this.setOnClickListener(this);
    }

    public void toggle() {
        setChecked(!isChecked());
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * The flag is written only together with the drawable for the new state, so when that drawable
     * is null the call is ignored and isChecked keeps its old value.
     */
    public void setChecked(boolean checked) {
        if (checked) {
            if (checkedDrawable != null) {
                setImageDrawable(checkedDrawable);
                this.checked = checked;
            }
        } else {
            if (uncheckedDrawable != null) {
                setImageDrawable(uncheckedDrawable);
                this.checked = checked;
            }
        }
    }

    /**
     * Reports the unchanged current state, e.g. true while checked; the listener has to call
     * setChecked(!isChecked()) itself to flip the button.
     */
    @Override
    public void onClick(View view) {
        if (listener != null) {
            listener.onCheckChanged(LazyToggleButton.this, checked);
        }
    }

    public interface OnCheckListener {
        public void onCheckChanged(LazyToggleButton button, boolean isChecked);
    }
}
