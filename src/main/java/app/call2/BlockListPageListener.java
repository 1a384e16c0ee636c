/*
 * Keeps the block-list screen's bottom bar in step with its ViewPager: when a page is selected,
 * the bar's active item is set to the same index.
 */
package app.call2;

import androidx.viewpager.widget.ViewPager;

import com.app.live.mobile.location.ui.Activity.BlockListActivity;

public class BlockListPageListener implements ViewPager.OnPageChangeListener {
    public final BlockListActivity activity;

    public BlockListPageListener(BlockListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The page position is passed straight through, so pages and bar items must be in the same
        // order.
        activity.bottomBar.setItemActiveIndex(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
