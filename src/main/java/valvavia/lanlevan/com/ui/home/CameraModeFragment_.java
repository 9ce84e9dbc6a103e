/*
 * A CameraModeFragment subclass that binds its views and click handlers at runtime through the
 * AndroidAnnotations notifier. onCreate registers this fragment on its own notifier. onCreateView
 * keeps the root view, inflating fragment_camera_mode when the parent returns none. onViewCreated
 * fires the notifier, and onViewChanged then looks up four labels, attaches four click listeners
 * and calls afterViews. findViewById searches only the stored root, which onDestroyView clears.
 * The nested builder creates instances carrying the builder's arguments.
 */
package valvavia.lanlevan.com.ui.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import valvavia.detu.com.R;

public final class CameraModeFragment_ extends CameraModeFragment implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {
   private View rootView;
   private final org.androidannotations.api.view.OnViewChangedNotifier viewBinder = new org.androidannotations.api.view.OnViewChangedNotifier();

   @Override
   public void onCreate(Bundle savedInstanceState) {
      // The static notifier points at viewBinder only while the parent onCreate runs, so the
      // registration made in initAnnotations lands in this fragment's own binder. The previous
      // notifier is then restored, so registrations made elsewhere keep going to it.
      org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(this.viewBinder);
      this.initAnnotations(savedInstanceState);
      super.onCreate(savedInstanceState);
      org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
   }

   @Override
   public View findViewById(int id) {
      // Before onCreateView or after onDestroyView there is no root, so every lookup returns null
      // instead of throwing.
      if(this.rootView == null) {
         return null;
      } else {
         return this.rootView.findViewById(id);
      }
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      this.rootView = super.onCreateView(inflater, container, savedInstanceState);
      // A null from the parent means it supplies no view of its own. The fallback inflates without
      // attaching to the container, since the fragment manager attaches the returned view.
      if(this.rootView == null) {
         this.rootView = inflater.inflate(R.layout.fragment_camera_mode, container, false);
      }

      return this.rootView;
   }

   @Override
   public void onDestroyView() {
      // Cleared before the parent's teardown so findViewById stops resolving views of the
      // destroyed hierarchy.
      this.rootView = null;
      super.onDestroyView();
   }

   private void initAnnotations(Bundle savedInstanceState) {
      org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      // Binds after super.onViewCreated, when rootView is already set, so every lookup in
      // onViewChanged can resolve.
      this.viewBinder.notifyViewChanged(this);
   }

   public static FragmentBuilder builder() {
      return new FragmentBuilder();
   }

   @Override
   public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
      this.previewLabel = (TextView)hasViews.findViewById(R.id.tv_preview);
      this.recordLabel = (TextView)hasViews.findViewById(R.id.tv_record);
      this.photoLabel = (TextView)hasViews.findViewById(R.id.tv_photograph);
      this.netStateLabel = (TextView)hasViews.findViewById(R.id.tv_netState);
      View recorderVideo = hasViews.findViewById(R.id.recorderVideo);
      // Each view is null-checked because a lookup returns null when the id is absent from the
      // layout. The four labels are assigned without checks and may be null.
      if(recorderVideo != null) {
         recorderVideo.setOnClickListener(new RecordClickListener(this));
      }

      View testPreview = hasViews.findViewById(R.id.testPreview);
      if(testPreview != null) {
         testPreview.setOnClickListener(new PreviewClickListener(this));
      }

      if(this.netStateLabel != null) {
         this.netStateLabel.setOnClickListener(new NetStateClickListener(this));
      }

      View takePhoto = hasViews.findViewById(R.id.takePhoto);
      if(takePhoto != null) {
         takePhoto.setOnClickListener(new PhotoClickListener(this));
      }

      // Called last, so the label fields and click listeners are already in place when it runs.
      this.afterViews();
   }

   public static class FragmentBuilder extends org.androidannotations.api.builder.FragmentBuilder<FragmentBuilder, CameraModeFragment> {
      @Override
      public CameraModeFragment build() {
         // The builder's arguments are set before the fragment is returned, so they are readable
         // from onCreate on.
         CameraModeFragment_ fragment = new CameraModeFragment_();
         fragment.setArguments(this.args);
         return fragment;
      }
   }
}
