package valvavia.lanlevan.com.ui.widget.Indicator;

import android.view.View;

/**
 * Click handler for one tab: switches the pager to its fixed position when swiping is enabled.
 */
class ViewPagerIndicator$1 implements android.view.View.OnClickListener {
    final ViewPagerIndicator indicator;
    final int position;

    ViewPagerIndicator$1(ViewPagerIndicator viewPagerIndicator, int i) {
        indicator = viewPagerIndicator;
        position = i;
    }

    public void onClick(View v) {
        if (indicator.swipeEnabled) {
            // Needs a bound viewPager; nothing checks for null here.
            indicator.viewPager.setCurrentItem(position);
        }
    }
}
