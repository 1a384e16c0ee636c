/*
 * Registers itself under the ContactsContract authority through install. query builds a
 * MatrixCursor for the requested columns and adds the one contact's row only for a phone lookup or
 * phone filter whose last path segment ends in that number. openFile writes the contact's photo as
 * a fresh PNG for each call.
 */
package com.app.live.mobile.location;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.ContactsContract;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Test contacts provider holding one contact. It answers the phone-filter and phone-lookup queries
 * the call screens make, refuses a column that the queried table has not (as the platform's
 * provider does), has no other data rows and serves the contact's display photo. It keeps every
 * cursor and photo it hands out, so a test can see that the app closed them.
 */
public class FakeContacts extends RowsProvider {
    public static final String NAME = "Asha Verma";
    public static final String NUMBER = "+919810012345";

    /**
     * These lists are static because Robolectric creates the provider instance, not the test.
     * install empties both lists, so call it before each test to see only that test's cursors and
     * photos.
     */
    public static final List<Cursor> cursors = new ArrayList<>();
    public static final List<ParcelFileDescriptor> photos = new ArrayList<>();

    public static void install() {
        cursors.clear();
        photos.clear();
        Robolectric.setupContentProvider(FakeContacts.class, ContactsContract.AUTHORITY);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        String table = uri.getPathSegments().get(0);
        boolean lookup = table.equals("phone_lookup");
        if (projection == null) {
            // With no projection, a lookup gets _id and display_name, and any other table gets
            // only _id.
            projection = lookup ? new String[]{"_id", "display_name"} : new String[]{"_id"};
        }
        MatrixCursor cursor = new MatrixCursor(projection);
        // The cursor is recorded before the columns are checked, so an empty cursor is kept too,
        // and so is one whose query then throws.
        cursors.add(cursor);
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
        // Compares digits only, against the last ten digits 9810012345. A segment such as "+91
        // 98100-12345" strips to 919810012345, which ends with them, so it gets the row; any other
        // number gets an empty cursor.
        if (uri.getLastPathSegment().replaceAll("\\D", "").endsWith(NUMBER.substring(3))) {
            cursor.addRow(row);
        }
        return cursor;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        if (!uri.getPath().equals("/contacts/1/display_photo")) {
            throw new FileNotFoundException(uri.toString());
        }
        try {
            // Each call writes a new 4 by 4 PNG to a temp file, opens it read-only and keeps the
            // descriptor in photos.
            File photo = File.createTempFile("photo", ".png");
            try (FileOutputStream out = new FileOutputStream(photo)) {
                Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            ParcelFileDescriptor descriptor = ParcelFileDescriptor.open(photo, ParcelFileDescriptor.MODE_READ_ONLY);
            photos.add(descriptor);
            return descriptor;
        } catch (IOException e) {
            // openFile may only throw FileNotFoundException, so an IOException while writing is
            // rethrown as one with the same message.
            throw new FileNotFoundException(e.getMessage());
        }
    }
}
