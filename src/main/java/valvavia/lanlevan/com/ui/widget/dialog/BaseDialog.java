/*
 * Wraps a support DialogFragment so callers can build a dialog with chained setters and show it on
 * a FragmentActivity. The setters only record the content view, gravity, size ratios, effect and
 * listeners in fields. show() adds the nested FragmentHost in a transaction, and FragmentHost
 * reads those fields back during its lifecycle: the style in onCreate, then content, animation and
 * window size in onActivityCreated, the show listener in onStart and the dismiss listener in
 * onDismiss. Because the fields are read that late, setters called after show() but before the
 * transaction runs still take effect. A content view must be set before show(), because
 * onActivityCreated dereferences it.
 */
package valvavia.lanlevan.com.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager.LayoutParams;

import valvavia.detu.com.R;
import valvavia.detu.com.libs.Logger;
import valvavia.detu.com.libs.effects.Effect;
import valvavia.detu.com.libs.effects.Effectstype;

public class BaseDialog implements DialogInterface {
    private Context context;
    private android.content.DialogInterface.OnDismissListener dismissListener;
    private android.content.DialogInterface.OnShowListener showListener;
    private View contentView;
    private DisplayMetrics metrics;
    private boolean cancelable = true;
    private int gravity = Gravity.CENTER;
    private Effectstype effectType;
    /**
     * 0, the default, means 70% of the reference screen dimension, as worked out in
     * onActivityCreated.
     */
    private float widthRatio;
    /**
     * 0, the default, means the window height wraps its content.
     */
    private float heightRatio;
    public FragmentHost fragment;
    /**
     * -1 means no theme was given, so applyStyle falls back to R.style.dtdialog.
     */
    private int theme = -1;

    public BaseDialog(Context context, int theme) {
        this.context = context;
        this.theme = theme;
        this.fragment = new FragmentHost();
        this.fragment.dialog = this;
        if (context != null) {
            metrics = context.getResources().getDisplayMetrics();
        }

    }

    public BaseDialog(Context context) {
        this.context = context;
        this.fragment = new FragmentHost();
        this.fragment.dialog = this;
        // Unlike the two-argument constructor, this one reads display metrics without a null
        // check, so context must be non-null.
        metrics = context.getResources().getDisplayMetrics();
    }

    /**
     * Called from FragmentHost.onCreate. STYLE_NO_FRAME drops the default dialog frame, so only
     * the content view and the theme are drawn.
     */
    public void applyStyle(Bundle savedInstanceState) {
        if (fragment != null) {
            if (-1 != theme)
                fragment.setStyle(DialogFragment.STYLE_NO_FRAME, theme);
            else
                fragment.setStyle(DialogFragment.STYLE_NO_FRAME, R.style.dtdialog);

        }
    }

    public Dialog getDialog() {
        return fragment.getDialog();
    }

    public Context getContext() {
        return this.context;
    }

    public BaseDialog setContentView(View view) {
        contentView = view;
        return this;
    }

    public BaseDialog setContentView(int layoutId) {
        contentView = View.inflate(context, layoutId, null);
        return this;
    }

    public View getContentView() {
        return contentView;
    }

