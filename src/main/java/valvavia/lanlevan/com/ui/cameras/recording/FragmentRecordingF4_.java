/*
 * Binds the recording screen's widgets to the fields of FragmentRecordingF4 and wires its record
 * and screenshot buttons. While the superclass is created, onCreate makes this instance's notifier
 * the active one, so the listener registration lands in it. onCreateView keeps the root view,
 * onViewCreated fires the notifier, and onViewChanged then looks up each widget through
 * findViewById on that root before calling afterViews. The static builder creates the fragment
 * with its arguments.
 */
package valvavia.lanlevan.com.ui.cameras.recording;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import valvavia.detu.com.R;
import valvavia.lanlevan.com.ui.widget.SquareTextView;
import valvavia.lanlevan.com.ui.widget.ViewTimer;

public final class FragmentRecordingF4_
        extends FragmentRecordingF4
        implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {

    private View rootView;
    /**
     * Holds the listener registered during onCreate; only this notifier is told about the view, in
     * onViewCreated.
     */
    private final org.androidannotations.api.view.OnViewChangedNotifier viewHelper = new org.androidannotations.api.view.OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier that was active before, so it can be put back once
        // super.onCreate returns.
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(viewHelper);
        registerHelper(savedInstanceState);
        super.onCreate(savedInstanceState);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Lookups go through the stored root, so a call before onCreateView or after onDestroyView
        // returns null instead of throwing.
        return (rootView == null) ? null : rootView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view from the superclass takes precedence. The layout is inflated only when the
        // superclass returns null, with attachToRoot false because the fragment manager attaches
        // the view itself.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_recording_f4, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Cleared before the superclass teardown so findViewById returns null once the view is
        // gone.
        rootView = null;
        super.onDestroyView();
    }

    private void registerHelper(Bundle savedInstanceState) {
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Passing this as the finder makes onViewChanged resolve ids against the rootView stored
        // in onCreateView.
        viewHelper.notifyViewChanged(this);
    }

    public static RecordingFragmentBuilder builder() {
        return new RecordingFragmentBuilder();
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews finder) {
        // Each lookup returns null if the id is absent from the layout. The casts assume the
        // layout's widget types, and a view of another type throws ClassCastException.
        this.lensC = ((SquareTextView) finder.findViewById(R.id.cameraC));
        this.timer = ((ViewTimer) finder.findViewById(R.id.viewTimer));
        this.lensD = ((SquareTextView) finder.findViewById(R.id.cameraD));
        this.lensB = ((SquareTextView) finder.findViewById(R.id.cameraB));
        this.lensA = ((SquareTextView) finder.findViewById(R.id.cameraA));
        this.sdCardInfoView = ((TextView) finder.findViewById(R.id.tv_sdCardInfo));
        this.screenshotButton = ((ImageView) finder.findViewById(R.id.iv_cut));
        this.bitrateView = ((TextView) finder.findViewById(R.id.tv_bitrate));
        this.batteryView = ((TextView) finder.findViewById(R.id.tv_batteryLevel));
        this.fpsView = ((TextView) finder.findViewById(R.id.tv_fps));
        this.recordButton = ((ImageView) finder.findViewById(R.id.iv_start));
        // Listeners are attached only to buttons that were found, so a layout without one of them
        // still binds.
        if (this.recordButton != null) {
            this.recordButton.setOnClickListener(new RecordButtonClickListener(this));
        }
        if (this.screenshotButton != null) {
            this.screenshotButton.setOnClickListener(new ScreenshotButtonClickListener(this));
        }
        // Runs after every field is assigned, so afterViews sees the bound widgets.
        afterViews();
    }

    public static class RecordingFragmentBuilder
            extends org.androidannotations.api.builder.FragmentBuilder<RecordingFragmentBuilder,
            FragmentRecordingF4> {
        @Override
        public FragmentRecordingF4 build() {
            // Always builds this subclass, even though the declared type is the base class, so the
            // view binding above runs. The arguments collected by the builder become the
            // fragment's arguments.
            FragmentRecordingF4_ fragment_ = new FragmentRecordingF4_();
            fragment_.setArguments(this.args);
            return fragment_;
        }
    }
}
