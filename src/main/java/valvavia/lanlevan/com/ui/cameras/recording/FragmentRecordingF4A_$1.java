package valvavia.lanlevan.com.ui.cameras.recording;

import android.view.View;

/**
 * Click handler that forwards to toggleRecording on the fragment it holds.
 */
class FragmentRecordingF4A_$1 implements View.OnClickListener {
  final FragmentRecordingF42 fragment;

  FragmentRecordingF4A_$1(FragmentRecordingF42 fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view) {
    fragment.toggleRecording();
  }
}
