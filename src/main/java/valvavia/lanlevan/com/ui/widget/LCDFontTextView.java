/*
 * A TextView that applies the font in assets/fonts/LedFount.ttf from each constructor. Every
 * instance, whether built in code or inflated from XML, therefore draws with that font.
 */
package valvavia.lanlevan.com.ui.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class LCDFontTextView extends TextView {

    public LCDFontTextView(Context context){
        super(context);

        applyLcdFont();
    }
    public LCDFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        applyLcdFont();
    }
    public LCDFontTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        applyLcdFont();
    }
    /**
     * Runs after the superclass constructor, so it overrides any typeface set by XML attributes.
     * It creates a new Typeface for each view instance.
     */
    void applyLcdFont(){
        Typeface led = Typeface.createFromAsset(getContext().getAssets(), "fonts/LedFount.ttf");
        setTypeface(led);
    }
}
