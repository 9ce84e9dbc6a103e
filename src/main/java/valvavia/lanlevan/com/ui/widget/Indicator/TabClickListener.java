/*
 * Click handler for one indicator tab: while the indicator's swipeEnabled flag is set, it moves
 * the bound pager to the tab index captured at construction.
 */
package valvavia.lanlevan.com.ui.widget.Indicator;

import android.view.View;

class TabClickListener implements View.OnClickListener {
    final ViewPagerIndicator indicator;
    final int position;

    TabClickListener(ViewPagerIndicator viewPagerIndicator, int tabIndex) {
        indicator = viewPagerIndicator;
        position = tabIndex;
    }

    public void onClick(View v) {
        if (indicator.swipeEnabled) {
            indicator.viewPager.setCurrentItem(position);
        }
    }
}
