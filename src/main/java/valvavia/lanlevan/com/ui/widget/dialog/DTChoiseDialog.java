/*
 * A two-choice dialog with a title and left and right buttons. The setters store texts and
 * listeners. show() commits the fragment first, then copies the stored texts onto the views and
 * wires both buttons. This works because the views exist from the constructor on and the fragment
 * attaches them later. Each button click runs the caller's listener and then dismisses, so both
 * buttons need a listener before show().
 */
package valvavia.lanlevan.com.ui.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import valvavia.detu.com.R;

/**
 * @describe 选择对话框
 */
public class DTChoiseDialog extends BaseDialog {
    private TextView titleView, leftView, rightView;
    private String titleText, leftText, rightText;
    View.OnClickListener leftListener,rightListener;

    public DTChoiseDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_choise);
        // findView reads from the content view set just above, so these lookups depend on
        // setContentView coming first.
        titleView = findView(R.id.dialog_choise_title);
        leftView = findView(R.id.dialog_choise_left);
        rightView = findView(R.id.dialog_choise_right);
    }

    public DTChoiseDialog setTitle(String title) {
        this.titleText = title;
        return this;
    }

    public DTChoiseDialog setTitle(int titleRes) {
        return setTitle(getContext().getString(titleRes));
    }

    public DTChoiseDialog setLeftButton(String str, View.OnClickListener listener) {
        this.leftText = str;
        leftListener = listener;
        return this;
    }
    /**
     * The int overloads resolve the string from resources and delegate to the String overload,
     * which stores the listener again.
     */
    public DTChoiseDialog setLeftButton(int stringId, View.OnClickListener listener) {
        leftListener = listener;
        return setLeftButton(getContext().getString(stringId),listener);
    }
    public DTChoiseDialog setRightButton(String str, View.OnClickListener listener) {
        this.rightText = str;
        this.rightListener = listener;
        return this;
    }
    public DTChoiseDialog setRightButton(int strId, View.OnClickListener listener) {
        rightListener = listener;
        return setRightButton(getContext().getString(strId),listener);
    }

    @Override
    public void show() {
        super.show();
        titleView.setText(titleText);
        leftView.setText(leftText);
        rightView.setText(rightText);
        leftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                leftListener.onClick(v);
                // Dismisses only after the listener returns, so the listener can still read the
                // dialog's views.
                dismiss();
            }
        });
        rightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rightListener.onClick(v);
                dismiss();
            }
        });
    }
}
