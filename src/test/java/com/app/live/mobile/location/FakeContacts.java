package com.app.live.mobile.location;

import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

import org.robolectric.Robolectric;

/**
 * Test contacts provider holding one contact. It answers the phone-filter and phone-lookup queries
 * the call screens make, refuses a column that the queried table has not (as the platform's
 * provider does), and has no other data rows.
 */
public class FakeContacts extends RowsProvider {
    public static final String NAME = "Asha Verma";
    public static final String NUMBER = "+919810012345";

    public static void install() {
        Robolectric.setupContentProvider(FakeContacts.class, ContactsContract.AUTHORITY);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        String table = uri.getPathSegments().get(0);
        boolean lookup = table.equals("phone_lookup");
        MatrixCursor cursor = new MatrixCursor(projection == null ? new String[]{"_id"} : projection);
        if (!lookup && !uri.getPath().startsWith("/data/phones/filter/")) {
            return cursor;
        }
        Object[] row = new Object[projection.length];
        for (int i = 0; i < projection.length; i++) {
            String column = projection[i];
            if (column.equals("display_name")) {
                row[i] = NAME;
            } else if (column.equals(lookup ? "number" : "data1")) {
                row[i] = NUMBER;
            } else if (column.equals("_id")) {
                row[i] = 1;
            } else if (!column.equals("photo_uri")) {
                throw new IllegalArgumentException("Invalid column " + column);
            }
        }
        if (uri.getLastPathSegment().replaceAll("\\D", "").endsWith(NUMBER.substring(3))) {
            cursor.addRow(row);
        }
        return cursor;
    }
}