    public BaseDialog setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        // Stored here for isCancelable and also passed to the fragment, which decides whether back
        // and outside touches cancel the dialog.
        fragment.setCancelable(cancelable);
        return this;
    }

    public boolean isCancelable() {
        return cancelable;
    }

    public BaseDialog setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public BaseDialog setEffectType(Effectstype effectType) {
        this.effectType = effectType;
        return this;
    }

    public BaseDialog setWidthRatio(float widthRatio) {
        this.widthRatio = widthRatio;
        return this;
    }

    public BaseDialog setHeightRatio(float heightRatio) {
        this.heightRatio = heightRatio;
        return this;
    }

    /**
     * Only a FragmentActivity context can host the fragment, so any other context makes show() do
     * nothing. The fragment is added under the tag "dialog_event". commitAllowingStateLoss lets
     * the commit go through even after the activity has saved its state. The dialog appears when
     * the transaction runs, not when this method returns.
     */
    public void show() {
        if (context instanceof FragmentActivity) {
            FragmentActivity activity = (FragmentActivity) context;
            if (activity != null) {
                FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                // For a finishing activity the transaction is begun but never committed, so
                // nothing is shown.
                if (!activity.isFinishing()) {
                    transaction.add(fragment, "dialog_event");
                    transaction.commitAllowingStateLoss();
                }
            }
        }
    }

    public <T> T findView(int id) {
        // The cast is unchecked: the caller's assigned type decides T, so a wrong type fails with
        // ClassCastException at the call site.
        return contentView == null ? null : (T) contentView.findViewById(id);
    }

    /**
     * Whether the fragment's dialog shows; false until the transaction from show() has run.
     */
    public boolean isShowing() {
        return fragment.getDialog() != null && fragment.getDialog().isShowing();
    }

    @Override
    public void dismiss() {
        fragment.dismiss();
    }

    @Override
    public void cancel() {
        // Cancel also goes through fragment.dismiss(), so the dismiss listener runs but no
        // cancel-specific callback is raised here.
        fragment.dismiss();
    }

    public BaseDialog setOnDismissListener(android.content.DialogInterface.OnDismissListener listener) {
        dismissListener = listener;
        return this;
    }

    public BaseDialog setOnShowListener(android.content.DialogInterface.OnShowListener showListener) {
        this.showListener = showListener;
        return this;
    }

    /**
     * Public and static because the support FragmentManager refuses to add any other fragment
     * class; it reaches its BaseDialog through the dialog field.
     */
    public static class FragmentHost extends DialogFragment {
        /**
         * Set by the BaseDialog constructors. The fragment reads every setting through this
         * reference.
         */
        BaseDialog dialog;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            Logger.log(getTag(), "onCreate()");
            super.onCreate(savedInstanceState);
            // Runs before the fragment creates its Dialog, which is when the style has to be in
            // place.
            dialog.applyStyle(savedInstanceState);
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) { //活动内容创建，窗体赋值
            Logger.log(getTag(), "onActivityCreated()");
            Dialog hostDialog = getDialog();
            // Shown again, the view still sits in the previous dialog's window.
            if (dialog.contentView.getParent() != null) ((ViewGroup) dialog.contentView.getParent()).removeView(dialog.contentView);
            hostDialog.setContentView(dialog.contentView);
            Window window = hostDialog.getWindow();
            LayoutParams params = window.getAttributes();

            // Animates the content view for 400 ms, and uses SlideBottom when no effect was set.
            applyEffect(dialog.effectType != null ? dialog.effectType : Effectstype.SlideBottom);
            params.gravity = dialog.gravity;
            //横竖屏切换widthRatio
            int orientation = getActivity().getResources().getConfiguration().orientation;
            int width;
            // Landscape uses screen height as the base so the dialog keeps about its portrait
            // width. For example, a screen of 1080x1920 in portrait reports 1920x1080 in
            // landscape, and a ratio of 0.8 gives 864 px in both. A ratio of 0 gives 70%, which is
            // 756 px.
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                width = dialog.widthRatio == 0 ? (int) (dialog.metrics.heightPixels * 0.7) : (int) (dialog.metrics.heightPixels * dialog.widthRatio);
            } else {
                width = dialog.widthRatio == 0 ? (int) (dialog.metrics.widthPixels * 0.7) : (int) (dialog.metrics.widthPixels * dialog.widthRatio);
            }
            int height = dialog.heightRatio == 0 ? LayoutParams.WRAP_CONTENT : (int) (dialog.metrics.heightPixels * dialog.heightRatio);
            params.width = width;
            params.height = height;
            window.setAttributes(params);
            super.onActivityCreated(savedInstanceState);
        }

        private void applyEffect(Effectstype effectType) {
            Effect animator = effectType.getAnimator();
            animator.setDuration(400);
            animator.start(dialog.contentView);
        }

        @Override
        public void onDismiss(DialogInterface dialogInterface) {
            super.onDismiss(dialogInterface);
            if (dialog.dismissListener != null) {
                dialog.dismissListener.onDismiss(dialog);
            }
            onDestroyView();
        }

        @Override
        public void onStart() {
            super.onStart();
            if (dialog.showListener != null) {
                // onStart can run again when the activity returns to the foreground, so the show
                // listener may fire more than once.
                dialog.showListener.onShow(dialog);
            }
        }
    }
}
