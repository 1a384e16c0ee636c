package com.app.live.mobile.location;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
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
import app.dialer.BlockContactAdapter;
import app.garvivex.ContactHistoryDatabase;
import contacts.ContactsHelper;
import model.ContactInfo;

@RunWith(RobolectricTestRunner.class)
public class BlockListTest {

    /** The phone's contacts: three numbers. */
    public static class Contacts extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"display_name", "data1", "photo_uri"});
            cursor.addRow(new Object[]{"Alice", "9810011111", null});
            cursor.addRow(new Object[]{"Bob", "9810022222", null});
            cursor.addRow(new Object[]{"Carol", "9810033333", null});
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
    }

    static <T> T page(BlockListActivity activity, Class<T> type) {
        for (Object fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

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
        Robolectric.setupContentProvider(Contacts.class, "com.android.contacts");
        ContactsHelper.contacts = null;
        Screens.grantAll();
        BlockListActivity activity = Robolectric.buildActivity(BlockListActivity.class).setup().get();
        settle();
        BlockedContactsFragment blocked = page(activity, BlockedContactsFragment.class);
        ContactsFragment contacts = page(activity, ContactsFragment.class);
        assertEquals(View.VISIBLE, blocked.emptyView.getVisibility());
        assertArrayEquals(new String[]{"A", "B", "C"}, contacts.adapter.getSections());
        assertEquals(2, contacts.adapter.getPositionForSection(2));

        ((ViewGroup) activity.bottomBar).getChildAt(1).performClick();
        assertEquals(1, activity.pager.getCurrentItem());
        settle();
        assertEquals("Alice Bob Carol", names(contacts.indexRecyclerView));
        tapAction(contacts.indexRecyclerView, 1);
        ArrayList<ContactInfo> rows = new ContactHistoryDatabase(activity).getContactBlocks();
        assertEquals(1, rows.size());
        assertEquals("9810022222", rows.get(0).number);
        assertEquals("Alice Carol", names(contacts.indexRecyclerView));
        assertEquals("Bob", names(blocked.recyclerView));

        ((ViewGroup) activity.bottomBar).getChildAt(0).performClick();
        settle();
        tapAction(blocked.recyclerView, 0);
        assertEquals(0, new ContactHistoryDatabase(activity).getContactBlocks().size());
        assertEquals(View.VISIBLE, blocked.emptyView.getVisibility());
        assertEquals("Alice Bob Carol", names(contacts.indexRecyclerView));
    }
}
