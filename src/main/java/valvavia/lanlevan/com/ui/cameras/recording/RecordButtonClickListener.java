/*
 * Forwards a view click to toggleRecording of the given FragmentRecordingF4_.
 */
package valvavia.lanlevan.com.ui.cameras.recording;

import android.view.View;

class RecordButtonClickListener implements View.OnClickListener {
  final FragmentRecordingF4_ fragment;

  RecordButtonClickListener(FragmentRecordingF4_ fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view) {
    fragment.toggleRecording();
  }
}
