/*
 * Builds an app update prompt with a title, a message and up to three buttons, and shows it
 * through BaseDialog. The title and message setters only store text. show() applies that text,
 * passes the inflated view to BaseDialog as content at 80% width, and commits the dialog. The
 * listener setters choose the button layout: the ok and cancel setters hide the centered button,
 * and the single-button setter hides both side buttons, so a caller uses one style or the other.
 */
package valvavia.lanlevan.com.ui.widget.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import valvavia.detu.com.R;
import com.lanlevan.module.libs.ViewFinder;

public class AppUpdateDialog extends BaseDialog {
    /**
     * Inflated once in the constructor and reused by every show(), so button wiring and message
     * gravity set earlier are kept.
     */
    private View dialogView;
    private Button okButton, cancelButton, centerOkButton;
    private TextView titleView, messageView;
    private String titleText, messageText;

    public interface AppUpdateItemListener {
        void onItemSelected(ListDialog dialog, View view, int position);
    }

    public AppUpdateDialog(Context context) {
        super(context);
        dialogView = View.inflate(getContext(), R.layout.dialog_appupdate, null);
        okButton = ViewFinder.findView(dialogView,R.id.bt_ok);
        cancelButton = ViewFinder.findView(dialogView,R.id.bt_cancel);
        centerOkButton =ViewFinder.findView(dialogView, R.id.bt_centerOk);
        titleView = ViewFinder.findView(dialogView,R.id.tv_title);
        messageView = ViewFinder.findView(dialogView,R.id.message);
        setGravity(Gravity.CENTER);
    }

    public AppUpdateDialog setTitle(String text) {
        this.titleText = text;
        return this;
    }

    public AppUpdateDialog setMessage(String message) {
        this.messageText = message;
        return this;
    }

    public AppUpdateDialog setTitle(int resId) {

        return setTitle(getContext().getString(resId));
    }

    public AppUpdateDialog setMessageGravity(int gravity){
        messageView.setGravity(gravity);
        return this;
    }

    @Override
    public void show() {
        // A null title hides the title view. An empty string still shows it, unlike the emptiness
        // check on the message below.
        if (titleText != null) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(titleText);
        } else {
            titleView.setVisibility(View.GONE);
        }
        // A null or empty message leaves the view's current text, which comes from the layout or
        // an earlier show().
        if (!TextUtils.isEmpty(messageText)) {
            messageView.setText(messageText);
        }
        setContentView(dialogView);
        // The ratio is 0.8 of screen width in portrait and 0.8 of screen height in landscape, as
        // BaseDialog computes it.
        setWidthRatio(0.8f);
        super.show();
    }

    public AppUpdateDialog setOnOkClickListener(View.OnClickListener listener) {
        centerOkButton.setVisibility(View.GONE);
        // A null listener still hides the centered button, but any earlier click handler on the ok
        // button stays in place.
        if (listener != null) {
            okButton.setOnClickListener(listener);
        }
        return this;
    }

    public AppUpdateDialog setOnSingleButtonClickListener(View.OnClickListener listener) {
        cancelButton.setVisibility(View.GONE);
        okButton.setVisibility(View.GONE);
        if (listener != null) {
            centerOkButton.setOnClickListener(listener);
        }
        return this;
    }

    public AppUpdateDialog setOnCancelClickListener(View.OnClickListener listener) {
        centerOkButton.setVisibility(View.GONE);
        if (listener != null) {
            cancelButton.setOnClickListener(listener);
        }
        return this;
    }
}
