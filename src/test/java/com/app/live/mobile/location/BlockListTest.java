/*
 * Robolectric tests of the block list screen. The first test fills a fake contacts provider,
 * blocks a contact from the contacts page and checks ContactHistoryDatabase and both pages' lists.
 * It then unblocks the contact from the blocked page and checks that everything is as before. The
 * second test checks that a destroyed activity leaves no receiver for "custom_block_event". The
 * helpers find a page fragment by type, read the names shown in a list, and tap a row's action and
 * wait.
 */
package com.app.live.mobile.location;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.app.live.mobile.location.ui.Activity.BlockListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;

import app.contacts.BlockedContactsFragment;
import app.contacts.ContactsFragment;
import app.garvivex.ContactHistoryDatabase;
import contacts.ContactsHelper;
import model.ContactInfo;

@RunWith(RobolectricTestRunner.class)
public class BlockListTest {

    /**
     * 20 rounds of a 20 ms real sleep followed by a 200 ms advance of the main looper. The sleeps
     * let other threads run between the looper steps.
     */
    static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
    }

    /**
     * Searches the fragments added to the activity and throws AssertionError when none has the
     * type.
     */
    static <T> T page(BlockListActivity activity, Class<T> type) {
        for (Object fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * Reads tv_block_name from each laid-out child row, in order, joined by single spaces. Rows
     * not laid out are not counted.
     */
    static String names(RecyclerView list) {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.append(((android.widget.TextView) list.getChildAt(i).findViewById(R.id.tv_block_name)).getText()).append(' ');
        }
        return names.toString().trim();
    }

    static void tapAction(RecyclerView list, int row) throws InterruptedException {
        list.getChildAt(row).findViewById(R.id.tv_block_action).performClick();
        settle();
    }

    @Test
    public void aContactBlockedFromTheContactsPageShowsOnTheBlockedPageUntilUnblocked() throws Exception {
        // The rows use the contacts columns display_name and data1 under the
        // "com.android.contacts" authority.
        RowsProvider phoneBook = Robolectric.setupContentProvider(RowsProvider.class, "com.android.contacts");
        for (String[] contact : new String[][]{{"Alice", "9810011111"}, {"Bob", "9810022222"}, {"Carol", "9810033333"}}) {
            ContentValues row = new ContentValues();
            row.put("display_name", contact[0]);
            row.put("data1", contact[1]);
            phoneBook.rows.add(row);
        }
        // The static list is reset before the activity starts, so no list from an earlier test
        // carries over.
        ContactsHelper.contacts = null;
        Screens.grantAll();
        BlockListActivity activity = Robolectric.buildActivity(BlockListActivity.class).setup().get();
        settle();
        BlockedContactsFragment blocked = page(activity, BlockedContactsFragment.class);
        ContactsFragment contacts = page(activity, ContactsFragment.class);
        assertEquals(View.VISIBLE, blocked.emptyView.getVisibility());

        ((ViewGroup) activity.bottomBar).getChildAt(1).performClick();
        // The bottom bar's second child selects page 1, the contacts page.
        assertEquals(1, activity.pager.getCurrentItem());
        settle();
        assertEquals("Alice Bob Carol", names(contacts.indexRecyclerView));
        // Row 1 is Bob. Blocking him stores his number, drops him from the contacts list and shows
        // him on the blocked page.
        tapAction(contacts.indexRecyclerView, 1);
        ArrayList<ContactInfo> rows = new ContactHistoryDatabase(activity).getContactBlocks();
        assertEquals(1, rows.size());
        assertEquals("9810022222", rows.get(0).number);
        assertEquals("Alice Carol", names(contacts.indexRecyclerView));
        assertEquals("Bob", names(blocked.recyclerView));

        ((ViewGroup) activity.bottomBar).getChildAt(0).performClick();
        settle();
        // Unblocking Bob, the only blocked row, empties the table. The blocked page shows its
        // empty view again and Bob returns to the contacts list.
        tapAction(blocked.recyclerView, 0);
        assertEquals(0, new ContactHistoryDatabase(activity).getContactBlocks().size());
        assertEquals(View.VISIBLE, blocked.emptyView.getVisibility());
        assertEquals("Alice Bob Carol", names(contacts.indexRecyclerView));
    }

    @Test
    public void aClosedBlockListNoLongerListensForBlocks() {
        Screens.grantAll();
        Robolectric.buildActivity(BlockListActivity.class).setup().destroy();
        assertEquals(0, shadowOf(RuntimeEnvironment.getApplication())
                .getReceiversForIntent(new Intent("custom_block_event")).size());
    }
}
