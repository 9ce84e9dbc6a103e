/*
 * Dialog that shows the feedback-success layout and closes when its feedback_success view is
 * tapped.
 */
package valvavia.lanlevan.com.ui.setting;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import valvavia.detu.com.R;
import valvavia.lanlevan.com.ui.widget.dialog.BaseDialog;

public class DialogAppSetting_FeedBack_Success extends BaseDialog implements View.OnClickListener {
    public DialogAppSetting_FeedBack_Success (Context context) {
        super(context);

        // The layout must be set before findView, because the view is looked up in it.
        setContentView(R.layout.dialog_feed_back_success);
        TextView feedBackSuccess = findView(R.id.feedback_success);
        feedBackSuccess.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()){
            case R.id.feedback_success:
                // cancel also fires any cancel listener and then dismisses the dialog.
                cancel();
                break;

        }
    }
}
