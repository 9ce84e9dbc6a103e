/*
 * A LinearLayout that every constructor sets to vertical orientation; SetMenuView builds on it.
 */
package valvavia.lanlevan.com.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class SetMenuBase extends LinearLayout {
    public SetMenuBase(Context context) {
        super(context);
        initView();
    }

    public SetMenuBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SetMenuBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    /**
     * Being private, it is not replaced by SetMenuView's own initView, and it runs in the
     * superclass constructor before the subclass reads its attributes.
     */
    private void initView() {
        this.setOrientation(LinearLayout.VERTICAL);
    }
}
