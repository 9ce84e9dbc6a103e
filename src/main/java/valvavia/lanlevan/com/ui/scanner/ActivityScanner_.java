/*
 * An ActivityScanner subclass that sets its layout and binds views through the AndroidAnnotations
 * notifier. onCreate registers this activity on its own notifier, runs the parent onCreate,
 * restores the previous notifier and then sets activity_scanner as content. Each setContentView
 * overload fires the notifier, and onViewChanged assigns the five view fields, then calls
 * applyViewPadding and onViewsReady. The static intent methods return a builder that starts the
 * activity from a context, a framework fragment or a support fragment.
 */
package valvavia.lanlevan.com.ui.scanner;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import valvavia.detu.com.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ActivityScanner_ extends ActivityScanner implements HasViews, OnViewChangedListener {
   private final OnViewChangedNotifier viewBinder = new OnViewChangedNotifier();

   @Override
   public void onCreate(Bundle savedInstanceState) {
      // viewBinder is the current notifier only while the parent onCreate runs, so the
      // registration in initAnnotations lands in it.
      OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewBinder);
      this.initAnnotations(savedInstanceState);
      super.onCreate(savedInstanceState);
      OnViewChangedNotifier.replaceNotifier(previousNotifier);
      // Content is set after the previous notifier is restored. Binding still reaches this
      // activity because setContentView fires viewBinder directly.
      this.setContentView(R.layout.activity_scanner);
   }

   private void initAnnotations(Bundle savedInstanceState) {
      OnViewChangedNotifier.registerOnViewChangedListener(this);
   }

   @Override
   public void setContentView(int layoutResId) {
      // Each overload notifies only after the parent has set the content, so lookups in
      // onViewChanged find the new views.
      super.setContentView(layoutResId);
      this.viewBinder.notifyViewChanged(this);
   }

   @Override
   public void setContentView(View view, ViewGroup.LayoutParams params) {
      super.setContentView(view, params);
      this.viewBinder.notifyViewChanged(this);
   }

   @Override
   public void setContentView(View view) {
      super.setContentView(view);
      this.viewBinder.notifyViewChanged(this);
   }

   public static IntentBuilder intent(Context context) {
      return new IntentBuilder(context);
   }

   public static IntentBuilder intent(Fragment fragment) {
      return new IntentBuilder(fragment);
   }

   public static IntentBuilder intent(android.support.v4.app.Fragment supportFragment) {
      return new IntentBuilder(supportFragment);
   }

   /**
    * The check applies only below API level 5, where Back is not routed to onBackPressed by the
    * framework.
    */
   @Override
   public boolean onKeyDown(int keyCode, KeyEvent event) {
      // Only the first Back press, with repeat count 0, calls onBackPressed, and
      // super.onKeyDown still runs afterwards.
      if(SdkVersionHelper.getSdkInt() < 5 && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
         this.onBackPressed();
      }

      return super.onKeyDown(keyCode, event);
   }

   @Override
   public void onViewChanged(HasViews hasViews) {
      this.cropLayout = (RelativeLayout)hasViews.findViewById(R.id.capture_crop_layout);
      this.previewView = (SurfaceView)hasViews.findViewById(R.id.capture_preview);
      this.scanLine = (ImageView)hasViews.findViewById(R.id.capture_scan_line);
      this.captureContainer = (RelativeLayout)hasViews.findViewById(R.id.capture_containter);
      this.scannerContainer = hasViews.findViewById(R.id.scanner_container);
      // Padding is applied first; onViewsReady runs only after every view field is assigned.
      this.applyViewPadding();
      this.onViewsReady();
   }

   /**
    * Remembers the fragment it was created from, so a result is delivered to that fragment and not
    * only to its activity.
    */
   public static class IntentBuilder extends ActivityIntentBuilder<IntentBuilder> {
      private Fragment fragment;
      private android.support.v4.app.Fragment supportFragment;

      public IntentBuilder(Context context) {
         super(context, ActivityScanner_.class);
      }

      public IntentBuilder(Fragment fragment) {
         // The fragment's activity at construction time becomes the builder's context.
         super(fragment.getActivity(), ActivityScanner_.class);
         this.fragment = fragment;
      }

      public IntentBuilder(android.support.v4.app.Fragment supportFragment) {
         super(supportFragment.getActivity(), ActivityScanner_.class);
         this.supportFragment = supportFragment;
      }

      /**
       * Picks the starter in this order: support fragment, framework fragment, activity context,
       * then a plain context. The plain context cannot take a result, so requestCode is dropped
       * there. Launch options go through only on Jelly Bean and later, except via ActivityCompat,
       * which receives them on every level.
       */
      @Override
      public void startForResult(int requestCode) {
         if(this.supportFragment != null) {
            this.supportFragment.startActivityForResult(this.intent, requestCode);
         } else if(this.fragment != null) {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
               this.fragment.startActivityForResult(this.intent, requestCode, this.lastOptions);
            } else {
               this.fragment.startActivityForResult(this.intent, requestCode);
            }
         } else if(this.context instanceof Activity) {
            ActivityCompat.startActivityForResult((Activity)this.context, this.intent, requestCode, this.lastOptions);
         } else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            this.context.startActivity(this.intent, this.lastOptions);
         } else {
            this.context.startActivity(this.intent);
         }

      }
   }
}
