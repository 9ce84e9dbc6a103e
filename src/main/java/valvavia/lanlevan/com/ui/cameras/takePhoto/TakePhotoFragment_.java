/*
 * Binds TakePhotoFragment's views through the AndroidAnnotations view-change notifier. onCreate
 * registers this fragment with a notifier that is current only during super.onCreate. onCreateView
 * keeps the root view, inflating the F4 photo layout if the parent returns none. onViewCreated
 * then fires onViewChanged, which looks up each widget, hooks the shutter click and calls
 * afterViews. findViewById answers from that root, so lookups before onCreateView or after
 * onDestroyView return null. The builder creates instances with its arguments attached.
 */
package valvavia.lanlevan.com.ui.cameras.takePhoto;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import valvavia.detu.com.R;
import valvavia.lanlevan.com.ui.widget.SquareTextView;

public final class TakePhotoFragment_
	extends TakePhotoFragment
	implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {
	private View rootView;

	private final org.androidannotations.api.view.OnViewChangedNotifier viewsInjector = new org.androidannotations.api.view.OnViewChangedNotifier();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// replaceNotifier returns the notifier that was current before. Restoring it after
		// super.onCreate limits this injector to registrations made while this fragment is being
		// created.
		org.androidannotations.api.view.OnViewChangedNotifier previousViewsInjector = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(viewsInjector);
		registerNotifier(savedInstanceState);
		super.onCreate(savedInstanceState);
		org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousViewsInjector);
	}

	@Override
	public View findViewById(int id) {
		return ((rootView == null) ? null : rootView.findViewById(id));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = super.onCreateView(inflater, container, savedInstanceState);
		if (rootView ==null){
			// This is the fallback when the superclass supplies no view. attachToRoot is false
			// because the fragment manager adds the view to container itself.
			rootView = inflater.inflate(R.layout.fragment_take_photo_f4, container, false);
		}
		return rootView;
	}

	@Override
	public void onDestroyView() {
		rootView = null;
		super.onDestroyView();
	}

	private void registerNotifier(Bundle savedInstanceState) {
		org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
        viewsInjector.notifyViewChanged(this);
	}

    public static TakePhotoFragmentBuilder builder() {
		return new TakePhotoFragmentBuilder();
	}

    @Override
    public void onViewChanged(final org.androidannotations.api.view.HasViews finder) {
        cameraAView = ((SquareTextView) finder.findViewById(R.id.cameraA));
        cameraCView = ((SquareTextView) finder.findViewById(R.id.cameraC));
        cameraBView = ((SquareTextView) finder.findViewById(R.id.cameraB));
        takePhotoButton = ((ImageView) finder.findViewById(R.id.takePhoto));
        cameraDView = ((SquareTextView) finder.findViewById(R.id.cameraD));
        sdCardInfoView = ((TextView) finder.findViewById(R.id.tv_sdCardInfo));
        resolutionView = ((TextView) finder.findViewById(R.id.tv_resolution));
        batteryView = ((TextView) finder.findViewById(R.id.tv_batteryLevel));
        countView = ((TextView) finder.findViewById(R.id.tv_count));
        // The guard is needed because findViewById yields null if the layout lacks the takePhoto
        // id; afterViews still runs either way.
        if (takePhotoButton != null) {
        	takePhotoButton.setOnClickListener(new TakePhotoClickListener(this));
        }
        afterViews();
    }

    public static class TakePhotoFragmentBuilder extends org.androidannotations.api.builder.FragmentBuilder {

		@Override
		public Object build() {
			return create();
		}
		
		public TakePhotoFragment create() {
			TakePhotoFragment_ fragment_ = new TakePhotoFragment_();
			fragment_.setArguments(args);
			return fragment_;
		}
	}
}
