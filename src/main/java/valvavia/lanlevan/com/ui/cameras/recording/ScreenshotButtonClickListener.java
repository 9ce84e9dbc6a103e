package valvavia.lanlevan.com.ui.cameras.recording;

import android.view.View;

/**
 * Click handler that forwards to takeScreenshot on the fragment it holds.
 */
class ScreenshotButtonClickListener implements View.OnClickListener {
  final FragmentRecordingF4_ fragment;

  ScreenshotButtonClickListener(FragmentRecordingF4_ fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view) {
    // A disabled button delivers no clicks, so taps during a pending request never arrive here.
    fragment.takeScreenshot();
  }
}
