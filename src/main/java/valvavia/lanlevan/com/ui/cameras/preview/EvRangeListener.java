/*
 * Turns the bar's pin index back into an exposure ordinal as 12 - index, so index 3 (tick "-1")
 * becomes 9, and passes it to setExposure.
 */
package valvavia.lanlevan.com.ui.cameras.preview;

import valvavia.lanlevan.com.ui.widget.rangebar.RangeBar;

class EvRangeListener implements RangeBar.OnRangeBarChangeListener {
    final BasePreviewFragment fragment;
    final String[] ticks;

    EvRangeListener(BasePreviewFragment fragment, String[] ticks) {
        this.fragment = fragment;
        this.ticks = ticks;
    }

    @Override
    public void onIndexChanged(RangeBar rangeBar, int leftPinIndex, int rightPinIndex) {
        fragment.setExposure(ticks.length - leftPinIndex - 1);
    }
}
