/*
 * Concrete fragment built on FragmentChooseCamera that owns its inflated root view and routes view
 * binding through an OnViewChangedNotifier. onCreate registers the fragment with its own notifier.
 * onCreateView keeps the root, inflating the layout when the base class returns none.
 * onViewCreated then fires the notifier so that onViewChanged binds the fields. findViewById
 * searches that root and returns null while no view exists, that is, before the first onCreateView
 * and between onDestroyView and the next one.
 */
package valvavia.lanlevan.com.ui.cameras.chooseF4Camera;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import valvavia.detu.com.R;
import valvavia.lanlevan.com.ui.widget.SquareTextView;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass that binds the views by id, attaches the click listeners and calls afterViews once the
 * view exists.
 */
public final class FragmentChooseCameraInjected extends FragmentChooseCamera implements HasViews, OnViewChangedListener {

	private View contentView_;

	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Swapping in this fragment's notifier during super.onCreate ties the registration below
		// to it. The previous notifier is restored afterwards.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		registerNotifier(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	@Override
	public View findViewById(int id) {
		if (contentView_ == null) {
			// With no root, lookups such as the one in highlightCamera get null and change
			// nothing.
			return null;
		}
		return contentView_.findViewById(id);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		contentView_ = super.onCreateView(inflater, container, savedInstanceState);
		if (contentView_ == null) {
			// attachToRoot is false because the fragment manager adds the returned view to the
			// container itself.
			contentView_ = inflater.inflate(R.layout.fragment_choose_camera, container, false);
		}
		return contentView_;
	}

	@Override
	public void onDestroyView() {
		// Dropping the root stops later lookups from reaching a destroyed view.
		contentView_ = null;
		super.onDestroyView();
	}

	private void registerNotifier(Bundle savedInstanceState) {
		OnViewChangedNotifier.registerOnViewChangedListener(this);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		onViewChangedNotifier_.notifyViewChanged(this);
	}

	public static FragmentChooseCameraBuilder builder() {
		return new FragmentChooseCameraBuilder();
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		cameraBView = ((SquareTextView) hasViews.findViewById(R.id.cameraB));
		cameraAView = ((SquareTextView) hasViews.findViewById(R.id.cameraA));
		netStateView = ((TextView) hasViews.findViewById(R.id.tv_netState));
		actionButton = ((Button) hasViews.findViewById(R.id.bt_Action));
		cameraDView = ((SquareTextView) hasViews.findViewById(R.id.cameraD));
		cameraCView = ((SquareTextView) hasViews.findViewById(R.id.cameraC));
		if (netStateView!= null) {
			netStateView.setOnClickListener(new OpenWifiSettingsListener(this));
		}
		if (actionButton!= null) {
			actionButton.setOnClickListener(new OnActionClickListener(this));
		}
		// afterViews (then initData) runs only after every field is bound, because the base class dereferences
		// these views without checking them.
		afterViews();
	}

	public static class FragmentChooseCameraBuilder
		extends FragmentBuilder {

		@Override
		public FragmentChooseCamera build() {
			// The builder always yields the injected subclass, so view binding and afterViews run.
			FragmentChooseCameraInjected fragment_ = new FragmentChooseCameraInjected();
			fragment_.setArguments(args);
			return fragment_;
		}
	}

}
