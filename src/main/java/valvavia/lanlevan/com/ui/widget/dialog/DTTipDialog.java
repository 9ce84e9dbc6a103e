/*
 * A tip dialog that shows a message with either an ok/cancel pair in one row or a single centered
 * ok button. The dialog is the click listener of all three buttons. onClick maps the view id to
 * the matching stored listener, passes it the button and this dialog, and then dismisses whichever
 * button was pressed. Setting an ok or cancel listener hides the centered button, and setting the
 * centered listener hides the row holding the pair, so the setters a caller uses decide which
 * layout shows. Labels and the message are written straight onto the views, so they can be set
 * before or after show().
 */
package valvavia.lanlevan.com.ui.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import valvavia.detu.com.R;

public class DTTipDialog extends BaseDialog implements View.OnClickListener {
    private Button okButton, cancelButton, centerOkButton;
    private TextView messageView;
    /**
     * Any of these listeners may be null, in which case a click only dismisses.
     */
    OnClickListener okListener;
    OnClickListener cancelListener;
    OnClickListener centerOkListener;

    private LinearLayout buttonLayout;

    public DTTipDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_tip);
        messageView = findView(R.id.message);
        okButton = findView(R.id.bt_ok);
        cancelButton = findView(R.id.bt_cancel);
        centerOkButton = findView(R.id.tv_centerOk);
        buttonLayout = findView(R.id.ll_chooseBtn);
        // Wired once here. The setters only swap the stored listener, so they can be called in any
        // order.
        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        centerOkButton.setOnClickListener(this);
    }

    void performOkClick() {
        if (okListener != null) {
            okListener.onClick(okButton, this);
        }
    }

    void performCancelClick() {
        if (cancelListener != null) {
            cancelListener.onClick(cancelButton, this);
        }
    }

    void performCenterOkClick() {
        if (centerOkListener != null) {
            centerOkListener.onClick(centerOkButton, this);
        }

    }

    public DTTipDialog setMessage(String msg) {
        messageView.setText(msg);
        return this;
    }

    public DTTipDialog setMessage(int resId) {
        messageView.setText(resId);
        return this;
    }

    public DTTipDialog setTitle(int resId) {
        return this;
    }

    public DTTipDialog setTitle(String text) {
        return this;
    }

    public DTTipDialog setOnOkClickListener(OnClickListener listener) {
        centerOkButton.setVisibility(View.GONE);
        this.okListener = listener;
        return this;
    }

    /**
     * Changes the visible label. The int overload resolves the text from resources first.
     */
    public DTTipDialog setOkButton(String text, OnClickListener listener) {
        okButton.setText(text);
        return setOnOkClickListener(listener);
    }

    public DTTipDialog setOkButton(int strId, OnClickListener listener) {
        return setOkButton(getContext().getResources().getString(strId), listener);
    }

    public DTTipDialog setOnCancelClickListener(OnClickListener listener) {
        centerOkButton.setVisibility(View.GONE);
        this.cancelListener = listener;
        return this;
    }

    public DTTipDialog setCancelButton(String text, OnClickListener listener) {
        cancelButton.setText(text);
        return setOnCancelClickListener(listener);
    }

    public DTTipDialog setCancelButton(int strId, OnClickListener listener) {
        return setCancelButton(getContext().getResources().getString(strId), listener);
    }

    /**
     * Hides the container of the ok and cancel buttons, not the buttons themselves.
     */
    public DTTipDialog setOnCenterOkClickListener(OnClickListener listener){
        buttonLayout.setVisibility(View.GONE);
        centerOkListener = listener;
        return this;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_ok:
                performOkClick();
                break;
            case R.id.bt_cancel:
                performCancelClick();
                break;
            case R.id.tv_centerOk:
                performCenterOkClick();
                break;
            default:
                break;
        }
        // Runs after every click and after the listener, so a listener cannot keep the dialog
        // open.
        dismiss();
    }

    /**
     * Receives the clicked button and the dialog, so one listener can dismiss or inspect the
     * dialog without keeping its own reference.
     */
    public interface OnClickListener {
        void onClick(View view, BaseDialog dialog);
    }
}
