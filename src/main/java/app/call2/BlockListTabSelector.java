/*
 * Connects the bottom bar's Kotlin callback to the ViewPager: the tab index it receives becomes
 * the pager's current page.
 */
package app.call2;

import com.app.live.mobile.location.ui.Activity.BlockListActivity;

import kotlin.jvm.functions.Function1;

public class BlockListTabSelector implements Function1 {
    public final BlockListActivity activity;

    public BlockListTabSelector(BlockListActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object invoke(Object o) {
        // The argument must be a non-null Integer, or the cast or unboxing throws.
        activity.pager.setCurrentItem((Integer) o);
        return null;
    }
}
