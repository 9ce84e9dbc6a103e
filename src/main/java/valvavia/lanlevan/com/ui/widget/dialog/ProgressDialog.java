/*
 * A progress dialog at half width whose content is inflated in the constructor, so setMessage
 * writes straight onto the message view and works before or after show().
 */
package valvavia.lanlevan.com.ui.widget.dialog;

import android.content.Context;
import android.widget.TextView;

import valvavia.detu.com.R;

public class ProgressDialog extends BaseDialog {
    TextView messageView;
    public ProgressDialog(Context context) {
        super(context);
        // The ratio is 0.5 of screen width in portrait and 0.5 of screen height in landscape.
        setWidthRatio(0.5f);
        setContentView(R.layout.dialog_progress);
        messageView = findView(R.id.message);
    }

    public ProgressDialog setMessage(CharSequence message) {
        messageView.setText(message);
        return this;
    }

    public ProgressDialog setMessage(int resId) {
        return setMessage(getContext().getResources().getString(resId));
    }
}
