/*
 * Builds a caller description from an identifier string inside the constructor. The lookupLevel
 * field records how far the lookup got: it moves from HIDDEN to JUST_PHONE once the identifier
 * parses as a non-negative long, and to FULL once loadContact returns without throwing.
 * loadContact first queries the phone lookup table for the first matching contact's id and display
 * name, then the data table for its organization and title, and finally reads the contact's
 * display photo. Any exception stops the lookup and is only printed, so fields not yet reached
 * keep their defaults.
 */
package app.call;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.BaseColumns;
import android.provider.ContactsContract;
import android.telephony.PhoneNumberUtils;

import com.app.live.mobile.location.Application.App;

import java.io.InputStream;

/**
 * Looks up the number, name, organization and photo of a caller in the contacts.
 */
public class ContactInfo {

    public enum LookupLevel {HIDDEN, JUST_PHONE, FULL};

    public Context context;

    public LookupLevel lookupLevel = LookupLevel.HIDDEN;
    public String number = null;
    public String displayName = null;
    public String organization, title = null;
    public Bitmap photo = null;

    /**
     * The identifier must parse as a long: "5551234" proceeds with the lookup, while "555-1234" or
     * an empty string fails to parse and the caller is treated as hidden.
     */
    public ContactInfo(String identifier) {
        context = App.instance;
        try {
            long id;
            try {
                id = Long.parseLong(identifier);
            } catch (Exception e) {
                id = -1;
            }

            // Both an unparseable identifier (id set to -1) and a negative number such as -2 end
            // here, leaving lookupLevel at HIDDEN and every field null.
            if (id < 0)
                throw new Exception("Hidden number");

            // When formatNumber cannot format the number it returns null, and the check below
            // falls back to the raw identifier; below Lollipop, number is always the raw
            // identifier.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                number = PhoneNumberUtils.formatNumber(identifier, "US");
            if (number == null)
                number = identifier;
            lookupLevel = LookupLevel.JUST_PHONE;

            // An exception from loadContact skips the next line, so lookupLevel stays at
            // JUST_PHONE.
            loadContact(identifier);
            lookupLevel = LookupLevel.FULL;

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Needs context to be set; it fills displayName, organization, title and photo in that order,
     * so a throw partway leaves the later fields untouched.
     */
    public final void loadContact(String identifier) {
        Cursor cursor;

        ContentResolver contentResolver = context.getContentResolver();
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(identifier));
        cursor = contentResolver.query(uri, null, null, null, null);
        String contactId;
        // Only the first matching contact is used for the id and name. With no match, getString
        // throws, and the cursor is closed on the way out.
        try {
            cursor.moveToFirst();
            contactId = cursor.getString(cursor.getColumnIndex(BaseColumns._ID));
            displayName = cursor.getString(cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME));
        } finally {
            cursor.close();
        }

        // Rows are filtered by the contact id found above and by the organization MIME type, and
        // only the first row is read; with no row, organization and title stay null.
        cursor = contentResolver.query(ContactsContract.Data.CONTENT_URI, null,
                ContactsContract.Data.CONTACT_ID + " = ? AND " +
                        ContactsContract.Data.MIMETYPE + " = ?",
                new String[]{contactId, ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE},
                null);
        if (cursor.moveToFirst()) {
            organization = cursor.getString(
                    cursor.getColumnIndex(ContactsContract.CommonDataKinds.Organization.DATA));
            title = cursor.getString(
                    cursor.getColumnIndex(ContactsContract.CommonDataKinds.Organization.TITLE));
        }
        cursor.close();

        // contactId is parsed back to a long to build the contact URI, and the display photo path
        // is appended to that URI.
        Uri contactUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, Long.parseLong(contactId));
        Uri photoUri = Uri.withAppendedPath(contactUri, ContactsContract.Contacts.Photo.DISPLAY_PHOTO);
        // A missing photo or any read failure lands in the catch, which sets photo to null instead
        // of letting the constructor abort, so lookupLevel can still reach FULL.
        try (AssetFileDescriptor descriptor = contentResolver.openAssetFileDescriptor(photoUri, "r");
             InputStream rawStream = descriptor.createInputStream()) {
            photo = BitmapFactory.decodeStream(rawStream);
        } catch (Exception e) {
            photo = null;
        }
    }
}
