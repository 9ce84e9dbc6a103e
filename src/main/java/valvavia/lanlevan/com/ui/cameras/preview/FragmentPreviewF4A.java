/*
 * Concrete variant built on PreviewFragment that uses the same fragment_preview_f4 layout and
 * binds views by hand through the org.androidannotations view API. onCreate registers this object
 * with its own notifier, onCreateView inflates the layout when the superclass gives no view, and
 * onViewCreated fires the notifier. That calls onViewChanged, which looks up each view, attaches
 * click handlers and then calls afterViews. The stored root backs findViewById and is cleared in
 * onDestroyView.
 */
package valvavia.lanlevan.com.ui.cameras.preview;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.lanlevan.module.panoplayer.DTPanoPlayerSurfaceView;

import valvavia.detu.com.R;
import valvavia.lanlevan.com.ui.widget.rangebar.RangeBar;

public final class FragmentPreviewF4A
        extends PreviewFragment
        implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {

    private View rootView;
    private final org.androidannotations.api.view.OnViewChangedNotifier viewNotifier = new org.androidannotations.api.view.OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in only while initFromBundle and super.onCreate run, so this
        // fragment's registration goes to its own notifier; the previous one is restored
        // afterwards.
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(viewNotifier);
        initFromBundle(savedInstanceState);
        super.onCreate(savedInstanceState);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        return rootView == null ? null : rootView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation happens only when the superclass returns null, and the view is not attached to
        // the container here.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_preview_f4, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Clearing the root before super.onDestroyView makes every later findViewById return null,
        // including during the base class's teardown.
        rootView = null;
        super.onDestroyView();
    }

    private void initFromBundle(Bundle savedInstanceState) {
        // Registers with the notifier that onCreate has just made current.
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires the view binding in onViewChanged once the view exists.
        viewNotifier.notifyViewChanged(this);
    }

    public static FragmentPreviewF4ABuilder builder() {
        return new FragmentPreviewF4ABuilder();
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
        // Each field is looked up by id through findViewById; an id missing from the layout leaves
        // its field null.
        loadingIcon = ((ImageView) hasViews.findViewById(R.id.iv_loading));
        wbMenu = ((RadioGroup) hasViews.findViewById(R.id.menu_wb));
        mainMenu = ((LinearLayout) hasViews.findViewById(R.id.menu_main));
        refreshButton = ((Button) hasViews.findViewById(R.id.bt_refreshPriview));
        isoMenu = ((RadioGroup) hasViews.findViewById(R.id.menu_iso));
        playerView = ((DTPanoPlayerSurfaceView) hasViews.findViewById(R.id.glView));
        wbIcon = ((ImageView) hasViews.findViewById(R.id.iv_wb));
        evRangeBar = ((RangeBar) hasViews.findViewById(R.id.rangeBar));
        evIcon = ((ImageView) hasViews.findViewById(R.id.iv_ev));
        loadingView = ((LinearLayout) hasViews.findViewById(R.id.loadingView));
        isoIcon = ((ImageView) hasViews.findViewById(R.id.iv_iso));
        subMenu = ((RelativeLayout) hasViews.findViewById(R.id.menu_sub));
        {
            // Each click handler is attached only if its view was found, so a missing view is
            // skipped instead of throwing.
            if (isoIcon != null) {
                isoIcon.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        showIsoMenu();
                    }

                }
                );
            }
        }
        {
            if (evIcon != null) {
                evIcon.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        showEvMenu();
                    }

                }
                );
            }
        }
        {
            if (refreshButton != null) {
                refreshButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        onRefreshPreview();
                    }

                }
                );
            }
        }
        {
            // A tap on the player view goes to onPlayerViewClick.
            if (playerView != null) {
                playerView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        onPlayerViewClick();
                    }

                }
                );
            }
        }
        {
            if (wbIcon != null) {
                wbIcon.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        showWbMenu();
                    }

                }
                );
            }
        }
        // afterViews runs only after every field and handler above has been set.
        afterViews();
    }

    public static class FragmentPreviewF4ABuilder
            extends org.androidannotations.api.builder.FragmentBuilder {

        /**
         * Returns the PreviewFragment type, with the builder's collected arguments applied.
         */
        public PreviewFragment build() {
            FragmentPreviewF4A fragment_ = new FragmentPreviewF4A();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
